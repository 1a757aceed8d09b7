// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;

public record HolderSet<T>(List<Holder<T>> contents) implements Iterable<Holder<T>> {

    public Stream<Holder<T>> stream() { return contents.stream(); }
    public Iterator<Holder<T>> iterator() { return contents.iterator(); }
}
