package io.github.quavotor.libworks.ghost;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Ghost items: what a menu slot shows it takes while it is empty. */
public final class Ghosts {

    private Ghosts() {}

    /** Every registered item that the slot may take. */
    public static List<ItemStack> accepted(Slot slot) {
        return BuiltInRegistries.ITEM.stream().map(ItemStack::new).filter(stack -> !stack.isEmpty() && slot.mayPlace(stack)).toList();
    }
}
