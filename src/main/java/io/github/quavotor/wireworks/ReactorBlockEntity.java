/*
 * The reactor's anchor state and its per-tick loop. Each tick it empties at most one water bucket
 * into the water tank, decides from the tanks and slots whether it may burn, burns one tick of a
 * cell while it can, sets a status for the menu, and pushes steam out of the steam port. Menus see
 * it as a four-slot Container plus six read-only data values; pipes reach the tanks through port()
 * and the slots through a transactional item face. A hidden fifth slot holds the leftover of the
 * cell being burned until that cell is spent.
 */
package io.github.quavotor.wireworks;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/**
 * The reactor, at its anchor. Slots: 0 fission fuel, 1 what spent fuel leaves, 2 water buckets, 3 their empty
 * buckets. Each tick of burning turns 21 mB of water into 21 mB of superheated steam, which goes out through the
 * steam port above the block behind the anchor; a fuel cell burns 4,000 ticks.
 */
public class ReactorBlockEntity extends MachineBlockEntity implements Container {
    /**
     * One cell moves 4,000 × 21 = 84,000 mB, and a full 10,000 mB water tank lasts 476 burning
     * ticks.
     */
    private static final int MILLIBUCKETS_PER_TICK = 21;
    private static final int CELL_TICKS = 4_000;
    private static final int TANK = 10_000;
    private static final int BUCKET = 1_000;
    /** The four slots, then what the burning fuel leaves once it is spent. */
    private final NonNullList<ItemStack> items = NonNullList.withSize(5, ItemStack.EMPTY);
    private final FluidTank water = new FluidTank(() -> Fluids.WATER, TANK, true, false);
    private final FluidTank steam = new FluidTank(SteamFluids.SUPERHEATED_STEAM_SOURCE, TANK, false, true);
    private final ItemFace itemFace = new ItemFace();
    private int cellTicks;
    /**
     * Not saved; it is recomputed on the first tick after loading.
     */
    private ReactorStatus status = ReactorStatus.NO_WATER;
    /** Water, steam, the cell's ticks left, a cell's ticks, a tank's capacity and the status, for the menu. */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            // The array is built afresh on each read, so values are current; index 5 carries the
            // status as its ordinal.
            return new int[] {water.amount(), steam.amount(), cellTicks, CELL_TICKS, TANK, status.ordinal()}[index];
        }

        @Override
        public void set(int index, int value) {}

        @Override
        public int getCount() {
            return 6;
        }
    };

    public ReactorBlockEntity(BlockPos pos, BlockState state) {
        super(WireworksRegistries.REACTOR_ENTITY.get(), pos, state);
    }

    public int water() {
        return water.amount();
    }

    public int steam() {
        return steam.amount();
    }

    public int cellTicksLeft() {
        return cellTicks;
    }

    public ReactorStatus status() {
        return status;
    }

    public ContainerData data() {
        return data;
    }

    ResourceHandler<ItemResource> itemFace() {
        return itemFace;
    }

    /** The port at {@code pos}, answering on its open face or with no side: water ports fill, the steam port gives. */
    ResourceHandler<FluidResource> port(BlockPos pos, Direction side) {
        BlockPos offset = pos.subtract(worldPosition);
        Direction back = getBlockState().getValue(MachineBlock.FACING).getOpposite();
        // This matches the four blocks level with the anchor and one step from it; the open face
        // points away from the anchor, so offset (1, 0, 0) opens east.
        if (offset.getY() == 0 && Math.abs(offset.getX()) + Math.abs(offset.getZ()) == 1) {
            Direction open = Direction.getApproximateNearest(offset.getX(), 0, offset.getZ());
            return side == null || side == open ? water : null;
        }
        // The steam port is the block above the one behind the anchor, open on its back face.
        return offset.equals(BlockPos.ZERO.above().relative(back)) && (side == null || side == back) ? steam : null;
    }

    @Override
    void tick() {
        // At most one bucket per tick, and only when slot 3 can take the empty bucket and the tank
        // has room for a full bucket.
        if (items.get(2).is(Items.WATER_BUCKET) && fits(3, new ItemStack(Items.BUCKET)) && water.room() >= BUCKET) {
            water.set(water.amount() + BUCKET);
            items.get(2).shrink(1);
            put(3, new ItemStack(Items.BUCKET));
        }
        // stop() checks every condition, including room in slot 1 for the leftover, before
        // anything burns.
        ReactorStatus stop = stop();
        if (stop == null) {
            // When a cell starts, its leftover is stored in slot 4 before the fuel stack shrinks,
            // because leftover() reads the fuel item.
            if (cellTicks == 0) {
                items.set(4, leftover(items.get(0)));
                items.get(0).shrink(1);
                cellTicks = CELL_TICKS;
            }
            cellTicks--;
            water.set(water.amount() - MILLIBUCKETS_PER_TICK);
            steam.set(steam.amount() + MILLIBUCKETS_PER_TICK);
            // Once the cell runs out, its leftover moves to slot 1, where stop() already made room
            // for it.
            if (cellTicks == 0) {
                put(1, items.get(4));
                items.set(4, ItemStack.EMPTY);
            }
        }
        boolean bucketWaits = items.get(2).is(Items.WATER_BUCKET) && !fits(3, new ItemStack(Items.BUCKET));
        // A waiting bucket with no room for its empty bucket shows as BUCKETS_FULL, even while the
        // reactor burns.
        status = bucketWaits ? ReactorStatus.BUCKETS_FULL : stop == null ? ReactorStatus.RUNNING : stop;
        Direction back = getBlockState().getValue(MachineBlock.FACING).getOpposite();
        // The target is the block beyond the steam port, asked on its face toward the reactor;
        // steam is pushed every tick, whatever the status.
        steam.pushTo(level, worldPosition.above().relative(back, 2), back.getOpposite());
    }

    /** What keeps the reactor from burning this tick, or null when it burns. */
    private ReactorStatus stop() {
        // The checks run in this order, so the first failing one names the status; with no water
        // and no fuel, the status is NO_WATER.
        if (water.amount() < MILLIBUCKETS_PER_TICK) {
            return ReactorStatus.NO_WATER;
        }
        if (cellTicks == 0 && items.get(0).isEmpty()) {
            return ReactorStatus.NO_FUEL;
        }
        if (steam.room() < MILLIBUCKETS_PER_TICK) {
            return ReactorStatus.STEAM_BACKED_UP;
        }
        // While a cell burns, its stored leftover is checked; before a new cell starts, the
        // leftover of the next fuel is checked.
        return fits(1, cellTicks > 0 ? items.get(4) : leftover(items.get(0))) ? null : ReactorStatus.DEPLETED_FULL;
    }

    /** A burnt fuel cell leaves a depleted fuel cell, other fuel its crafting remainder or nothing. */
    private static ItemStack leftover(ItemStack fuel) {
        return fuel.is(WireworksRegistries.FUEL_CELL.get())
                ? new ItemStack(WireworksRegistries.DEPLETED_FUEL_CELL.get()) : fuel.getItem().getCraftingRemainder();
    }

    private boolean fits(int slot, ItemStack stack) {
        ItemStack there = items.get(slot);
        // && binds before ||. An empty stack or an empty slot always fits; otherwise the item and
        // components must match and the sum must stay within the stack limit, so 16 buckets plus 1
        // fails.
        return stack.isEmpty() || there.isEmpty() || ItemStack.isSameItemSameComponents(there, stack)
                && there.getCount() + stack.getCount() <= there.getMaxStackSize();
    }

    private void put(int slot, ItemStack stack) {
        if (!stack.isEmpty()) {
            // The result takes its item from the added stack and its count from both, so callers
            // check fits() first.
            items.set(slot, stack.copyWithCount(items.get(slot).getCount() + stack.getCount()));
        }
    }

    @Override
    public int getContainerSize() {
        // Slot 4 is left out, so menus and other Container users see only the four slots.
        return 4;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Slots 1 and 3 accept nothing placed from outside.
        return slot == 0 ? stack.is(WireworksTags.FISSION_FUEL) : slot == 2 && stack.is(Items.WATER_BUCKET);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        // All five stacks are saved, so a burning cell's leftover in slot 4 survives a reload.
        ContainerHelper.saveAllItems(output, items);
        output.putInt("Water", water.amount());
        output.putInt("Steam", steam.amount());
        output.putInt("CellTicks", cellTicks);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        ContainerHelper.loadAllItems(input, items);
        water.set(input.getIntOr("Water", 0));
        steam.set(input.getIntOr("Steam", 0));
        cellTicks = input.getIntOr("CellTicks", 0);
    }

    /** The item face of every block: fuel goes into slot 0 and water buckets into slot 2; only slots 1 and 3 give. */
    private final class ItemFace extends SnapshotJournal<List<ItemStack>> implements ResourceHandler<ItemResource> {

        @Override
        public int size() {
            return 4;
        }

        @Override
        public ItemResource getResource(int index) {
            return ItemResource.of(items.get(index));
        }

        @Override
        public long getAmountAsLong(int index) {
            return items.get(index).getCount();
        }

        @Override
        public long getCapacityAsLong(int index, ItemResource resource) {
            return resource.toStack(1).getMaxStackSize();
        }

        @Override
        public boolean isValid(int index, ItemResource resource) {
            return canPlaceItem(index, resource.toStack(1));
        }

        @Override
        public int insert(int index, ItemResource resource, int amount, TransactionContext transaction) {
            ItemStack added = resource.toStack(amount);
            // Example: for an item stacking to 64, with 60 in the slot and 10 offered, room is 4,
            // so 4 are added and returned.
            int room = added.getMaxStackSize() - items.get(index).getCount();
            // The one-item fits() check rejects a different item already in the slot; the count
            // limit is handled by room.
            if (!isValid(index, resource) || !fits(index, added.copyWithCount(1)) || room <= 0) {
                return 0;
            }
            // The snapshot is taken before any change, so an aborted transaction restores the
            // slots.
            updateSnapshots(transaction);
            put(index, added.copyWithCount(Math.min(amount, room)));
            return Math.min(amount, room);
        }

        @Override
        public int extract(int index, ItemResource resource, int amount, TransactionContext transaction) {
            ItemStack there = items.get(index);
            // Even indices, the fuel and water-bucket inputs, never give.
            if (index % 2 == 0 || there.isEmpty() || !resource.matches(there)) {
                return 0;
            }
            int taken = Math.min(amount, there.getCount());
            updateSnapshots(transaction);
            items.set(index, there.copyWithCount(there.getCount() - taken));
            return taken;
        }

        @Override
        protected List<ItemStack> createSnapshot() {
            // Stacks are copied because tick() and the Container methods change them in place.
            return items.stream().map(ItemStack::copy).toList();
        }

        @Override
        protected void revertToSnapshot(List<ItemStack> snapshot) {
            // Restores all five slots, including the hidden one.
            for (int slot = 0; slot < snapshot.size(); slot++) {
                items.set(slot, snapshot.get(slot));
            }
        }
    }
}
