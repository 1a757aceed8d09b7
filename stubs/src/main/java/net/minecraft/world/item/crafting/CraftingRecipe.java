// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<CraftingInput> {

    default RecipeType<CraftingRecipe> getType() { return RecipeType.CRAFTING; }
}
