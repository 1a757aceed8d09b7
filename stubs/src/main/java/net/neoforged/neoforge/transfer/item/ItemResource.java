// Stand-in for NeoForge.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;
import net.neoforged.neoforge.transfer.Resource;

public final class ItemResource implements Resource {
    public static final ItemResource EMPTY = new ItemResource(ItemStack.EMPTY);
    private final ItemStack stack;

    private ItemResource(ItemStack stack) { this.stack = stack; }

    public static ItemResource of(ItemStack stack) {
        return stack.isEmpty() ? EMPTY : new ItemResource(stack.copyWithCount(1));
    }

    public static ItemResource of(ItemLike item) { return of(new ItemStack(item)); }
    public Item getItem() { return stack.getItem(); }
    public boolean matches(ItemStack other) { return ItemStack.isSameItemSameComponents(stack, other); }
    public ItemStack toStack(int count) { return stack.copyWithCount(count); }
    public boolean isEmpty() { return stack.isEmpty(); }
}
