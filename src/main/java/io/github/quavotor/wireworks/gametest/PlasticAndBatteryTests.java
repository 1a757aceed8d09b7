/*
 * Game tests that check Wireworks' plastic and battery against the live server's recipes and item
 * tags. register adds four checks, each tied to one static method here. Every check asserts
 * through the GameTestHelper, where a failed assertion throws and ends the check before its
 * closing succeed call. Recipe lookups go through the level's recipe access or the server's recipe
 * manager, and ownRecipes narrows the full recipe list to the wireworks namespace.
 */
package io.github.quavotor.wireworks.gametest;

import io.github.quavotor.wireworks.WireworksRegistries;
import io.github.quavotor.wireworks.WireworksTags;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.BlastingRecipe;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;

/** The two vanilla-crafted goods Wireworks adds — plastic and the battery — their recipes and the tags that judge them. */
final class PlasticAndBatteryTests {

    private PlasticAndBatteryTests() {}

    static void register(WireworksGameTests.Registrar tests) {
        tests.test("every_plastic_resin_blasts_into_one_plastic", 1, PlasticAndBatteryTests::blastsPlastic);
        tests.test("battery_is_crafted_from_a_cathode_an_anode_and_an_electrolyte", 1, PlasticAndBatteryTests::craftsBattery);
        tests.test("the_battery_tags_hold_their_vanilla_defaults", 1, PlasticAndBatteryTests::batteryTagDefaults);
        tests.test("the_machines_take_plastic_or_batteries_and_the_small_and_medium_poles_neither", 1, PlasticAndBatteryTests::machinesTake);
    }

    // --- plastic --------------------------------------------------------------------------------------------------------------------------------------------------------------

    private static void blastsPlastic(GameTestHelper helper) {
        // Only the type is compared, so every wireworks recipe of another type, such as crafting,
        // is dropped before the count.
        List<RecipeHolder<?>> blasting = ownRecipes(helper).stream()
                .filter(holder -> holder.value().getType() == RecipeType.BLASTING)
                .toList();
        // Wireworks has exactly one blasting recipe; any further one fails here.
        helper.assertValueEqual(blasting.size(), 1, "blasting recipes of wireworks");
        // An unbound tag yields an empty iterable rather than an error.
        Iterable<Holder<Item>> resins = BuiltInRegistries.ITEM.getTagOrEmpty(WireworksTags.PLASTIC_RESINS);
        // Without this guard an empty tag would skip the loop and pass without testing any resin.
        helper.assertTrue(resins.iterator().hasNext(), "#" + WireworksTags.PLASTIC_RESINS.location() + " is empty");
        // Walking the tag rather than naming the items: every resin entry is exercised.
        for (Holder<Item> resin : resins) {
            SingleRecipeInput input = new SingleRecipeInput(new ItemStack(resin));
            // The lookup can match a blasting recipe from any namespace, so the check rests on the
            // output below rather than on which recipe answered.
            Optional<RecipeHolder<BlastingRecipe>> recipe = helper.getLevel().recipeAccess()
                    .getRecipeFor(RecipeType.BLASTING, input, helper.getLevel());
            helper.assertTrue(recipe.isPresent(), "no blasting recipe takes " + resin.getRegisteredName());
            // Assembling from the same input gives the exact stack the furnace would make, so a
            // recipe that yields two plastic fails the count check below.
            ItemStack made = recipe.orElseThrow().value().assemble(input);
            helper.assertTrue(made.is(WireworksRegistries.PLASTIC.get()) && made.getCount() == 1,
                    resin.getRegisteredName() + " blasts into " + made + ", not one plastic");
        }
        helper.succeed();
    }

    // --- battery --------------------------------------------------------------------------------------------------------------------------------------------------------------

    private static void craftsBattery(GameTestHelper helper) {
        // A grid three wide and one tall holds the three items in one row, copper first, then
        // iron, then redstone.
        CraftingInput input = CraftingInput.of(3, 1, List.of(
                new ItemStack(Items.COPPER_INGOT),
                new ItemStack(Items.IRON_INGOT),
                new ItemStack(Items.REDSTONE)));
        // Any crafting recipe matching this row answers, and the assertion below then checks that
        // it makes a battery.
        Optional<RecipeHolder<CraftingRecipe>> recipe = helper.getLevel().recipeAccess()
                .getRecipeFor(RecipeType.CRAFTING, input, helper.getLevel());
        helper.assertTrue(recipe.isPresent(), "no recipe crafts a copper ingot, an iron ingot and redstone");
        ItemStack made = recipe.orElseThrow().value().assemble(input);
        // The stack must be a battery with a count of exactly one.
        helper.assertTrue(made.is(WireworksRegistries.BATTERY.get()) && made.getCount() == 1,
                "they craft " + made + ", not one battery");
        helper.succeed();
    }

    /** The battery tags hold their vanilla defaults: copper as cathode, iron as anode, redstone as electrolyte. */
    private static void batteryTagDefaults(GameTestHelper helper) {
        // Each check uses a fresh single stack, so the result depends only on the tag bindings
        // loaded in this run.
        helper.assertTrue(new ItemStack(Items.COPPER_INGOT).is(WireworksTags.CATHODES),
                "a copper ingot is not a cathode");
        helper.assertTrue(new ItemStack(Items.IRON_INGOT).is(WireworksTags.ANODES),
                "an iron ingot is not an anode");
        helper.assertTrue(new ItemStack(Items.REDSTONE).is(WireworksTags.ELECTROLYTES),
                "redstone is not an electrolyte");
        helper.succeed();
    }

    /**
     * The machines take the two goods — the solar panel, transformer, large pole and transmission pole plastic, the
     * accumulator a battery, the small and medium poles neither — read off their recipes' placement info.
     */
    private static void machinesTake(GameTestHelper helper) {
        Item plastic = WireworksRegistries.PLASTIC.get();
        Item battery = WireworksRegistries.BATTERY.get();
        // An empty list means the machine's recipe must take neither plastic nor a battery. Map.of
        // gives no iteration order, so when several machines are wrong, the one reported first can
        // differ between runs.
        Map<String, List<Item>> takes = Map.of(
                "solar_panel", List.of(plastic),
                "transformer", List.of(plastic),
                "large_pole", List.of(plastic),
                "transmission_pole", List.of(plastic),
                "accumulator", List.of(battery),
                "small_pole", List.of(),
                "medium_pole", List.of());
        for (Map.Entry<String, List<Item>> machine : takes.entrySet()) {
            // The recipe id is the map key under the wireworks namespace, for example
            // wireworks:accumulator.
            ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE,
                    Identifier.fromNamespaceAndPath("wireworks", machine.getKey()));
            Optional<RecipeHolder<?>> holder = helper.getLevel().getServer().getRecipeManager().byKey(key);
            helper.assertTrue(holder.isPresent(), "no recipe " + key.identifier());
            // Placement info lists the ingredients the recipe consumes, and each one is tested
            // against the two goods.
            List<Ingredient> ingredients = holder.orElseThrow().value().placementInfo().ingredients();
            // Both goods are checked for every machine, so an unexpected ingredient fails as
            // surely as a missing one: for accumulator, plastic must test false and battery true,
            // and for small_pole both must be false.
            for (Item part : List.of(plastic, battery)) {
                // An ingredient matches when it accepts a single stack of the part, so a tag-based
                // ingredient that includes the part also counts.
                boolean taken = ingredients.stream().anyMatch(ingredient -> ingredient.test(new ItemStack(part)));
                helper.assertValueEqual(taken, machine.getValue().contains(part),
                        machine.getKey() + " takes " + BuiltInRegistries.ITEM.getKey(part));
            }
        }
        helper.succeed();
    }

    /** Wireworks' own recipes in the run. */
    private static List<RecipeHolder<?>> ownRecipes(GameTestHelper helper) {
        // The filter keeps only recipes whose id namespace is wireworks and ignores every other
        // namespace.
        return helper.getLevel().getServer().getRecipeManager().getRecipes().stream()
                .filter(holder -> holder.id().identifier().getNamespace().equals("wireworks"))
                .toList();
    }
}
