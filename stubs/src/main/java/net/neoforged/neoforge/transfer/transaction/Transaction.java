// Stand-in for NeoForge.
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Only root transactions exist here; NeoForge also opens nested ones inside an outer transaction.
 */
public final class Transaction implements TransactionContext, AutoCloseable {
    private static final ThreadLocal<Transaction> OPEN = new ThreadLocal<>();
    final List<SnapshotJournal<?>> journals = new ArrayList<>();
    private boolean committed;

    private Transaction() {}

    public static Transaction openRoot() {
        if (OPEN.get() != null) { throw new IllegalStateException("a transaction is already open"); }
        OPEN.set(new Transaction());
        return OPEN.get();
    }

    public void commit() {
        committed = true;
        close();
    }

    public void close() {
        if (OPEN.get() == this) {
            OPEN.remove();
            journals.reversed().forEach(journal -> journal.end(this, committed));
        }
    }
}
