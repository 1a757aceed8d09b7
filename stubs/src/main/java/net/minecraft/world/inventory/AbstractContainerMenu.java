// Stand-in for Minecraft.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    private final List<ContainerData> data = new ArrayList<>();

    /**
     * Type and container id are ignored in this stub.
     */
    protected AbstractContainerMenu(MenuType<?> type, int containerId) {}

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData added) { data.add(added); }

    public abstract ItemStack quickMoveStack(Player player, int index);

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (boolean merging : new boolean[] {true, false}) {
            for (int i = 0; i < end - start && !stack.isEmpty(); i++) {
                Slot slot = slots.get(reverse ? end - 1 - i : start + i);
                ItemStack there = slot.getItem();
                // Room uses only the stack's limit; Minecraft also caps it by the slot's own
                // maximum.
                int room = stack.getMaxStackSize() - there.getCount();
                if (merging ? !there.isEmpty() && ItemStack.isSameItemSameComponents(there, stack) && room > 0
                        : there.isEmpty() && slot.mayPlace(stack)) {
                    int taken = Math.min(room, stack.getCount());
                    slot.set(stack.copyWithCount(there.getCount() + taken));
                    stack.shrink(taken);
                    moved = true;
                }
            }
        }
        return moved;
    }
}
