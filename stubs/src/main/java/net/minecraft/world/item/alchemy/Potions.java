// Stand-in for Minecraft.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Potions here carry just a name and no effects, unlike Minecraft's, whose swiftness and strength
 * potions give status effects.
 */
public final class Potions {
    public static final Holder<Potion> WATER = register("water");
    public static final Holder<Potion> MUNDANE = register("mundane");
    public static final Holder<Potion> THICK = register("thick");
    public static final Holder<Potion> AWKWARD = register("awkward");
    public static final Holder<Potion> SWIFTNESS = register("swiftness");
    public static final Holder<Potion> STRENGTH = register("strength");

    private Potions() {}

    private static Holder<Potion> register(String name) {
        return BuiltInRegistries.POTION.wrapAsHolder(
                Registry.register(BuiltInRegistries.POTION, Identifier.withDefaultNamespace(name), new Potion(name)));
    }
}
