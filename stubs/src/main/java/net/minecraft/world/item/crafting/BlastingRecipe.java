// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.List;

import com.google.gson.JsonObject;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class BlastingRecipe implements Recipe<SingleRecipeInput> {
    private final Ingredient ingredient;
    private final ItemStack result;

    BlastingRecipe(JsonObject json) {
        ingredient = Ingredient.fromJson(json.get("ingredient"));
        result = RecipeSerializer.result(json);
    }

    @Override
    public boolean matches(SingleRecipeInput input, Level level) { return ingredient.test(input.item()); }

    @Override
    public ItemStack assemble(SingleRecipeInput input) { return result.copy(); }

    @Override
    public RecipeType<BlastingRecipe> getType() { return RecipeType.BLASTING; }

    @Override
    public RecipeSerializer<BlastingRecipe> getSerializer() { return RecipeSerializer.BLASTING_RECIPE; }

    @Override
    public PlacementInfo placementInfo() { return new PlacementInfo(List.of(ingredient)); }
}
