// Stand-in for NeoForge.
package net.neoforged.neoforge.transfer.energy;

import net.neoforged.neoforge.transfer.transaction.*;

public class SimpleEnergyHandler extends SnapshotJournal<Integer> implements EnergyHandler {
    private final int capacity;
    private final int maxInsert;
    private final int maxExtract;
    private int energy;

    public SimpleEnergyHandler(int capacity, int maxInsert, int maxExtract) {
        this.capacity = capacity;
        this.maxInsert = maxInsert;
        this.maxExtract = maxExtract;
    }

    public void set(int amount) { energy = amount; }
    public long getAmountAsLong() { return energy; }
    public long getCapacityAsLong() { return capacity; }

    public int insert(int amount, TransactionContext tx) {
        // A negative amount simply gives 0 here, while NeoForge's SimpleEnergyHandler rejects it
        // with an exception.
        int accepted = Math.min(amount, Math.min(maxInsert, capacity - energy));
        if (accepted <= 0) { return 0; }
        updateSnapshots(tx);
        energy += accepted;
        return accepted;
    }

    public int extract(int amount, TransactionContext tx) {
        int given = Math.min(amount, Math.min(maxExtract, energy));
        if (given <= 0) { return 0; }
        updateSnapshots(tx);
        energy -= given;
        return given;
    }

    protected Integer createSnapshot() { return energy; }
    protected void revertToSnapshot(Integer snapshot) { energy = snapshot; }
}
