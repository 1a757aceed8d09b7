// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.stream.IntStream;

import com.google.gson.JsonObject;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
    private final List<Ingredient> ingredients;
    private final ItemStack result;

    ShapelessRecipe(JsonObject json) {
        ingredients = json.getAsJsonArray("ingredients").asList().stream().map(Ingredient::fromJson).toList();
        result = RecipeSerializer.result(json);
    }

    @Override
    public boolean matches(CraftingInput input, Level level) {
        List<ItemStack> stacks = IntStream.range(0, input.size()).mapToObj(input::getItem)
                .filter(stack -> !stack.isEmpty()).toList();
        return stacks.size() == ingredients.size() && assign(0, stacks, new boolean[stacks.size()]);
    }

    private boolean assign(int next, List<ItemStack> stacks, boolean[] used) {
        if (next == ingredients.size()) { return true; }
        for (int i = 0; i < stacks.size(); i++) {
            if (!used[i] && ingredients.get(next).test(stacks.get(i))) {
                used[i] = true;
                if (assign(next + 1, stacks, used)) { return true; }
                used[i] = false;
            }
        }
        return false;
    }

    @Override
    public ItemStack assemble(CraftingInput input) { return result.copy(); }

    @Override
    public RecipeSerializer<ShapelessRecipe> getSerializer() { return RecipeSerializer.SHAPELESS_RECIPE; }

    @Override
    public PlacementInfo placementInfo() { return new PlacementInfo(ingredients); }
}
