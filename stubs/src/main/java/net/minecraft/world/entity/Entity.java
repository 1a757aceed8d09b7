// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final Level level;
    private Vec3 position;
    private boolean removed;

    protected Entity(Level level, Vec3 position) {
        this.level = level;
        this.position = position;
    }

    public Vec3 position() { return position; }
    /**
     * Only sets a flag here, while Minecraft's discard also takes the entity out of its level.
     */
    public void discard() { removed = true; }
    public boolean isRemoved() { return removed; }
}
