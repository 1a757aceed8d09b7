/*
 * Files each wire under the chunk of each of its two ends, so a wire crossing a chunk border is
 * listed in both chunks and one within a chunk only once.
 */
package io.github.quavotor.wireworks;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.level.ChunkPos;

/** Wires, indexed by the chunks their ends stand in. */
public final class WireSet {
    private final Map<ChunkPos, Set<PoleNetworks.Wire>> byChunk = new HashMap<>();

    /** The wires with an end in the chunk. */
    public List<PoleNetworks.Wire> touching(int chunkX, int chunkZ) {
        // The copy lets callers iterate while wires are added or removed; a chunk with no entry
        // gives an empty list.
        return List.copyOf(byChunk.getOrDefault(new ChunkPos(chunkX, chunkZ), Set.of()));
    }

    void add(PoleNetworks.Wire wire) {
        for (PoleNetworks.Pos end : List.of(wire.a(), wire.b())) {
            byChunk.computeIfAbsent(end.chunk(), chunk -> new LinkedHashSet<>()).add(wire);
        }
    }

    void removeAt(PoleNetworks.Pos end) {
        // Every chunk is scanned, because the wire is also filed under its other end's chunk.
        byChunk.values().forEach(wires -> wires.removeIf(wire -> wire.a().equals(end) || wire.b().equals(end)));
    }
}
