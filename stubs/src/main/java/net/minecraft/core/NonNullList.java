// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Collections;

public class NonNullList<E> extends ArrayList<E> {

    /**
     * Unlike Minecraft's fixed-size list, which rejects null, this one can grow and accepts null.
     */
    private NonNullList(int size, E fill) { super(Collections.nCopies(size, fill)); }
    public static <E> NonNullList<E> withSize(int size, E fill) { return new NonNullList<>(size, fill); }
}
