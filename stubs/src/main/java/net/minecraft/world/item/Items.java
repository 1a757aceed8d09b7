// Stand-in for Minecraft.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.*;

/**
 * Holds only a small set of vanilla items; each field registers its item when this class first
 * loads, so those ids exist only once something has touched the class.
 */
public final class Items {
    public static final Item AIR = block(Blocks.AIR);
    public static final Item STONE = block(Blocks.STONE);
    public static final Item GLASS = block(Blocks.GLASS);
    public static final Item BREWING_STAND = block(Blocks.BREWING_STAND);
    public static final Item STICK = item("stick", new Item.Properties());
    public static final Item COPPER_INGOT = item("copper_ingot", new Item.Properties());
    public static final Item IRON_INGOT = item("iron_ingot", new Item.Properties());
    public static final Item REDSTONE = item("redstone", new Item.Properties());
    public static final Item GLOWSTONE_DUST = item("glowstone_dust", new Item.Properties());
    public static final Item SUGAR_CANE = item("sugar_cane", new Item.Properties());
    public static final Item SUGAR = item("sugar", new Item.Properties());
    public static final Item NETHER_WART = item("nether_wart", new Item.Properties());
    public static final Item HONEYCOMB = item("honeycomb", new Item.Properties());
    public static final Item KELP = item("kelp", new Item.Properties());
    public static final Item BLAZE_ROD = item("blaze_rod", new Item.Properties());
    public static final Item BLAZE_POWDER = item("blaze_powder", new Item.Properties());
    public static final Item POTION = item("potion", new Item.Properties().stacksTo(1));
    public static final Item BUCKET = item("bucket", new Item.Properties().stacksTo(16));
    public static final Item WATER_BUCKET = item("water_bucket", new Item.Properties().stacksTo(1).craftRemainder(BUCKET));
    public static final Item LAVA_BUCKET = item("lava_bucket", new Item.Properties().stacksTo(1).craftRemainder(BUCKET));

    private Items() {}

    private static Item block(Block block) {
        return register(BuiltInRegistries.BLOCK.getKey(block).getPath(), new BlockItem(block, new Item.Properties()));
    }

    private static Item item(String name, Item.Properties properties) { return register(name, new Item(properties)); }

    private static Item register(String name, Item item) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), item);
    }
}
