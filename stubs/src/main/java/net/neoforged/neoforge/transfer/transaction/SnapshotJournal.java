// Stand-in for NeoForge.
package net.neoforged.neoforge.transfer.transaction;

import java.util.IdentityHashMap;
import java.util.Map;

public abstract class SnapshotJournal<T> {
    private final Map<Transaction, T> snapshots = new IdentityHashMap<>();

    protected abstract T createSnapshot();
    protected abstract void revertToSnapshot(T snapshot);

    public void updateSnapshots(TransactionContext context) {
        Transaction transaction = (Transaction) context;
        if (!snapshots.containsKey(transaction)) {
            snapshots.put(transaction, createSnapshot());
            transaction.journals.add(this);
        }
    }

    void end(Transaction transaction, boolean committed) {
        T snapshot = snapshots.remove(transaction);
        // A committed snapshot is dropped here instead of being passed to an enclosing
        // transaction, as NeoForge does.
        if (!committed) { revertToSnapshot(snapshot); }
    }
}
