// Stand-in for Minecraft.
package net.minecraft.world.item.alchemy;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;

public class PotionBrewing {
    private final List<IBrewingRecipe> recipes;

    private PotionBrewing(List<IBrewingRecipe> recipes) { this.recipes = List.copyOf(recipes); }

    public static void addVanillaMixes(Builder builder) {
        builder.addMix(Potions.WATER, Items.NETHER_WART, Potions.AWKWARD);
        builder.addMix(Potions.WATER, Items.GLOWSTONE_DUST, Potions.THICK);
        builder.addMix(Potions.WATER, Items.REDSTONE, Potions.MUNDANE);
        builder.addStartMix(Items.SUGAR, Potions.SWIFTNESS);
        builder.addStartMix(Items.BLAZE_POWDER, Potions.STRENGTH);
    }

    public boolean hasMix(ItemStack input, ItemStack ingredient) { return !mix(ingredient, input).isEmpty(); }

    public ItemStack mix(ItemStack ingredient, ItemStack input) {
        return recipes.stream().filter(recipe -> recipe.isInput(input) && recipe.isIngredient(ingredient)).findFirst()
                .map(recipe -> recipe.getOutput(input, ingredient)).orElse(ItemStack.EMPTY);
    }

    public static class Builder {
        private final List<IBrewingRecipe> recipes = new ArrayList<>();

        /**
         * Enabled flags are ignored here; Minecraft skips mixes whose items or potions are not
         * enabled.
         */
        public Builder(FeatureFlagSet enabled) {}

        public void addMix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
            recipes.add(new IBrewingRecipe() {
                public boolean isInput(ItemStack input) {
                    PotionContents contents = input.get(DataComponents.POTION_CONTENTS);
                    // Only plain potions match; Minecraft's mixes also take splash and lingering
                    // potions.
                    return input.is(Items.POTION) && contents != null && contents.is(from);
                }

                public boolean isIngredient(ItemStack stack) { return stack.is(ingredient); }
                public ItemStack getOutput(ItemStack input, ItemStack stack) { return PotionContents.createItemStack(Items.POTION, to); }
            });
        }

        public void addStartMix(Item ingredient, Holder<Potion> result) {
            addMix(Potions.WATER, ingredient, Potions.MUNDANE);
            addMix(Potions.AWKWARD, ingredient, result);
        }

        public void addRecipe(IBrewingRecipe recipe) { recipes.add(recipe); }
        public PotionBrewing build() { return new PotionBrewing(recipes); }
    }
}
