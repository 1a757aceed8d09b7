// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure;

import java.util.Optional;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;

/**
 * Takes bounds as given, whereas Minecraft's constructor reorders and reports any min greater than
 * its max.
 */
public record BoundingBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {

    public static BoundingBox fromCorners(BlockPos a, BlockPos b) {
        return new BoundingBox(Math.min(a.getX(), b.getX()), Math.min(a.getY(), b.getY()), Math.min(a.getZ(), b.getZ()),
                Math.max(a.getX(), b.getX()), Math.max(a.getY(), b.getY()), Math.max(a.getZ(), b.getZ()));
    }

    public static Optional<BoundingBox> encapsulatingBoxes(Iterable<BoundingBox> boxes) {
        BoundingBox all = null;
        for (BoundingBox box : boxes) {
            all = all == null ? box : fromCorners(new BlockPos(Math.min(all.minX, box.minX), Math.min(all.minY, box.minY),
                    Math.min(all.minZ, box.minZ)), new BlockPos(Math.max(all.maxX, box.maxX), Math.max(all.maxY, box.maxY), Math.max(all.maxZ, box.maxZ)));
        }
        return Optional.ofNullable(all);
    }

    public boolean isInside(int x, int y, int z) {
        return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ;
    }

    public Stream<ChunkPos> intersectingChunks() {
        return IntStream.rangeClosed(minX >> 4, maxX >> 4).boxed()
                .flatMap(x -> IntStream.rangeClosed(minZ >> 4, maxZ >> 4).mapToObj(z -> new ChunkPos(x, z)));
    }
}
