// Stand-in for NeoForge.
package net.neoforged.neoforge.transfer.transaction;

import java.util.*;

public abstract class SnapshotJournal<T> {
    private final Map<Transaction, T> snapshots = new IdentityHashMap<>();

    protected abstract T createSnapshot();

    protected abstract void revertToSnapshot(T snapshot);

    protected void onRootCommit(T originalState) {}

    public void updateSnapshots(TransactionContext tx) {
        Transaction transaction = (Transaction) tx;
        transaction.checkOpen();
        if (!snapshots.containsKey(transaction)) {
            snapshots.put(transaction, createSnapshot());
            transaction.enlist(this);
        }
    }

    void rollback(Transaction transaction) { revertToSnapshot(snapshots.remove(transaction)); }

    void commit(Transaction transaction, Transaction parent) {
        T snapshot = snapshots.remove(transaction);
        if (parent == null) { onRootCommit(snapshot); } else if (!snapshots.containsKey(parent)) {
            snapshots.put(parent, snapshot);
            parent.enlist(this);
        }
    }
}
