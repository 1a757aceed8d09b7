package io.github.quavotor.wireworks.gametest;

import io.github.quavotor.wireworks.BioresinBrewing;
import io.github.quavotor.wireworks.WireworksRegistries;
import io.github.quavotor.wireworks.WireworksTags;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;

/**
 * Bioresin, tested where a player meets it: in the brewing stand, on the crafting grid, and against
 * the plastic resin tag.
 *
 * <p>The brew takes ticks, so {@code succeedWhen} retries its assertions until the results land.</p>
 */
final class BioresinTests {

    /** Where the brewing stand is placed in the test structure. */
    private static final BlockPos STAND = new BlockPos(4, 1, 4);

    /**
     * Holds only static tests and is never instantiated.
     */
    private BioresinTests() {}

    static void register(WireworksGameTests.Registrar tests) {
        // The brew needs ticks to finish, so this test gets 460 ticks while the others get one.
        tests.test("a_water_bottle_brewed_with_sugar_cane_gives_bioresin", 460, BioresinTests::brews);
        tests.test("vanillas_brewing_table_has_no_mix_on_a_bioresin_pairing", 1, BioresinTests::vanillaHasNoMix);
        tests.test("honeycomb_and_kelp_craft_bioresin", 1, BioresinTests::crafts);
        tests.test("bioresin_is_a_plastic_resin", 1, BioresinTests::isAPlasticResin);
    }

    /**
     * A vanilla brewing stand, filled the way a player fills it: the pairing's bottle in each
     * side slot, sugar cane above them, and Blaze Powder to feed the stand. Vanilla does the rest.
     */
    private static void brews(GameTestHelper helper) {
        // Uses the pairing whose ingredient is sugar cane; orElseThrow fails the test at once if
        // bioresin has no such pairing.
        BioresinBrewing.Pairing pairing = BioresinBrewing.PAIRINGS.stream()
                .filter(relation -> relation.ingredient() == Items.SUGAR_CANE)
                .findFirst().orElseThrow();

        helper.setBlock(STAND, Blocks.BREWING_STAND);
        BrewingStandBlockEntity stand = helper.getBlockEntity(STAND, BrewingStandBlockEntity.class);
        // Slots 0 to 2 are the three bottle slots, and each gets its own fresh stack from the
        // pairing.
        for (int slot = 0; slot < 3; slot++) {
            stand.setItem(slot, pairing.bottleStack());
        }
        // Slot 3 is the ingredient slot above the bottles and slot 4 the fuel slot.
        stand.setItem(3, new ItemStack(Items.SUGAR_CANE));
        stand.setItem(4, new ItemStack(Items.BLAZE_POWDER));

        // Retried every tick until all three bottle slots hold bioresin or the time runs out.
        helper.succeedWhen(() -> {
            for (int slot = 0; slot < 3; slot++) {
                helper.assertTrue(stand.getItem(slot).is(WireworksRegistries.BIORESIN.get()),
                        "slot " + slot + " holds " + stand.getItem(slot));
            }
        });
    }

    /**
     * There is at least one bioresin pairing, and vanilla's own brewing mixes brew none of them,
     * so no pairing is shadowed by a vanilla mix.
     */
    private static void vanillaHasNoMix(GameTestHelper helper) {
        // Without this check an empty pairing list would pass the loop below vacuously.
        helper.assertFalse(BioresinBrewing.PAIRINGS.isEmpty(), "bioresin has no brewing pairing");

        // Builds a fresh table holding every feature flag and only vanilla's mixes, so mod
        // additions cannot make a pairing look taken.
        PotionBrewing.Builder builder = new PotionBrewing.Builder(FeatureFlags.REGISTRY.allFlags());
        PotionBrewing.addVanillaMixes(builder);
        PotionBrewing vanilla = builder.build();

        for (BioresinBrewing.Pairing pairing : BioresinBrewing.PAIRINGS) {
            ItemStack ingredient = new ItemStack(pairing.ingredient());
            // Any vanilla mix on the same bottle and ingredient would overlap the bioresin brew.
            helper.assertFalse(vanilla.hasMix(pairing.bottleStack(), ingredient),
                    "vanilla already brews " + pairing.bottleStack() + " with " + ingredient);
        }
        helper.succeed();
    }

    /**
     * Honeycomb beside kelp on a 2x1 grid is looked up through the server's recipe manager, the way
     * a crafting grid finds it, and assembles bioresin.
     */
    private static void crafts(GameTestHelper helper) {
        // Two columns and one row: honeycomb on the left, kelp on the right.
        CraftingInput grid = CraftingInput.of(2, 1,
                List.of(new ItemStack(Items.HONEYCOMB), new ItemStack(Items.KELP)));

        // Looks the grid up through the server's recipe manager rather than naming a recipe, so
        // whichever recipe matches is the one tested.
        Optional<RecipeHolder<CraftingRecipe>> found = helper.getLevel().getServer()
                .getRecipeManager()
                .getRecipeFor(RecipeType.CRAFTING, grid, helper.getLevel());

        helper.assertTrue(found.isPresent(), "no recipe crafts honeycomb and kelp");

        // Assembles the result from the grid, checking what the matched recipe yields and not only
        // that one matched.
        ItemStack result = found.orElseThrow().value().assemble(grid);
        helper.assertTrue(result.is(WireworksRegistries.BIORESIN.get()), "honeycomb and kelp craft " + result);
        helper.succeed();
    }

    /** Bioresin is in the plastic resins tag. */
    private static void isAPlasticResin(GameTestHelper helper) {
        // Checks the tag through an item stack, so it reads the tag data loaded into the running
        // server.
        helper.assertTrue(new ItemStack(WireworksRegistries.BIORESIN.get()).is(WireworksTags.PLASTIC_RESINS),
                "bioresin is not in #" + WireworksTags.PLASTIC_RESINS.location());
        helper.succeed();
    }
}
