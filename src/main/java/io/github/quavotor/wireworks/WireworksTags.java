/*
 * Builds tag keys under the mod's namespace: seven item tags and two block tags. A key is only a
 * name, so which items or blocks it holds comes from tag data loaded at runtime, and an empty tag
 * matches nothing.
 */
package io.github.quavotor.wireworks;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/** The tags Wireworks reads; each is filled in the mod's data. */
public final class WireworksTags {
    public static final TagKey<Item> PLASTIC_RESINS = item("plastic_resins");
    public static final TagKey<Item> CATHODES = item("cathodes");
    public static final TagKey<Item> ANODES = item("anodes");
    public static final TagKey<Item> ELECTROLYTES = item("electrolytes");
    /**
     * ReactorMenu's shift-click sends only items in this tag into the reactor's first slot.
     */
    public static final TagKey<Item> FISSION_FUEL = item("fission_fuel");
    public static final TagKey<Item> FISSILE = item("fissile");
    public static final TagKey<Item> WIRE_TOOLS = item("wire_tools");
    public static final TagKey<Block> GENERATORS = TagKey.create(Registries.BLOCK, id("generators"));
    public static final TagKey<Block> ACCUMULATORS = TagKey.create(Registries.BLOCK, id("accumulators"));

    private WireworksTags() {}

    private static TagKey<Item> item(String name) {
        return TagKey.create(Registries.ITEM, id(name));
    }

    /**
     * Pairs the mod id with the path, so item("anodes") gives wireworks:anodes.
     */
    private static Identifier id(String name) {
        return Identifier.fromNamespaceAndPath(Wireworks.MOD_ID, name);
    }
}
