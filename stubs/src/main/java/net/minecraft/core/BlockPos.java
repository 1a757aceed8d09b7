// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.stream.*;

import net.minecraft.world.level.levelgen.structure.BoundingBox;

public record BlockPos(int x, int y, int z) {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);

    public int getX() { return x; }
    public int getY() { return y; }
    public int getZ() { return z; }
    /**
     * Each position is a new immutable record, whereas Minecraft's stream hands out one mutable
     * position that it moves, so callers there must copy it.
     */
    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
    public BlockPos offset(BlockPos by) { return offset(by.x, by.y, by.z); }
    public BlockPos subtract(BlockPos by) { return offset(-by.x, -by.y, -by.z); }
    public BlockPos relative(Direction direction) { return relative(direction, 1); }

    public BlockPos relative(Direction direction, int n) {
        return offset(direction.getStepX() * n, direction.getStepY() * n, direction.getStepZ() * n);
    }

    public BlockPos above() { return above(1); }
    public BlockPos above(int n) { return offset(0, n, 0); }
    public BlockPos below() { return offset(0, -1, 0); }
    public BlockPos north() { return north(1); }
    public BlockPos north(int n) { return offset(0, 0, -n); }
    public BlockPos east() { return east(1); }
    public BlockPos east(int n) { return offset(n, 0, 0); }
    public BlockPos west() { return offset(-1, 0, 0); }
    public static Stream<BlockPos> betweenClosedStream(BoundingBox box) {
        return IntStream.rangeClosed(box.minX(), box.maxX()).boxed().flatMap(x -> IntStream.rangeClosed(box.minY(), box.maxY()).boxed()
                .flatMap(y -> IntStream.rangeClosed(box.minZ(), box.maxZ()).mapToObj(z -> new BlockPos(x, y, z))));
    }

    public String toShortString() { return x + ", " + y + ", " + z; }
}
