package io.github.quavotor.libworks.testkit;

import io.github.quavotor.libworks.gallery.GalleryPack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.ServerFunctionManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.Vec3;

/** Game-test checks of a mod's gallery pack, whose plots are 24 blocks wide eastward, 16 deep northward and 16 high. */
public final class GalleryCheck {
    private static final int WIDTH = 24;
    private static final int DEPTH = 16;

    /** A scene and a key block it must hold, at {@code pos} from its plot's origin. */
    public record Scene(String name, BlockPos pos, Block block) {}

    private GalleryCheck() {}

    /** The pack's build and clear functions are there. */
    public static void assertLoads(GameTestHelper helper, CommandSourceStack source, String modId) {
        for (Identifier function : List.of(GalleryPack.build(modId), Identifier.fromNamespaceAndPath(modId, "gallery/clear"))) {
            helper.assertTrue(source.server().getFunctions().get(function).isPresent(), "the gallery has no function " + function);
        }
    }

    public static void assertRuns(GameTestHelper helper, CommandSourceStack source, Identifier function) {
        ServerFunctionManager functions = source.server().getFunctions();
        helper.assertTrue(functions.get(function).isPresent(), "there is no function " + function);
        functions.execute(functions.get(function).orElseThrow(), source);
    }

    /** Each scene, in a row of plots from {@code rowOrigin}, holds its key block. */
    public static void assertKeyBlocks(GameTestHelper helper, BlockPos rowOrigin, List<Scene> scenes) {
        for (int plot = 0; plot < scenes.size(); plot++) {
            Scene scene = scenes.get(plot);
            BlockPos at = rowOrigin.east(WIDTH * plot).offset(scene.pos());
            helper.assertTrue(helper.getLevel().getBlockState(at).is(scene.block()),
                    "the " + scene.name() + " scene has no " + scene.block() + " at " + helper.relativePos(at).toShortString());
        }
    }

    public static BoundingBox plot(BlockPos origin) {
        return strip(origin, 1);
    }

    /** The first {@code count} plots of a row. */
    public static BoundingBox strip(BlockPos rowOrigin, int count) {
        return BoundingBox.fromCorners(rowOrigin.north(DEPTH - 1), rowOrigin.offset(WIDTH * count - 1, DEPTH - 1, 0));
    }

    /** A player's command source standing at {@code pos}. */
    public static CommandSourceStack operator(GameTestHelper helper, BlockPos pos) {
        ServerLevel level = helper.getLevel();
        Vec3 at = Vec3.atBottomCenterOf(pos);
        return new CommandSourceStack(level.getServer(), level, at, new Player(level, at) {});
    }

    public static void assertOfferedAndOff(GameTestHelper helper, String packId) {
        PackRepository packs = helper.getLevel().getServer().getPackRepository();
        helper.assertTrue(packs.getAvailableIds().contains(packId), packId + " is not offered");
        helper.assertFalse(packs.getSelectedIds().contains(packId), packId + " is on");
    }

    /** Switches the pack on or off; done once the data is reloaded. */
    public static CompletableFuture<Void> select(MinecraftServer server, String packId, boolean on) {
        List<String> selected = new ArrayList<>(server.getPackRepository().getSelectedIds());
        selected.remove(packId);
        if (on) {
            selected.add(packId);
        }
        return server.reloadResources(selected);
    }
}
