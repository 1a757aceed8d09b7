/*
 * A single-slot fluid store that takes part in transactions. Its amount is journalled, so an
 * insert or extract made inside an aborted transaction rolls back, while set() and pushTo() let
 * the owning machine change it directly. The fluid is read through its supplier each time it is
 * needed, and the two flags gate only insert and extract.
 */
package io.github.quavotor.wireworks;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.transaction.SnapshotJournal;
import net.neoforged.neoforge.transfer.transaction.Transaction;
import net.neoforged.neoforge.transfer.transaction.TransactionContext;

/** A tank of one fluid; {@code insertable} and {@code extractable} say what pipes may do through it. */
public class FluidTank extends SnapshotJournal<Integer> implements ResourceHandler<FluidResource> {
    private final Supplier<Fluid> fluid;
    private final int capacity;
    private final boolean insertable;
    private final boolean extractable;
    private int amount;

    public FluidTank(Supplier<Fluid> fluid, int capacity, boolean insertable, boolean extractable) {
        this.fluid = fluid;
        this.capacity = capacity;
        this.insertable = insertable;
        this.extractable = extractable;
    }

    public int amount() {
        return amount;
    }

    public int room() {
        // set() does not check against capacity, so the machines check room() before they add.
        return capacity - amount;
    }

    /** Sets the amount directly, as the machine itself does. */
    public void set(int amount) {
        this.amount = amount;
    }

    /** Moves as much as the fluid handler at {@code pos} takes on {@code side}. */
    void pushTo(Level level, BlockPos pos, Direction side) {
        ResourceHandler<FluidResource> to = level.getCapability(Capabilities.Fluid.BLOCK, pos, side);
        // The insert runs in its own root transaction, which is committed at once; the amount the
        // neighbour accepts comes straight off this tank, so a neighbour that takes nothing leaves
        // it unchanged.
        if (to != null && amount > 0) {
            try (Transaction transaction = Transaction.openRoot()) {
                amount -= to.insert(getResource(0), amount, transaction);
                transaction.commit();
            }
        }
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public FluidResource getResource(int index) {
        // An empty tank reports the empty resource rather than its fluid.
        return amount > 0 ? FluidResource.of(fluid.get()) : FluidResource.EMPTY;
    }

    @Override
    public long getAmountAsLong(int index) {
        return amount;
    }

    @Override
    public long getCapacityAsLong(int index, FluidResource resource) {
        // An empty resource is answered with the full capacity; any other fluid gets 0.
        return resource.isEmpty() || isValid(index, resource) ? capacity : 0;
    }

    @Override
    public boolean isValid(int index, FluidResource resource) {
        return resource.is(fluid.get());
    }

    @Override
    public int insert(int index, FluidResource resource, int most, TransactionContext transaction) {
        // Example: with capacity 1,000 holding 990 and 25 offered, min(25, 10) = 10 is added and
        // returned.
        return insertable && isValid(index, resource) ? move(transaction, Math.min(most, room())) : 0;
    }

    @Override
    public int extract(int index, FluidResource resource, int most, TransactionContext transaction) {
        // Extraction reuses move() with a negative amount and flips the sign back, so the caller
        // gets a positive count.
        return extractable && isValid(index, resource) ? -move(transaction, -Math.min(most, amount)) : 0;
    }

    private int move(TransactionContext transaction, int by) {
        if (by != 0) {
            // The snapshot is taken before the change, so a rollback restores the old amount; a
            // zero move records nothing.
            updateSnapshots(transaction);
            amount += by;
        }
        return by;
    }

    @Override
    protected Integer createSnapshot() {
        return amount;
    }

    @Override
    protected void revertToSnapshot(Integer snapshot) {
        amount = snapshot;
    }
}
