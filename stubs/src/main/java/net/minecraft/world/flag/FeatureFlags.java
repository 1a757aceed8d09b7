// Stand-in for Minecraft.
package net.minecraft.world.flag;

public final class FeatureFlags {
    /**
     * A registry holding no flags, where Minecraft's holds the built-in ones.
     */
    public static final FeatureFlagRegistry REGISTRY = new FeatureFlagRegistry();

    private FeatureFlags() {}
}
