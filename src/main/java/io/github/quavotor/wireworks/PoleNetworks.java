/*
 * Pole networks and their energy transfer. Wires are pairs of pole positions, and joins() decides
 * which poles get wired. On each server level tick, every network is walked once, breadth first
 * from a pole not yet seen, collecting generator and accumulator energy handlers in the poles'
 * supply cubes. The generators' stored energy is then shared among the accumulators.
 */
package io.github.quavotor.wireworks;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.event.tick.LevelTickEvent;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;

/**
 * Networks of poles joined by wires. Each tick a network moves energy from the generators in its poles' supply areas
 * to the accumulators there; a creative pole in it supplies without limit.
 */
public final class PoleNetworks {

    public record Pos(int x, int y, int z) {

        static Pos of(BlockPos pos) {
            return new Pos(pos.getX(), pos.getY(), pos.getZ());
        }

        ChunkPos chunk() {
            // Shifting by 4 is floor division by 16, so x = -1 falls in chunk -1, not 0.
            return new ChunkPos(x >> 4, z >> 4);
        }
    }

    public record Wire(Pos a, Pos b) {}

    private PoleNetworks() {}

    /**
     * Whether two poles wire up: within the shorter reach, and both on a transmission line or both off one, unless
     * one is a transformer, which joins the two.
     */
    static boolean joins(Pos a, SupplyAreaPoleBlock poleA, Pos b, SupplyAreaPoleBlock poleB) {
        // Squared distances are compared as long. Example: SMALL (5) with LARGE (9) gives reach 5,
        // and offsets (3, 0, 4) give 25 ≤ 25, so the two poles join.
        int reach = Math.min(poleA.tier().reach, poleB.tier().reach);
        long dx = a.x() - b.x();
        long dy = a.y() - b.y();
        long dz = a.z() - b.z();
        SupplyAreaPoleBlock transformer = WireworksRegistries.TRANSFORMER.get();
        return dx * dx + dy * dy + dz * dz <= (long) reach * reach && (poleA == transformer || poleB == transformer
                || (poleA.tier() == PoleTier.TRANSMISSION) == (poleB.tier() == PoleTier.TRANSMISSION));
    }

    static void tick(LevelTickEvent.Post event) {
        if (event.getLevel() instanceof ServerLevel level) {
            LevelWires wires = LevelWires.of(level);
            Set<Pos> seen = new HashSet<>();
            // The seen set spans the whole tick, so each network is handled once, starting from
            // its first pole in placement order.
            for (Pos start : wires.poles.keySet()) {
                if (seen.add(start)) {
                    supply(level, wires, start, seen);
                }
            }
        }
    }

    /** Finds the network of {@code start} and moves its energy. */
    private static void supply(ServerLevel level, LevelWires wires, Pos start, Set<Pos> seen) {
        // Identity sets count one handler object once, even when several poles' cubes reach the
        // same block.
        Set<EnergyHandler> generators = Collections.newSetFromMap(new IdentityHashMap<>());
        Set<EnergyHandler> accumulators = Collections.newSetFromMap(new IdentityHashMap<>());
        boolean creative = false;
        Deque<Pos> next = new ArrayDeque<>(Set.of(start));
        while (!next.isEmpty()) {
            Pos pole = next.pop();
            // The wire set is asked by the pole's chunk; wires there that do not end at this pole
            // give null and are skipped.
            for (Wire wire : wires.wires().touching(pole.chunk().x(), pole.chunk().z())) {
                Pos other = wire.a().equals(pole) ? wire.b() : wire.b().equals(pole) ? wire.a() : null;
                if (other != null && seen.add(other)) {
                    next.add(other);
                }
            }
            SupplyAreaPoleBlock block = wires.poles.get(pole);
            creative |= block == WireworksRegistries.CREATIVE_POLE.get();
            // The supply cube has side 2r + 1: r = 2 scans 125 blocks, and a transmission pole's 0
            // scans only its own block.
            int r = block.tier().supply;
            BlockPos.betweenClosedStream(new BoundingBox(pole.x() - r, pole.y() - r, pole.z() - r, pole.x() + r, pole.y() + r, pole.z() + r))
                    .forEach(pos -> {
                        BlockState state = level.getBlockState(pos);
                        // A block tagged both ways is counted as a generator.
                        Set<EnergyHandler> into = state.is(WireworksTags.GENERATORS) ? generators
                                : state.is(WireworksTags.ACCUMULATORS) ? accumulators : null;
                        EnergyHandler handler = into == null ? null : level.getCapability(Capabilities.Energy.BLOCK, pos, null);
                        if (handler != null) {
                            into.add(handler);
                        }
                    });
        }
        // Each accumulator in turn takes its share of what the generators hold; the generators give what it took.
        int left = accumulators.size();
        for (EnergyHandler accumulator : accumulators) {
            // The supply is summed again for each accumulator because earlier ones have drained
            // the generators.
            long supply = creative ? Integer.MAX_VALUE : generators.stream().mapToLong(EnergyHandler::getAmountAsLong).sum();
            try (Transaction transaction = Transaction.openRoot()) {
                // Asks for ceil(supply / accumulators still to serve): with 10 over three
                // accumulators it asks 4, then 3 of the 6 left, then 3.
                int owed = accumulator.insert((int) Math.min(Integer.MAX_VALUE, Math.ceilDiv(supply, left--)), transaction);
                // Generators give back what was inserted, in set order; a creative network takes
                // from none.
                for (EnergyHandler generator : creative ? Set.<EnergyHandler>of() : generators) {
                    owed -= generator.extract(owed, transaction);
                }
                transaction.commit();
            }
        }
    }
}
