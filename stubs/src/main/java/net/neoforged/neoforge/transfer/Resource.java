// Stand-in for NeoForge.
package net.neoforged.neoforge.transfer;

public interface Resource {
    boolean isEmpty();
}
