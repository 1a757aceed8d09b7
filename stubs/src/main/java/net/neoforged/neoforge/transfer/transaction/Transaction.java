// Stand-in for NeoForge.
package net.neoforged.neoforge.transfer.transaction;

import java.util.*;

public final class Transaction implements TransactionContext, AutoCloseable {
    private static final ThreadLocal<Transaction> INNERMOST = new ThreadLocal<>();
    private final Transaction parent;
    private final List<SnapshotJournal<?>> journals = new ArrayList<>();
    private boolean closed;

    private Transaction(Transaction parent) { this.parent = parent; }

    public static Transaction openRoot() {
        if (INNERMOST.get() != null) { throw new IllegalStateException("a root transaction is already open"); }
        return push(new Transaction(null));
    }

    private static Transaction push(Transaction transaction) {
        INNERMOST.set(transaction);
        return transaction;
    }

    public void commit() {
        List<SnapshotJournal<?>> touched = end();
        touched.forEach(journal -> journal.commit(this, parent));
    }

    @Override
    public void close() {
        if (!closed) {
            List<SnapshotJournal<?>> touched = end();
            for (int i = touched.size() - 1; i >= 0; i--) {
                touched.get(i).rollback(this);
            }
        }
    }

    private List<SnapshotJournal<?>> end() {
        checkOpen();
        if (INNERMOST.get() != this) { throw new IllegalStateException("a nested transaction is still open"); }
        closed = true;
        INNERMOST.set(parent);
        return journals;
    }

    void checkOpen() {
        if (closed) { throw new IllegalStateException("the transaction is closed"); }
    }

    void enlist(SnapshotJournal<?> journal) { journals.add(journal); }
}
