package io.github.quavotor.wireworks;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.neoforge.common.brewing.IBrewingRecipe;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

/** Bioresin brewed in a brewing stand: each pairing's ingredient on a water bottle. */
public final class BioresinBrewing {
    public static final List<Pairing> PAIRINGS = List.of(new Pairing(Items.SUGAR_CANE));

    private BioresinBrewing() {}

    static void register(RegisterBrewingRecipesEvent event) {
        PAIRINGS.forEach(event.getBuilder()::addRecipe);
    }

    /** An ingredient that brews a water bottle into bioresin. */
    public record Pairing(Item ingredient) implements IBrewingRecipe {

        /** A fresh water bottle, the bottle this pairing brews. */
        public ItemStack bottleStack() {
            return PotionContents.createItemStack(Items.POTION, Potions.WATER);
        }

        @Override
        public boolean isInput(ItemStack input) {
            return ItemStack.isSameItemSameComponents(input, bottleStack());
        }

        @Override
        public boolean isIngredient(ItemStack stack) {
            return stack.is(ingredient);
        }

        @Override
        public ItemStack getOutput(ItemStack input, ItemStack stack) {
            return isInput(input) && isIngredient(stack) ? new ItemStack(WireworksRegistries.BIORESIN.get()) : ItemStack.EMPTY;
        }
    }
}
