// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.function.Function;

import com.google.gson.JsonObject;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.*;

/**
 * Only shaped crafting and blasting can be read here; a recipe file naming any other type finds no
 * serializer, unlike Minecraft, which registers one for every vanilla recipe type.
 */
public final class RecipeSerializer<T extends Recipe<?>> {
    public static final RecipeSerializer<ShapedRecipe> SHAPED_RECIPE = register("crafting_shaped", ShapedRecipe::new);
    public static final RecipeSerializer<BlastingRecipe> BLASTING_RECIPE = register("blasting", BlastingRecipe::new);
    private final Function<JsonObject, T> reader;

    private RecipeSerializer(Function<JsonObject, T> reader) { this.reader = reader; }

    private static <T extends Recipe<?>> RecipeSerializer<T> register(String name, Function<JsonObject, T> reader) {
        return Registry.register(BuiltInRegistries.RECIPE_SERIALIZER, Identifier.withDefaultNamespace(name), new RecipeSerializer<>(reader));
    }

    public T fromJson(JsonObject json) { return reader.apply(json); }

    static ItemStack result(JsonObject json) {
        JsonObject result = json.getAsJsonObject("result");
        return new ItemStack(BuiltInRegistries.ITEM.getValue(Identifier.parse(result.get("id").getAsString())), result.has("count") ? result.get("count").getAsInt() : 1);
    }
}
