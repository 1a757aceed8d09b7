// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.*;

import com.google.gson.*;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
    private final List<String> pattern;
    private final Map<Character, Ingredient> key = new HashMap<>();
    private final ItemStack result;

    ShapedRecipe(JsonObject json) {
        List<String> rows = json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).filter(row -> !row.isBlank()).toList();
        int left = rows.stream().mapToInt(row -> row.length() - row.stripLeading().length()).min().orElse(0);
        int right = rows.stream().mapToInt(row -> row.stripTrailing().length()).max().orElse(0);
        pattern = rows.stream().map(row -> (row + " ".repeat(right)).substring(left, right)).toList();
        json.getAsJsonObject("key").asMap().forEach((symbol, ingredient) -> key.put(symbol.charAt(0), Ingredient.fromJson(ingredient)));
        result = RecipeSerializer.result(json);
    }

    /**
     * Only the pattern as written is tried, whereas Minecraft also accepts its left-right mirror.
     */
    public boolean matches(CraftingInput input, Level level) {
        if (input.height() != pattern.size() || input.width() != pattern.get(0).length()) { return false; }
        for (int i = 0; i < input.size(); i++) {
            char symbol = pattern.get(i / input.width()).charAt(i % input.width());
            if (symbol == ' ' ? !input.getItem(i).isEmpty() : !key.get(symbol).test(input.getItem(i))) { return false; }
        }
        return true;
    }

    public ItemStack assemble(CraftingInput input) { return result.copy(); }
    public RecipeSerializer<ShapedRecipe> getSerializer() { return RecipeSerializer.SHAPED_RECIPE; }

    public PlacementInfo placementInfo() {
        return new PlacementInfo(String.join("", pattern).chars().filter(symbol -> symbol != ' ').mapToObj(symbol -> key.get((char) symbol)).toList());
    }
}
