// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.List;

import com.google.gson.JsonObject;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlastingRecipe implements Recipe<SingleRecipeInput> {
    private final Ingredient ingredient;
    private final ItemStack result;

    /**
     * Reads only ingredient and result; experience and cooking time are ignored, unlike Minecraft.
     */
    BlastingRecipe(JsonObject json) {
        ingredient = Ingredient.fromJson(json.get("ingredient"));
        result = RecipeSerializer.result(json);
    }

    public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }
    public ItemStack assemble(SingleRecipeInput input) { return result.copy(); }
    public RecipeType<BlastingRecipe> getType() { return RecipeType.BLASTING; }
    public RecipeSerializer<BlastingRecipe> getSerializer() { return RecipeSerializer.BLASTING_RECIPE; }
    public PlacementInfo placementInfo() { return new PlacementInfo(List.of(ingredient)); }
}
