// Stand-in for Minecraft.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.capabilities.BlockCapability;

public abstract class Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public RegistryAccess registryAccess() { return BuiltInRegistries.ACCESS; }

    public abstract PotionBrewing potionBrewing();

    public long getGameTime() { return gameTime; }

    /**
     * Here day time is game time plus 1000, whereas Minecraft keeps day time as its own stored
     * value.
     */
    public long getDayTime() { return 1000 + gameTime; }
    public boolean isBrightOutside() { return getDayTime() % 24000 < 12000; }
    public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        return capability.getCapability(this, pos, getBlockState(pos), getBlockEntity(pos), context);
    }

    /**
     * The flags are ignored here, unlike Minecraft, where they control neighbour updates and
     * client sync.
     */
    @SuppressWarnings("unchecked")
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) { return false; }
        if (state.isAir()) { blocks.remove(pos); } else {
            blocks.put(pos, state);
        }
        BlockEntity entity = blockEntities.get(pos);
        if (entity != null && old.getBlock() == state.getBlock()) {
            entity.setBlockState(state);
            return true;
        }
        if (entity != null) {
            entity.setRemoved();
            blockEntities.remove(pos);
            tickers.remove(pos);
        }
        if (state.getBlock() instanceof EntityBlock block) {
            BlockEntity created = block.newBlockEntity(pos, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(pos, created);
                BlockEntityTicker<?> ticker = block.getTicker(this, state, created.getType());
                if (ticker != null) { tickers.put(pos, (BlockEntityTicker<BlockEntity>) ticker); }
            }
        }
        old.affectNeighborsAfterRemoval((ServerLevel) this, pos, false);
        state.onPlace(this, pos, old, false);
        return true;
    }

    /**
     * Drops one of the block's own item rather than its loot-table drops, with no break effect.
     */
    public boolean destroyBlock(BlockPos pos, boolean drop) {
        Item item = getBlockState(pos).getBlock().asItem();
        if (drop && item != Items.AIR) {
            addFreshEntity(new ItemEntity(this, pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, new ItemStack(item)));
        }
        return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    public boolean addFreshEntity(Entity entity) { return entities.add(entity); }

    /**
     * Tests only each entity's position against the box, whereas Minecraft tests its bounding box
     * for overlap.
     */
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        entities.removeIf(Entity::isRemoved);
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> box.contains(entity.position())).toList();
    }

    protected void tickBlockEntities() {
        gameTime++;
        for (Map.Entry<BlockPos, BlockEntityTicker<BlockEntity>> entry : List.copyOf(tickers.entrySet())) {
            BlockEntity entity = blockEntities.get(entry.getKey());
            if (entity != null && !entity.isRemoved()) {
                entry.getValue().tick(this, entry.getKey(), entity.getBlockState(), entity);
            }
        }
    }
}
