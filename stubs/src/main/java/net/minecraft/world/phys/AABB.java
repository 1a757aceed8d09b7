// Stand-in for Minecraft.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {

    public boolean contains(Vec3 at) {
        return at.x() >= minX && at.x() < maxX && at.y() >= minY && at.y() < maxY && at.z() >= minZ && at.z() < maxZ;
    }
}
