package io.github.quavotor.wireworks;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** The reactor's menu: its four slots, then the player's 27 inventory slots and the hotbar. */
public class ReactorMenu extends AbstractContainerMenu {
    private static final int REACTOR_SLOTS = 4;

    public ReactorMenu(int containerId, Inventory inventory, Container reactor, ContainerData data) {
        // No menu type: there is no screen to open it by.
        super(null, containerId);
        for (int slot = 0; slot < REACTOR_SLOTS; slot++) {
            addSlot(new Slot(reactor, slot, 44 + slot * 18, 35));
        }
        for (int slot = 9; slot < 36; slot++) {
            addSlot(new Slot(inventory, slot, 8 + slot % 9 * 18, 66 + slot / 9 * 18));
        }
        for (int slot = 0; slot < 9; slot++) {
            addSlot(new Slot(inventory, slot, 8 + slot * 18, 142));
        }
        addDataSlots(data);
    }

    /** Fuel goes to the fuel slot and water buckets to the water slot, nothing to an output; the reactor's slots empty into the inventory. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        ItemStack stack = slot.getItem();
        if (index < REACTOR_SLOTS) {
            moveItemStackTo(stack, REACTOR_SLOTS, slots.size(), true);
        } else if (stack.is(WireworksTags.FISSION_FUEL)) {
            moveItemStackTo(stack, 0, 1, false);
        } else if (stack.is(Items.WATER_BUCKET)) {
            moveItemStackTo(stack, 2, 3, false);
        }
        slot.setChanged();
        return ItemStack.EMPTY;
    }
}
