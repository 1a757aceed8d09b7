// Stand-in for Minecraft.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {

    private ContainerHelper() {}

    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        for (int slot = 0; slot < items.size(); slot++) {
            // Writes every slot, even empty ones, under its own keys; Minecraft lists only
            // non-empty stacks under Items.
            output.putString("Item" + slot, BuiltInRegistries.ITEM.getKey(items.get(slot).getItem()).toString());
            output.putInt("Count" + slot, items.get(slot).getCount());
        }
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        for (int slot = 0; slot < items.size(); slot++) {
            items.set(slot, new ItemStack(BuiltInRegistries.ITEM.getValue(
                    Identifier.parse(input.getStringOr("Item" + slot, "air"))), input.getIntOr("Count" + slot, 0)));
        }
    }
}
