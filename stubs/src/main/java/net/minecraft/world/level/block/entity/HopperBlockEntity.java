// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.Transaction;

public class HopperBlockEntity extends BlockEntity implements Container {
    public static final BlockEntityType<HopperBlockEntity> TYPE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.withDefaultNamespace("hopper"), new BlockEntityType<>(HopperBlockEntity::new, Blocks.HOPPER));
    private final NonNullList<ItemStack> items = NonNullList.withSize(5, ItemStack.EMPTY);
    private int cooldown;

    public HopperBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }
    public int getContainerSize() { return items.size(); }
    public ItemStack getItem(int slot) { return items.get(slot); }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    /**
     * Always pushes down and pulls from above, whereas Minecraft pushes toward the hopper's
     * facing, stops when powered by redstone and also picks up dropped items lying above.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, HopperBlockEntity hopper) {
        if (--hopper.cooldown > 0) {
            return;
        }
        ResourceHandler<ItemResource> below = level.getCapability(Capabilities.Item.BLOCK, pos.below(), Direction.UP);
        ResourceHandler<ItemResource> above = level.getCapability(Capabilities.Item.BLOCK, pos.above(), Direction.DOWN);
        boolean moved = false;
        for (int slot = 0; slot < hopper.items.size() && below != null && !moved; slot++) {
            ItemStack stack = hopper.items.get(slot);
            try (Transaction transaction = Transaction.openRoot()) {
                if (!stack.isEmpty() && below.insert(ItemResource.of(stack), 1, transaction) == 1) {
                    transaction.commit();
                    stack.shrink(1);
                    moved = true;
                }
            }
        }
        for (int index = 0; above != null && index < above.size(); index++) {
            ItemResource resource = above.getResource(index);
            try (Transaction transaction = Transaction.openRoot()) {
                if (!resource.isEmpty() && above.extract(index, resource, 1, transaction) == 1 && hopper.add(resource.toStack(1))) {
                    transaction.commit();
                    moved = true;
                    break;
                }
            }
        }
        hopper.cooldown = moved ? 8 : 0;
    }

    private boolean add(ItemStack one) {
        for (int slot = 0; slot < items.size(); slot++) {
            ItemStack there = items.get(slot);
            if (there.isEmpty() || ItemStack.isSameItemSameComponents(there, one) && there.getCount() < there.getMaxStackSize()) {
                items.set(slot, one.copyWithCount(there.getCount() + 1));
                return true;
            }
        }
        return false;
    }
}
