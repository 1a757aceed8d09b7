// Stand-in for Minecraft.
package net.minecraft.world.item;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final int maxStackSize;
    private final Item craftingRemainder;

    /**
     * Needs no item id in the properties here, while Minecraft's constructor fails when the
     * properties carry no id.
     */
    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.craftingRemainder = properties.craftingRemainder;
    }

    public Item asItem() { return this; }
    public int getDefaultMaxStackSize() { return maxStackSize; }

    public ItemStack getCraftingRemainder() {
        return craftingRemainder == null ? ItemStack.EMPTY : new ItemStack(craftingRemainder);
    }

    public Holder<Item> builtInRegistryHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(this); }
    public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public static class Properties {
        int maxStackSize = 64;
        Item craftingRemainder;

        public Properties stacksTo(int size) {
            maxStackSize = size;
            return this;
        }

        public Properties craftRemainder(Item remainder) {
            craftingRemainder = remainder;
            return this;
        }
    }
}
