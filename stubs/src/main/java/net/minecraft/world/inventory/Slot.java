// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    public final Container container;
    private final int slot;

    /**
     * x and y are ignored here, unlike Minecraft.
     */
    public Slot(Container container, int slot, int x, int y) {
        this.container = container;
        this.slot = slot;
    }

    public ItemStack getItem() { return container.getItem(slot); }
    public void set(ItemStack stack) { container.setItem(slot, stack); }

    /** Stand-in rule: a slot takes what its container's canPlaceItem allows. */
    public boolean mayPlace(ItemStack stack) { return container.canPlaceItem(slot, stack); }
    public void setChanged() { container.setChanged(); }
}
