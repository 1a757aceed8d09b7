// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.*;

import com.google.gson.*;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    private final int width;
    private final int height;
    private final List<Ingredient> cells;
    private final ItemStack result;

    ShapedRecipe(JsonObject json) {
        List<String> pattern = json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toList();
        Map<Character, Ingredient> key = new HashMap<>();
        json.getAsJsonObject("key").entrySet().forEach(entry -> key.put(entry.getKey().charAt(0), Ingredient.fromJson(entry.getValue())));
        int left = Integer.MAX_VALUE, right = -1, top = Integer.MAX_VALUE, bottom = -1;
        for (int row = 0; row < pattern.size(); row++) {
            String line = pattern.get(row);
            for (int col = 0; col < line.length(); col++) {
                if (line.charAt(col) != ' ') {
                    if (!key.containsKey(line.charAt(col))) {
                        throw new IllegalArgumentException("pattern symbol '" + line.charAt(col) + "' is not in the key");
                    }
                    left = Math.min(left, col);
                    right = Math.max(right, col);
                    top = Math.min(top, row);
                    bottom = Math.max(bottom, row);
                }
            }
        }
        if (right < 0) { throw new IllegalArgumentException("empty pattern"); }
        width = right - left + 1;
        height = bottom - top + 1;
        cells = new ArrayList<>();
        for (int row = top; row <= bottom; row++) {
            for (int col = left; col <= right; col++) {
                String line = pattern.get(row);
                cells.add(col < line.length() ? key.get(line.charAt(col)) : null);
            }
        }
        result = RecipeSerializer.result(json);
    }

    public boolean matches(CraftingInput input, Level level) {
        return input.width() == width && input.height() == height && (matches(input, false) || matches(input, true));
    }

    private boolean matches(CraftingInput input, boolean mirrored) {
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                Ingredient cell = cells.get((mirrored ? width - 1 - col : col) + row * width);
                ItemStack stack = input.getItem(col, row);
                if (cell == null ? !stack.isEmpty() : !cell.test(stack)) { return false; }
            }
        }
        return true;
    }

    public ItemStack assemble(CraftingInput input) { return result.copy(); }
    public RecipeSerializer<ShapedRecipe> getSerializer() { return RecipeSerializer.SHAPED_RECIPE; }
    public PlacementInfo placementInfo() { return new PlacementInfo(cells.stream().filter(Objects::nonNull).toList()); }
}
