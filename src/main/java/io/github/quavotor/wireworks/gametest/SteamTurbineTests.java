package io.github.quavotor.wireworks.gametest;

import io.github.quavotor.wireworks.SteamFluids;
import io.github.quavotor.wireworks.SteamGeneratorBlock;
import io.github.quavotor.wireworks.SteamTurbineBlockEntity;
import io.github.quavotor.wireworks.WireworksRegistries;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

/**
 * The steam turbine: fed superheated steam it makes its rate, alone and in a row; it draws every block of its
 * footprint; its fan spins while it runs and for a second after; it takes superheated steam but not steam and gives
 * none back; and the steam engine refuses superheated steam.
 */
final class SteamTurbineTests {
    // One turbine's FE per tick when fed.
    private static final long TURBINE_FE_PER_TICK = 2_910;

    /**
     * This is the single turbine's anchor in the test structure and also the middle turbine of
     * ROW.
     */
    private static final BlockPos ANCHOR = new BlockPos(5, 1, 3);
    // Three turbines side by side.
    private static final BlockPos[] ROW = {
            new BlockPos(5, 1, 2),
            new BlockPos(5, 1, 3),
            new BlockPos(5, 1, 4)};

    // Where the row is fed: one block west of and above the first turbine's anchor.
    private static final BlockPos FIRST_TOP_PART = ROW[0].offset(-1, 1, 0);

    // Ticks to let the turbines settle before measuring, then the number of ticks measured.
    private static final int SETTLE = 45;
    /**
     * A fed turbine should give TURBINE_FE_PER_TICK on each measured tick: 2,910 × 20 = 58,200 FE
     * in all.
     */
    private static final int MEASURED = 20;

    // How long the fan keeps spinning after the turbine last burnt.
    private static final int RUNNING_HOLD = 20;

    private static final int MILLIBUCKETS_PER_TICK = 3;

    private SteamTurbineTests() {}

    static void register(WireworksGameTests.Registrar tests) {
        tests.test("fed_steam_turbine_makes_its_rate", 100, SteamTurbineTests::fed);
        tests.test("steam_turbine_draws_every_block_of_its_footprint", 20, helper -> {
            Network.expectDrawn(helper, "a Steam Turbine",
                    Network.footprint(helper, WireworksRegistries.STEAM_TURBINE_FOOTPRINT, ANCHOR, Direction.NORTH));
            helper.succeed();
        });
        tests.test("steam_turbine_row_on_fed_superheated_steam_makes_its_rate_per_turbine", 100, SteamTurbineTests::fedRow);
        tests.test("steam_turbine_spins_its_fan_while_it_runs_and_a_second_after", 100, SteamTurbineTests::spinsASecond);
        tests.test("steam_turbine_refuses_steam_and_gives_none_back", 20, SteamTurbineTests::refusesSteam);
        tests.test("steam_engine_refuses_superheated_steam", 20, SteamTurbineTests::engineRefusesSuperheated);
    }

    // --- shared steps ---------------------------------------------------------------------------------------------------------------------------------------------------------

    private static FluidResource superheated() {
        // FluidResource is built from the source fluid. The turbine's acceptance is checked
        // against this exact resource.
        return FluidResource.of(SteamFluids.SUPERHEATED_STEAM_SOURCE.get());
    }

    private static FluidResource steam() {
        return FluidResource.of(SteamFluids.STEAM_SOURCE.get());
    }

    private static ResourceHandler<FluidResource> faceAt(GameTestHelper helper, BlockPos block, Direction side) {
        // A null side asks for the block's sideless capability. This returns null when the block
        // exposes none, and the caller would then throw.
        return helper.getLevel().getCapability(Capabilities.Fluid.BLOCK, helper.absolutePos(block), side);
    }

    private static int insertAt(GameTestHelper helper, BlockPos block, Direction side,
                                FluidResource fluid, int amount) {
        // Every insert opens and commits its own root transaction, so it takes effect at once and
        // never nests inside another.
        try (Transaction transaction = Transaction.openRoot()) {
            int taken = faceAt(helper, block, side).insert(fluid, amount, transaction);
            transaction.commit();
            return taken;
        }
    }

    /** Fills the tank behind the given face with superheated steam up to its capacity. */
    private static void topUpAt(GameTestHelper helper, BlockPos block, Direction side) {
        ResourceHandler<FluidResource> face = faceAt(helper, block, side);
        // Slot 0 is assumed to be the only tank. Room is capacity minus current amount, so a full
        // tank inserts nothing.
        int room = face.getCapacityAsInt(0, superheated()) - face.getAmountAsInt(0);
        if (room > 0) {
            insertAt(helper, block, side, superheated(), room);
        }
    }

    /**
     * Runs the {@code feed} every tick, drains each turbine's energy whole, and sums what each one gave over the
     * measured window, per turbine so a stalled one names itself.
     */
    private static long[] drawEachTick(GameTestHelper helper, BlockPos[] turbines, Runnable feed) {
        long[] drawn = new long[turbines.length];
        // The counter is held in an array because the tick lambda can only capture effectively
        // final locals.
        int[] tick = {0};
        helper.onEachTick(() -> {
            feed.run();
            // Measured ticks run from 45 through 64, which makes 20 ticks; energy made while
            // settling is drained but not counted.
            boolean measured = tick[0] >= SETTLE && tick[0] < SETTLE + MEASURED;
            for (int i = 0; i < turbines.length; i++) {
                try (Transaction transaction = Transaction.openRoot()) {
                    // The turbine's energy is drained to zero every tick, so each measured amount
                    // is that tick's output and never a stored backlog.
                    int taken = helper.getBlockEntity(turbines[i], SteamTurbineBlockEntity.class)
                            .energy().extract(Integer.MAX_VALUE, transaction);
                    transaction.commit();
                    if (measured) {
                        drawn[i] += taken;
                    }
                }
            }
            tick[0]++;
        });
        // The array is returned empty and filled later by the tick callback. Callers must read it
        // only after SETTLE + MEASURED ticks.
        return drawn;
    }

    private static void expectEachMadeItsRate(GameTestHelper helper, BlockPos[] turbines, long[] drawn) {
        for (int i = 0; i < drawn.length; i++) {
            // The match must be exact: a turbine that gives more fails just as one that gives
            // less.
            if (drawn[i] != TURBINE_FE_PER_TICK * MEASURED) {
                helper.fail("turbine " + i + " made " + drawn[i] + " FE over " + MEASURED
                        + " ticks, not " + TURBINE_FE_PER_TICK * MEASURED, turbines[i]);
            }
        }
    }

    // --- checks ----------------------------------------------------------------------------------------------------------------------------------------------------------------

    private static void fed(GameTestHelper helper) {
        Network.footprint(helper, WireworksRegistries.STEAM_TURBINE_FOOTPRINT, ANCHOR, Direction.NORTH);
        BlockPos[] one = {ANCHOR};
        long[] drawn = drawEachTick(helper, one, () -> topUpAt(helper, ANCHOR, null));
        // Idling 66 ticks covers settling and all 20 measured ticks, plus one tick to spare,
        // before the totals are read.
        helper.startSequence()
                .thenIdle(SETTLE + MEASURED + 1)
                .thenExecute(() -> expectEachMadeItsRate(helper, one, drawn))
                .thenSucceed();
    }

    /** A row of turbines fed through a single block, each of which must make its full rate. */
    private static void fedRow(GameTestHelper helper) {
        for (BlockPos anchor : ROW) {
            Network.footprint(helper, WireworksRegistries.STEAM_TURBINE_FOOTPRINT, anchor, Direction.NORTH);
        }
        // The whole row is fed through the NORTH face of one block.
        long[] drawn = drawEachTick(helper, ROW, () -> topUpAt(helper, FIRST_TOP_PART, Direction.NORTH));
        helper.startSequence()
                .thenIdle(SETTLE + MEASURED + 1)
                .thenExecute(() -> expectEachMadeItsRate(helper, ROW, drawn))
                .thenSucceed();
    }

    /** The fan: still while nothing burns, spinning while it runs and for a second after, then still again. */
    private static void spinsASecond(GameTestHelper helper) {
        Network.footprint(helper, WireworksRegistries.STEAM_TURBINE_FOOTPRINT, ANCHOR, Direction.NORTH);
        BlockPos[] one = {ANCHOR};
        // The feed does nothing: the energy is only drained so the turbine is not held back by a
        // full buffer. Steam arrives only from the insert below.
        drawEachTick(helper, one, () -> {});
        helper.startSequence()
                .thenIdle(1)
                .thenExecute(() -> {
                    expectRunning(helper, false, "a Turbine that has never burnt");
                    // A small top-up for the turbine to burn through.
                    insertAt(helper, ANCHOR, null, superheated(), 30);
                })
                .thenWaitUntil(() -> {
                    // thenWaitUntil retries this step every tick until it stops failing, so the
                    // sequence resumes on the first tick the tank is empty.
                    if (faceAt(helper, ANCHOR, null).getAmountAsInt(0) > 0) {
                        helper.fail("the Turbine has not burnt its steam yet", ANCHOR);
                    }
                })
                // The steam has just been burnt: the fan spins.
                .thenExecute(() -> expectRunning(helper, true, "a Turbine that burnt a tick ago"))
                .thenIdle(RUNNING_HOLD - 3)
                .thenExecute(() -> expectRunning(helper, true, "a Turbine that burnt under a second ago"))
                .thenIdle(RUNNING_HOLD - 15)
                .thenExecute(() -> expectRunning(helper, false, "a Turbine that last burnt over a second ago"))
                .thenSucceed();
    }

    private static void expectRunning(GameTestHelper helper, boolean expected, String which) {
        // Only the anchor's block state carries RUNNING.
        if (helper.getBlockState(ANCHOR).getValue(SteamGeneratorBlock.RUNNING) != expected) {
            helper.fail(which + (expected ? " shows its fan still" : " shows its fan spinning"), ANCHOR);
        }
    }

    /**
     * The turbine refuses steam on every side tried, takes superheated steam, and gives none of it back.
     */
    private static void refusesSteam(GameTestHelper helper) {
        Network.footprint(helper, WireworksRegistries.STEAM_TURBINE_FOOTPRINT, ANCHOR, Direction.NORTH);
        // The sideless capability, the north side and the east side are tried; other sides are
        // left untested.
        for (Direction side : new Direction[] {null, Direction.NORTH, Direction.EAST}) {
            if (insertAt(helper, ANCHOR, side, steam(), 100) != 0) {
                helper.fail("the turbine took Steam on side " + side, ANCHOR);
                return;
            }
        }
        // All 100 mB must be taken; a partial insert fails as well.
        if (insertAt(helper, ANCHOR, null, superheated(), 100) != 100) {
            helper.fail("the turbine refused Superheated Steam", ANCHOR);
            return;
        }
        // One way only: nothing can be drawn back out of the tank.
        try (Transaction transaction = Transaction.openRoot()) {
            if (faceAt(helper, ANCHOR, null).extract(superheated(), 10, transaction) != 0) {
                helper.fail("a pipe drew superheated steam back out of the turbine", ANCHOR);
                return;
            }
        }
        helper.succeed();
    }

    /** The steam engine refuses superheated steam on every side tried. */
    private static void engineRefusesSuperheated(GameTestHelper helper) {
        Network.footprint(helper, WireworksRegistries.STEAM_ENGINE_FOOTPRINT, ANCHOR, Direction.NORTH);
        // The same three sides as the turbine test; any amount accepted on any of them fails.
        for (Direction side : new Direction[] {null, Direction.NORTH, Direction.EAST}) {
            if (insertAt(helper, ANCHOR, side, superheated(), 100) != 0) {
                helper.fail("the steam engine took Superheated Steam on side " + side, ANCHOR);
                return;
            }
        }
        helper.succeed();
    }

}
