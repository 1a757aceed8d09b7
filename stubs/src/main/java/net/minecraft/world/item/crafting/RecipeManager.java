// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.nio.file.Path;
import java.util.*;

import com.google.gson.*;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final Map<ResourceKey<Recipe<?>>, RecipeHolder<?>> recipes = new LinkedHashMap<>();

    public Collection<RecipeHolder<?>> getRecipes() { return Collections.unmodifiableCollection(recipes.values()); }
    public Optional<RecipeHolder<?>> byKey(ResourceKey<Recipe<?>> key) { return Optional.ofNullable(recipes.get(key)); }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        for (RecipeHolder<?> holder : recipes.values()) {
            if (holder.value().getType() == type && ((T) holder.value()).matches(input, level)) {
                return Optional.of((RecipeHolder<T>) holder);
            }
        }
        return Optional.empty();
    }

    /**
     * A recipe file that fails to parse or read throws out of the whole load here, whereas
     * Minecraft logs that file and skips it.
     */
    public void load(List<Path> packRoots) {
        recipes.clear();
        FileToIdConverter.json("recipe").listMatchingResourceStacks(packRoots).forEach((id, files) -> {
            JsonObject json = JsonParser.parseString(FileToIdConverter.read(files.getLast())).getAsJsonObject();
            ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE, id);
            recipes.put(key, new RecipeHolder<>(key,
                    BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(json.get("type").getAsString())).fromJson(json)));
        });
    }
}
