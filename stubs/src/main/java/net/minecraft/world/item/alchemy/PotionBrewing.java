// Stand-in for Minecraft.
package net.minecraft.world.item.alchemy;

import java.util.*;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;

public class PotionBrewing {
    private final List<Mix> mixes;
    private final List<IBrewingRecipe> recipes;

    private PotionBrewing(List<Mix> mixes, List<IBrewingRecipe> recipes) {
        this.mixes = List.copyOf(mixes);
        this.recipes = List.copyOf(recipes);
    }

    public static void addVanillaMixes(Builder builder) {
        builder.addMix(Potions.WATER, Items.NETHER_WART, Potions.AWKWARD);
        builder.addMix(Potions.WATER, Items.GLOWSTONE_DUST, Potions.THICK);
        builder.addMix(Potions.WATER, Items.REDSTONE, Potions.MUNDANE);
        builder.addStartMix(Items.SUGAR, Potions.SWIFTNESS);
        builder.addStartMix(Items.BLAZE_POWDER, Potions.STRENGTH);
    }

    public boolean isIngredient(ItemStack stack) {
        return mixes.stream().anyMatch(mix -> stack.is(mix.ingredient())) || recipes.stream().anyMatch(recipe -> recipe.isIngredient(stack));
    }

    public boolean hasMix(ItemStack input, ItemStack ingredient) { return brew(input, ingredient) != null; }

    public ItemStack mix(ItemStack ingredient, ItemStack input) {
        ItemStack output = brew(input, ingredient);
        return output == null ? input : output;
    }

    private ItemStack brew(ItemStack input, ItemStack ingredient) {
        if (input.isEmpty() || ingredient.isEmpty()) { return null; }
        PotionContents contents = input.get(DataComponents.POTION_CONTENTS);
        if (input.is(Items.POTION) && contents != null) {
            for (Mix mix : mixes) {
                if (ingredient.is(mix.ingredient()) && contents.is(mix.from())) {
                    return PotionContents.createItemStack(Items.POTION, mix.to());
                }
            }
        }
        for (IBrewingRecipe recipe : recipes) {
            if (recipe.isInput(input) && recipe.isIngredient(ingredient)) {
                ItemStack output = recipe.getOutput(input, ingredient);
                if (!output.isEmpty()) { return output; }
            }
        }
        return null;
    }

    private record Mix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {}

    public static class Builder {
        private final List<Mix> mixes = new ArrayList<>();
        private final List<IBrewingRecipe> recipes = new ArrayList<>();

        public Builder(FeatureFlagSet enabled) {}

        public void addMix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {
            mixes.add(new Mix(from, ingredient, to));
        }

        public void addStartMix(Item ingredient, Holder<Potion> result) {
            addMix(Potions.WATER, ingredient, Potions.MUNDANE);
            addMix(Potions.AWKWARD, ingredient, result);
        }

        public void addRecipe(IBrewingRecipe recipe) { recipes.add(recipe); }

        public PotionBrewing build() { return new PotionBrewing(mixes, recipes); }
    }
}
