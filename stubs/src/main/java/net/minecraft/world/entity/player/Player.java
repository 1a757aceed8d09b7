// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends Entity {
    private final Inventory inventory = new Inventory();

    protected Player(Level level, Vec3 position) { super(level, position); }
    public Inventory getInventory() { return inventory; }
}
