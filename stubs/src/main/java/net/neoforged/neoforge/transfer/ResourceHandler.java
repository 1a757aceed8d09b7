// Stand-in for NeoForge.
package net.neoforged.neoforge.transfer;

import net.neoforged.neoforge.transfer.transaction.TransactionContext;

public interface ResourceHandler<T extends Resource> {
    int size();

    T getResource(int index);

    long getAmountAsLong(int index);

    default int getAmountAsInt(int index) { return (int) Math.min(getAmountAsLong(index), Integer.MAX_VALUE); }

    long getCapacityAsLong(int index, T resource);

    default int getCapacityAsInt(int index, T resource) {
        return (int) Math.min(getCapacityAsLong(index, resource), Integer.MAX_VALUE);
    }

    boolean isValid(int index, T resource);

    int insert(int index, T resource, int amount, TransactionContext tx);

    int extract(int index, T resource, int amount, TransactionContext tx);

    default int insert(T resource, int amount, TransactionContext tx) {
        int done = 0;
        for (int i = 0; i < size() && done < amount && !resource.isEmpty(); i++) {
            done += insert(i, resource, amount - done, tx);
        }
        return done;
    }

    default int extract(T resource, int amount, TransactionContext tx) {
        int done = 0;
        for (int i = 0; i < size() && done < amount && !resource.isEmpty(); i++) {
            done += extract(i, resource, amount - done, tx);
        }
        return done;
    }
}
