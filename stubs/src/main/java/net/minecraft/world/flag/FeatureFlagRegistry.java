// Stand-in for Minecraft.
package net.minecraft.world.flag;

public final class FeatureFlagRegistry {
    private final FeatureFlagSet all = new FeatureFlagSet();

    /**
     * Returns a set that holds no flags, unlike Minecraft, whose registry returns every registered
     * flag.
     */
    public FeatureFlagSet allFlags() { return all; }
}
