package io.github.quavotor.wireworks.gametest;

import io.github.quavotor.libworks.gallery.GalleryPack;
import io.github.quavotor.libworks.testkit.GalleryCheck;
import io.github.quavotor.wireworks.AccumulatorBlockEntity;
import io.github.quavotor.wireworks.LevelWires;
import io.github.quavotor.wireworks.PoleNetworks;
import io.github.quavotor.wireworks.PoleTier;
import io.github.quavotor.wireworks.SteamGeneratorBlock;
import io.github.quavotor.wireworks.SupplyAreaPoleBlock;
import io.github.quavotor.wireworks.WireSet;
import io.github.quavotor.wireworks.WireworksRegistries;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.gametest.framework.GameTestInfo;
import net.minecraft.gametest.framework.GameTestListener;
import net.minecraft.gametest.framework.GameTestRunner;
import net.minecraft.gametest.framework.StructureUtils;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerFunctionManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * The wireworks gallery pack, tested by switching it on, building its scenes and checking that
 * they load, build their key blocks, keep their wires inside their own plots and actually run.
 *
 * <p>Each test switches the pack on first, and clears the plots away and switches it off again at
 * the end, or after a failure.</p>
 */
final class GalleryTests {

    /**
     * The gallery pack id that every test switches on and off.
     */
    private static final String PACK = GalleryPack.id("wireworks");
    /** Scenes per row of plots. */
    private static final int ROW = 3;
    /** How far north each row of plots starts from the one before it. */
    private static final int ROW_DEPTH = 16;

    /** Where the first plot starts in the test structure; the positions below are offsets from it. */
    private static final BlockPos ORIGIN = new BlockPos(0, 1, 8);
    /**
     * Offset of the scene's sign from the plot origin, used when replaying the steam scene.
     */
    private static final BlockPos SIGN = new BlockPos(14, 0, 0);

    /**
     * The steam and reactor scenes share offsets for their main blocks but build in separate test
     * runs, so they never clash.
     */
    private static final BlockPos STEAM_BOILER = new BlockPos(13, 0, -4);
    private static final BlockPos STEAM_ENGINE = new BlockPos(13, 0, -6);
    /**
     * Accumulators that the steam engine must charge before its test passes.
     */
    private static final List<BlockPos> STEAM_ACCUMULATORS = List.of(
            new BlockPos(19, 0, -4), new BlockPos(19, 0, -8));

    private static final BlockPos REACTOR = new BlockPos(13, 0, -4);
    private static final BlockPos REACTOR_TURBINE = new BlockPos(13, 0, -6);
    /**
     * Accumulators that the reactor's turbine must charge before its test passes.
     */
    private static final List<BlockPos> REACTOR_ACCUMULATORS = List.of(
            new BlockPos(19, 0, -6), new BlockPos(19, 0, -10));

    private static final BlockPos LINE_TRANSFORMER = new BlockPos(19, 0, -6);
    /**
     * The Accumulator on the far side of the transmission line, which only charges once energy
     * crosses it.
     */
    private static final BlockPos LINE_ACCUMULATOR = new BlockPos(22, 0, -3);

    /**
     * Every Accumulator in the by-area scene; the pole must reach all four.
     */
    private static final List<BlockPos> BY_AREA_ACCUMULATORS = List.of(
            new BlockPos(9, 0, -6), new BlockPos(21, 0, -6),
            new BlockPos(16, 0, -3), new BlockPos(15, 0, -10));

    /**
     * Number of plots given to withPack by the tests that build a single scene in the first plot.
     */
    private static final int ONE_SCENE = 1;

    /**
     * Holds only static tests and is never instantiated.
     */
    private GalleryTests() {}

    /** Every scene by name, with a key block and where it stands in the scene's plot. */
    private static List<GalleryCheck.Scene> scenes() {
        SupplyAreaPoleBlock small = WireworksRegistries.pole(PoleTier.SMALL).get();
        // The order matters: builds() splits this list into rows of ROW scenes, matching the plot
        // each scene builds in.
        return List.of(
                new GalleryCheck.Scene("tiers", new BlockPos(13, 4, -6),
                        WireworksRegistries.pole(PoleTier.LARGE).get()),
                new GalleryCheck.Scene("by_area", new BlockPos(16, 0, -6),
                        WireworksRegistries.CREATIVE_POLE.get()),
                new GalleryCheck.Scene("generation", new BlockPos(11, 0, -6),
                        WireworksRegistries.SOLAR_PANEL.get()),
                new GalleryCheck.Scene("steam", STEAM_ENGINE, WireworksRegistries.STEAM_ENGINE.get()),
                new GalleryCheck.Scene("reactor", REACTOR, WireworksRegistries.REACTOR.get()),
                new GalleryCheck.Scene("wiring", new BlockPos(16, 0, -6), small),
                new GalleryCheck.Scene("transmission", LINE_TRANSFORMER,
                        WireworksRegistries.TRANSFORMER.get()),
                new GalleryCheck.Scene("pole_line", new BlockPos(19, 2, -6), small),
                new GalleryCheck.Scene("jade", new BlockPos(14, 0, -6), small));
    }

    static void register(WireworksGameTests.Registrar tests) {
        // Isolated because each test switches the pack on and off for the whole server and
        // force-loads chunks.
        tests.isolated("gallery_builds_a_scene_of_each_feature", 1200, GalleryTests::builds);
        tests.isolated("gallery_steam_scene_runs_its_engine", 1200, helper -> generatorRuns(helper,
                "steam", STEAM_ENGINE, WireworksRegistries.STEAM_ENGINE.get(), STEAM_ACCUMULATORS));
        tests.isolated("gallery_reactor_scene_runs_its_turbine", 1200, helper -> generatorRuns(helper,
                "reactor", REACTOR_TURBINE, WireworksRegistries.STEAM_TURBINE.get(), REACTOR_ACCUMULATORS));
        tests.isolated("gallery_transmission_scene_charges_across_the_line", 1200,
                GalleryTests::chargesAcrossTheLine);
        tests.isolated("gallery_by_area_scene_charges_every_accumulator", 1200, GalleryTests::byAreaCharges);
        tests.isolated("gallery_scenes_sign_clicked_builds_the_scene_again", 1200,
                GalleryTests::signReplays);
    }

    /**
     * The pack loads, every scene has a function, the build function runs, each row of plots holds
     * its scenes' key blocks, and no wire runs between two scenes.
     */
    private static void builds(GameTestHelper helper) {
        List<GalleryCheck.Scene> scenes = scenes();
        MinecraftServer server = helper.getLevel().getServer();
        ServerFunctionManager functions = server.getFunctions();

        // Asks for one plot per scene so area() and the clear-away cover every scene the build
        // function lays out.
        withPack(helper, scenes.size(), run -> {
            GalleryCheck.assertLoads(helper, run.source(), "wireworks");

            for (GalleryCheck.Scene scene : scenes) {
                helper.assertTrue(functions.get(GalleryPack.scene("wireworks", scene.name())).isPresent(),
                        "there is no scene function " + scene.name());
            }

            GalleryCheck.assertRuns(helper, run.source(), GalleryPack.build("wireworks"));

            // Steps row by row; with nine scenes and ROW 3 that checks rows 0, 1 and 2, the last
            // sublist clamped to the list size.
            for (int at = 0; at * ROW < scenes.size(); at++) {
                GalleryCheck.assertKeyBlocks(helper, rowOrigin(helper, at),
                        scenes.subList(at * ROW, Math.min(scenes.size(), (at + 1) * ROW)));
            }

            // Runs last, after the build function has placed every scene's wires.
            assertNoWireJoinsTwoScenes(helper, run);
        });
    }

    /**
     * Every wire touching the gallery's chunks has both ends in one and the same plot, read from
     * {@link LevelWires}.
     */
    private static void assertNoWireJoinsTwoScenes(GameTestHelper helper, Run run) {
        // The set of wires recorded for the level; wires are read per chunk below.
        WireSet wires = LevelWires.of(helper.getLevel()).wires();
        List<BoundingBox> plots = new ArrayList<>();

        for (int plot = 0; plot < run.plots(); plot++) {
            plots.add(GalleryCheck.plot(plotOrigin(helper, plot)));
        }

        // A wire touching several chunks is checked once per chunk, which only repeats the same
        // assertion.
        run.area().intersectingChunks().forEach(chunk -> {
            for (PoleNetworks.Wire wire : wires.touching(chunk.x(), chunk.z())) {
                int from = plotOf(plots, wire.a());

                // A negative plot index means one end lies on the land between plots, which also
                // fails.
                helper.assertTrue(from >= 0 && from == plotOf(plots, wire.b()),
                        "a wire joins " + wire.a() + " and " + wire.b() + ", in two scenes' plots");
            }
        });
    }

    /** Which plot a position is in, or -1 for the land in between. */
    private static int plotOf(List<BoundingBox> plots, PoleNetworks.Pos pos) {
        // Returns the first matching plot; plots do not overlap, so the order cannot change the
        // answer.
        for (int plot = 0; plot < plots.size(); plot++) {
            if (plots.get(plot).isInside(pos.x(), pos.y(), pos.z())) {
                return plot;
            }
        }

        return -1;
    }

    /**
     * Builds one scene and waits until its generator is running and has charged each of the given
     * Accumulators.
     */
    private static void generatorRuns(GameTestHelper helper, String scene, BlockPos generator,
            SteamGeneratorBlock block, List<BlockPos> accumulators) {
        // Resolved once before the sequence starts, so the retried check reads the same absolute
        // position.
        BlockPos generatorPos = at(helper, generator);

        // The body builds the scene once, then the check is retried each tick until the generator
        // runs and every listed Accumulator holds energy.
        withPack(helper, ONE_SCENE, run -> GalleryCheck.assertRuns(helper, run.source(), GalleryPack.scene("wireworks", scene)), () -> {
            BlockState state = helper.getLevel().getBlockState(generatorPos);
            // The state is checked for the block first, because reading RUNNING from another block
            // would throw.
            helper.assertTrue(state.is(block) && state.getValue(SteamGeneratorBlock.RUNNING),
                    "the " + scene + " scene's generator is not running yet");

            for (BlockPos accumulator : accumulators) {
                helper.assertTrue(stored(helper, accumulator) > 0,
                        "the generator has not charged the Accumulator at " + accumulator.toShortString() + " yet");
            }
        });
    }

    /** Builds the transmission scene and waits until energy reaches the Accumulator past the line. */
    private static void chargesAcrossTheLine(GameTestHelper helper) {
        // The condition is retried until the eastern Accumulator holds any energy at all.
        withPack(helper, ONE_SCENE, run -> GalleryCheck.assertRuns(helper, run.source(), GalleryPack.scene("wireworks", "transmission")),
                () -> helper.assertTrue(stored(helper, LINE_ACCUMULATOR) > 0,
                        "nothing has crossed the line to the eastern Accumulator yet"));
    }

    /** Builds the by-area scene and waits until the pole has charged every Accumulator in it. */
    private static void byAreaCharges(GameTestHelper helper) {
        withPack(helper, ONE_SCENE, run -> GalleryCheck.assertRuns(helper, run.source(), GalleryPack.scene("wireworks", "by_area")),
                () -> {
                    for (BlockPos accumulator : BY_AREA_ACCUMULATORS) {
                        helper.assertTrue(stored(helper, accumulator) > 0,
                                "the pole has not charged the Accumulator at " + accumulator.toShortString() + " yet");
                    }
                });
    }

    /**
     * Builds the steam scene, breaks its Boiler and clicks the scene's sign: the Boiler must stand
     * again, no items may be left loose in the plot, and the sign must still be there.
     */
    private static void signReplays(GameTestHelper helper) {
        // Offsets become absolute positions before the sequence starts, when the test structure is
        // already placed.
        BlockPos boiler = at(helper, STEAM_BOILER);
        BlockPos sign = at(helper, SIGN);

        withPack(helper, ONE_SCENE, run -> {
            ServerLevel level = helper.getLevel();

            GalleryCheck.assertRuns(helper, run.source(), GalleryPack.scene("wireworks", "steam"));
            // Breaks the Boiler with drops turned on, so the plot must come up with no loose items
            // for the test to pass.
            level.destroyBlock(boiler, true);

            BlockEntity signBlockEntity = level.getBlockEntity(sign);
            // Running the click commands returns false when the sign has no command, which fails
            // the test.
            helper.assertTrue(signBlockEntity instanceof SignBlockEntity entity
                            && entity.executeClickCommandsIfPresent(level, run.source().getPlayer(), sign, true),
                    "the scene's sign runs no command when clicked");

            helper.assertTrue(
                    level.getBlockState(boiler).is(WireworksRegistries.BOILER.get()),
                    "clicking the sign did not build the Boiler again where it stood");

            // Only the first plot is searched for loose items, as the steam scene builds there.
            BoundingBox plot = GalleryCheck.plot(helper.absolutePos(ORIGIN));
            List<ItemEntity> loose = level.getEntitiesOfClass(ItemEntity.class, AABB.of(plot));
            helper.assertTrue(loose.isEmpty(), "building the scene again left items loose: "
                    + loose.stream().map(ItemEntity::getItem).toList());

            helper.assertTrue(level.getBlockState(sign).is(Blocks.OAK_SIGN),
                    "building the scene again left no sign");
        });
    }

    /** How much the Accumulator at a scene offset holds, or 0 if there is none. */
    private static long stored(GameTestHelper helper, BlockPos accumulator) {
        BlockEntity entity = helper.getLevel().getBlockEntity(at(helper, accumulator));
        // Any block entity other than an Accumulator, or none at all, counts as empty.
        return entity instanceof AccumulatorBlockEntity found ? found.energy().getAmountAsLong() : 0;
    }

    /** Runs {@code body} with the pack switched on, then clears the plots away and switches it off. */
    private static void withPack(GameTestHelper helper, int plots, Consumer<Run> body) {
        // With a no-op condition the pack comes off right after the body runs.
        withPack(helper, plots, body, () -> { });
    }

    /**
     * As {@link #withPack(GameTestHelper, int, Consumer)}, with {@code until} holding everything up
     * before the pack comes off.
     */
    private static void withPack(
            GameTestHelper helper, int plots, Consumer<Run> body, Runnable until) {
        MinecraftServer server = helper.getLevel().getServer();
        // Fails at once unless the pack is offered and currently off, so every test starts from
        // the same state.
        GalleryCheck.assertOfferedAndOff(helper, PACK);

        Run run = new Run(helper, plots, GalleryCheck.operator(helper, helper.absolutePos(ORIGIN)));
        BoundingBox area = run.area();

        // Keeps every chunk of the plots loaded while the scenes build and run.
        area.intersectingChunks()
                .forEach(at -> helper.getLevel().setChunkForced(at.x(), at.z(), true));

        // Switching the pack on completes later; the sequence below waits for it.
        CompletableFuture<Void> on = GalleryCheck.select(server, PACK, true);

        // Registered before the sequence starts, so the plots are cleared and the pack switched
        // off even if a step fails.
        helper.testInfo.addListener(new ClearAwayIfFailed(run, on));

        // Filled only once clearAway has run; the null check keeps the wait from passing early.
        AtomicReference<CompletableFuture<Void>> off = new AtomicReference<>();
        // Order matters: pack on, plots loaded, body, until, clear away, pack off, and only then
        // does the test succeed.
        helper.startSequence()
                .thenWaitUntil(() -> helper.assertTrue(on.isDone(), PACK + " is not on yet"))
                .thenWaitUntil(() -> helper.assertTrue(
                        area.intersectingChunks().allMatch(at -> helper.getLevel().hasChunk(at.x(), at.z())),
                        "the gallery's plots are not loaded yet"))
                .thenExecute(() -> body.accept(run))
                .thenWaitUntil(until)
                .thenExecute(() -> off.set(run.clearAway()))
                .thenWaitUntil(() -> helper.assertTrue(off.get() != null && off.get().isDone(),
                        PACK + " is not off yet"))
                .thenSucceed();
    }

    private record Run(GameTestHelper helper, int plots, CommandSourceStack source) {

        /** The box covering every plot the first {@code plots} scenes build in. */
        BoundingBox area() {
            // Rounds up to whole rows, e.g. nine plots make three rows and one plot makes one.
            int rows = Math.ceilDiv(plots, ROW);
            // Covers from the first plot to the last row's strip, which is only as wide as the
            // plots it actually holds.
            return BoundingBox.encapsulatingBoxes(List.of(
                    GalleryCheck.plot(helper.absolutePos(ORIGIN)),
                    GalleryCheck.strip(rowOrigin(helper, rows - 1), Math.min(plots, ROW))))
                    .orElseThrow();
        }

        /**
         * Runs the gallery's clear function once per plot, clears the whole area, releases its
         * chunks, and turns the pack off.
         */
        CompletableFuture<Void> clearAway() {
            Commands commands = helper.getLevel().getServer().getCommands();

            // The clear function runs from the bottom centre of each plot, since it acts around
            // its execution position.
            for (int plot = 0; plot < plots; plot++) {
                Vec3 from = Vec3.atBottomCenterOf(plotOrigin(helper, plot));
                commands.performPrefixedCommand(source.withPosition(from), "function wireworks:gallery/clear");
            }

            // Afterwards wipes the whole area, including land between plots that the per-plot
            // clear does not reach.
            StructureUtils.clearSpaceForStructure(area(), helper.getLevel());
            // Releases the chunks that withPack forced.
            area().intersectingChunks()
                    .forEach(at -> helper.getLevel().setChunkForced(at.x(), at.z(), false));

            // Returns the pending switch-off so the caller can wait for it.
            return GalleryCheck.select(helper.getLevel().getServer(), PACK, false);
        }
    }

    /** Clears the plots away and switches the pack off when a test fails before doing so itself. */
    private record ClearAwayIfFailed(Run run, CompletableFuture<Void> on) implements GameTestListener {

        public void testStructureLoaded(GameTestInfo testInfo) {
        }

        public void testPassed(GameTestInfo testInfo, GameTestRunner runner) {
        }

        public void testAddedForRerun(GameTestInfo original, GameTestInfo copy, GameTestRunner runner) {
        }

        public void testFailed(GameTestInfo testInfo, GameTestRunner runner) {
            // Waits for switching the pack on to finish, then clears away on the server thread.
            MinecraftServer server = run.helper().getLevel().getServer();
            // Runs on the server thread because clearAway issues commands and changes blocks. It
            // waits for the switch-on first so the pack cannot come on after it has been cleared.
            on.whenComplete((nothing, failure) -> server.execute(run::clearAway));
        }
    }

    /** Where {@code offset} is, as scene coordinates relative to {@link #ORIGIN}. */
    private static BlockPos at(GameTestHelper helper, BlockPos offset) {
        // For example, the sign offset (14, 0, 0) lands 14 blocks east of the absolute origin.
        return helper.absolutePos(ORIGIN).offset(offset);
    }

    /** The origin of row {@code at}, each row {@link #ROW_DEPTH} blocks north of the one before. */
    private static BlockPos rowOrigin(GameTestHelper helper, int at) {
        // North is negative z; row 2 starts 32 blocks north of the origin.
        return helper.absolutePos(ORIGIN).north(at * ROW_DEPTH);
    }

    /** The origin of plot {@code plot}. */
    private static BlockPos plotOrigin(GameTestHelper helper, int plot) {
        // Plots in a row sit 24 blocks apart east; plot 4 is row 1, 24 blocks east.
        return rowOrigin(helper, plot / ROW).east(24 * (plot % ROW));
    }
}
