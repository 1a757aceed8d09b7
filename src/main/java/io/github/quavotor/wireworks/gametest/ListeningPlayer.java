package io.github.quavotor.wireworks.gametest;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

/** A player standing in the test structure, for using menus. */
final class ListeningPlayer extends Player {

    ListeningPlayer(GameTestHelper helper, BlockPos pos) {
        super(helper.getLevel(), Vec3.atBottomCenterOf(helper.absolutePos(pos)));
    }
}
