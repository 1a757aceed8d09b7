// Stand-in for Minecraft.
package net.minecraft.gametest.framework;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class GameTestHelper {
    public final GameTestInfo testInfo;

    public GameTestHelper(GameTestInfo testInfo) { this.testInfo = testInfo; }
    public ServerLevel getLevel() { return testInfo.getLevel(); }
    /**
     * Only adds the origin; Minecraft also applies the test's rotation.
     */
    public BlockPos absolutePos(BlockPos relative) { return testInfo.getOrigin().offset(relative); }
    public BlockPos relativePos(BlockPos absolute) { return absolute.subtract(testInfo.getOrigin()); }
    public void setBlock(BlockPos pos, Block block) { setBlock(pos, block.defaultBlockState()); }
    public void setBlock(BlockPos pos, BlockState state) { getLevel().setBlock(absolutePos(pos), state, Block.UPDATE_ALL); }
    public BlockState getBlockState(BlockPos pos) { return getLevel().getBlockState(absolutePos(pos)); }

    public <T extends BlockEntity> T getBlockEntity(BlockPos pos, Class<T> type) {
        BlockEntity entity = getLevel().getBlockEntity(absolutePos(pos));
        if (!type.isInstance(entity)) {
            throw new GameTestAssertException("Expected " + type.getSimpleName() + " at " + pos.toShortString() + ", found " + entity);
        }
        return type.cast(entity);
    }

    public void assertTrue(boolean condition, String message) {
        if (!condition) { fail(message); }
    }

    public void assertFalse(boolean condition, String message) { assertTrue(!condition, message); }

    public <N> void assertValueEqual(N actual, N expected, String name) {
        if (!Objects.equals(actual, expected)) {
            fail("Expected " + name + " to be " + expected + ", but was " + actual);
        }
    }

    public void fail(String message) { throw new GameTestAssertException(message); }
    public void fail(String message, BlockPos pos) { fail(message + " at " + pos.toShortString()); }
    public void succeed() { testInfo.succeed(); }

    public void succeedWhen(Runnable check) {
        testInfo.addTicker(() -> {
            try {
                check.run();
            } catch (GameTestAssertException failed) {
                testInfo.retryFailed(failed);
                return;
            }
            succeed();
        });
    }

    public void onEachTick(Runnable action) { testInfo.addTicker(action); }
    public GameTestSequence startSequence() { return new GameTestSequence(testInfo); }
}
