/*
 * Per-level store of poles and their wire set. Placing a pole tests it against each pole already
 * known and wires every pair that joins; removing a pole drops it and its wires.
 */
package io.github.quavotor.wireworks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/** The poles of a level and the wires between them. */
public final class LevelWires {
    /**
     * Weak keys let a level's entry go once the level is no longer held elsewhere; an entry is
     * made on first request.
     */
    private static final Map<ServerLevel, LevelWires> LEVELS = new WeakHashMap<>();
    final Map<PoleNetworks.Pos, SupplyAreaPoleBlock> poles = new LinkedHashMap<>();
    private final WireSet wires = new WireSet();

    private LevelWires() {}

    public static LevelWires of(ServerLevel level) {
        return LEVELS.computeIfAbsent(level, any -> new LevelWires());
    }

    public WireSet wires() {
        return wires;
    }

    /** Adds a pole, wired to every pole within reach that it joins. */
    void place(BlockPos pos, SupplyAreaPoleBlock pole) {
        PoleNetworks.Pos at = PoleNetworks.Pos.of(pos);
        poles.forEach((other, block) -> {
            if (PoleNetworks.joins(at, pole, other, block)) {
                wires.add(new PoleNetworks.Wire(at, other));
            }
        });
        // The new pole goes in only after the loop, so it is never wired to itself, and the map
        // keeps placement order.
        poles.put(at, pole);
    }

    void remove(BlockPos pos) {
        poles.remove(PoleNetworks.Pos.of(pos));
        // Wires with an end at this position are dropped along with the pole.
        wires.removeAt(PoleNetworks.Pos.of(pos));
    }
}
