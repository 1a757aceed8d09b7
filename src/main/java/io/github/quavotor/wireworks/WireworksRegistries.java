/*
 * Queues every block, item and block entity type on three deferred registers, in the order of the
 * static initialisers: plain items, one pole per PoleTier, the other blocks, the footprints and
 * then the entity types. Every block goes through block(), which also registers a BlockItem of the
 * same name. Blocks, footprints and entity types refer to one another only inside suppliers, so
 * the cycle between a machine block, its footprint and its entity type is resolved when the
 * registries fire, not at class load. No holder resolves until register has attached the registers
 * to the mod bus.
 */
package io.github.quavotor.wireworks;

import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Every block and item of Wireworks. */
public final class WireworksRegistries {
    /**
     * Nothing is created when these are made; each register only collects suppliers until
     * register() attaches it to the mod bus.
     */
    private static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, Wireworks.MOD_ID);
    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, Wireworks.MOD_ID);
    private static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, Wireworks.MOD_ID);

    public static final DeferredHolder<Item, Item> BIORESIN = item("bioresin");
    public static final DeferredHolder<Item, Item> PLASTIC = item("plastic");
    public static final DeferredHolder<Item, Item> BATTERY = item("battery");
    public static final DeferredHolder<Item, Item> FUEL_CELL = item("fuel_cell");
    public static final DeferredHolder<Item, Item> DEPLETED_FUEL_CELL = item("depleted_fuel_cell");

    /**
     * Filled by the static block below, which runs at class load in source order, before pole()
     * can be called.
     */
    private static final Map<PoleTier, DeferredHolder<Block, SupplyAreaPoleBlock>> POLES = new EnumMap<>(PoleTier.class);

    static {
        // The name comes from the tier's name lower-cased with Locale.ROOT, so a tier named LARGE
        // becomes large_pole whatever the system locale is; each lambda captures its own tier.
        for (PoleTier tier : PoleTier.values()) {
            POLES.put(tier, block(tier.name().toLowerCase(Locale.ROOT) + "_pole",
                    () -> new SupplyAreaPoleBlock(tier, BlockBehaviour.Properties.of())));
        }
    }

    /** Supplies its area without limit. */
    public static final DeferredHolder<Block, SupplyAreaPoleBlock> CREATIVE_POLE = block("creative_pole",
            () -> new SupplyAreaPoleBlock(PoleTier.LARGE, BlockBehaviour.Properties.of()));
    /** Joins a pole network to a transmission line. */
    public static final DeferredHolder<Block, SupplyAreaPoleBlock> TRANSFORMER = block("transformer",
            () -> new SupplyAreaPoleBlock(PoleTier.TRANSMISSION, BlockBehaviour.Properties.of()));
    /**
     * The entity type is read through a lambda and a qualified name because SOLAR_PANEL_ENTITY is
     * declared further down and is still null when this line runs; the lambda reads it only once
     * the block asks for its type.
     */
    public static final DeferredHolder<Block, MachineBlock> SOLAR_PANEL = single("solar_panel",
            () -> WireworksRegistries.SOLAR_PANEL_ENTITY.get());
    public static final DeferredHolder<Block, MachineBlock> ACCUMULATOR = single("accumulator",
            () -> WireworksRegistries.ACCUMULATOR_ENTITY.get());
    public static final DeferredHolder<Block, MachineBlock> BOILER = single("boiler", () -> WireworksRegistries.BOILER_ENTITY.get());
    /**
     * Both the footprint and the entity holder are read inside the block supplier, which runs only
     * at registration, after the static fields below have been set.
     */
    public static final DeferredHolder<Block, SteamGeneratorBlock> STEAM_ENGINE = block("steam_engine",
            () -> new SteamGeneratorBlock(() -> WireworksRegistries.STEAM_ENGINE_FOOTPRINT,
                    WireworksRegistries.STEAM_ENGINE_ENTITY, BlockBehaviour.Properties.of()));
    public static final DeferredHolder<Block, SteamGeneratorBlock> STEAM_TURBINE = block("steam_turbine",
            () -> new SteamGeneratorBlock(() -> WireworksRegistries.STEAM_TURBINE_FOOTPRINT,
                    WireworksRegistries.STEAM_TURBINE_ENTITY, BlockBehaviour.Properties.of()));
    public static final DeferredHolder<Block, MachineBlock> REACTOR = block("reactor",
            () -> new MachineBlock(() -> WireworksRegistries.REACTOR_FOOTPRINT, WireworksRegistries.REACTOR_ENTITY,
                    BlockBehaviour.Properties.of()));

    /** The steam engine: three blocks in a line along its facing. */
    public static final MachineFootprint STEAM_ENGINE_FOOTPRINT = MachineFootprint.box(STEAM_ENGINE, 1, 1, 3);
    /** The steam turbine: three wide and two high, the anchor at the bottom middle. */
    public static final MachineFootprint STEAM_TURBINE_FOOTPRINT = MachineFootprint.box(STEAM_TURBINE, 3, 2, 1);
    /** The reactor: three blocks each way, the anchor at the bottom centre. */
    public static final MachineFootprint REACTOR_FOOTPRINT = MachineFootprint.box(REACTOR, 3, 3, 3);

    /** The steam engine burns 5 mB of steam a tick into 900 FE. */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SteamGeneratorBlockEntity>> STEAM_ENGINE_ENTITY =
            BLOCK_ENTITIES.register("steam_engine", () -> new BlockEntityType<>((pos, state) -> new SteamGeneratorBlockEntity(
                    WireworksRegistries.STEAM_ENGINE_ENTITY.get(), pos, state, SteamFluids.STEAM_SOURCE, 5, 900), STEAM_ENGINE.get()));
    /**
     * The turbine's entity class fixes its own fluid, burn and output, so a constructor reference
     * is enough, unlike the engine above, whose figures are passed in.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SteamTurbineBlockEntity>> STEAM_TURBINE_ENTITY =
            BLOCK_ENTITIES.register("steam_turbine", () -> new BlockEntityType<>(SteamTurbineBlockEntity::new, STEAM_TURBINE.get()));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ReactorBlockEntity>> REACTOR_ENTITY =
            BLOCK_ENTITIES.register("reactor", () -> new BlockEntityType<>(ReactorBlockEntity::new, REACTOR.get()));

    /**
     * Each BlockEntityType names the one block it may stand in, and SOLAR_PANEL.get() is called
     * only inside the supplier, once blocks exist.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SolarPanelBlockEntity>> SOLAR_PANEL_ENTITY =
            BLOCK_ENTITIES.register("solar_panel", () -> new BlockEntityType<>(SolarPanelBlockEntity::new, SOLAR_PANEL.get()));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<AccumulatorBlockEntity>> ACCUMULATOR_ENTITY =
            BLOCK_ENTITIES.register("accumulator", () -> new BlockEntityType<>(AccumulatorBlockEntity::new, ACCUMULATOR.get()));
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BoilerBlockEntity>> BOILER_ENTITY =
            BLOCK_ENTITIES.register("boiler", () -> new BlockEntityType<>(BoilerBlockEntity::new, BOILER.get()));

    private WireworksRegistries() {}

    /** The pole of the given tier. */
    public static DeferredHolder<Block, SupplyAreaPoleBlock> pole(PoleTier tier) {
        // Every tier is put in by the static block, so this gives null only for a null tier.
        return POLES.get(tier);
    }

    /**
     * Called once, from the Wireworks constructor, with the mod bus.
     */
    static void register(IEventBus modBus) {
        BLOCKS.register(modBus);
        ITEMS.register(modBus);
        BLOCK_ENTITIES.register(modBus);
    }

    private static DeferredHolder<Item, Item> item(String name) {
        return ITEMS.register(name, () -> new Item(new Item.Properties()));
    }

    /** A machine of one block. */
    private static DeferredHolder<Block, MachineBlock> single(String name,
            Supplier<? extends BlockEntityType<? extends MachineBlockEntity>> type) {
        // The footprint supplier always gives MachineFootprint.SINGLE; the caller's entity type
        // supplier is passed on unread.
        return block(name, () -> new MachineBlock(() -> MachineFootprint.SINGLE, type, BlockBehaviour.Properties.of()));
    }

    /** A block and the item that places it. */
    private static <B extends Block> DeferredHolder<Block, B> block(String name, Supplier<B> block) {
        // holder.get() runs inside the item supplier, so the block is looked up only when items
        // are registered, after the block registry has been filled.
        DeferredHolder<Block, B> holder = BLOCKS.register(name, block);
        ITEMS.register(name, () -> new BlockItem(holder.get(), new Item.Properties()));
        return holder;
    }
}
