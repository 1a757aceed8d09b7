// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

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

    /** Reads data/<namespace>/recipe/**.json under each root; a later root overrides an earlier one. */
    public void load(List<Path> packRoots) {
        recipes.clear();
        Objects.requireNonNull(RecipeSerializer.SHAPED_RECIPE); // registers the serializers before lookup
        for (Path root : packRoots) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) { continue; }
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path namespace : namespaces.sorted().toList()) {
                    Path folder = namespace.resolve("recipe");
                    if (!Files.isDirectory(folder)) { continue; }
                    try (Stream<Path> files = Files.walk(folder)) {
                        for (Path file : files.filter(f -> Files.isRegularFile(f) && f.toString().endsWith(".json")).sorted().toList()) {
                            String path = folder.relativize(file).toString().replace(file.getFileSystem().getSeparator(), "/");
                            Identifier id = Identifier.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""),
                                    path.substring(0, path.length() - ".json".length()));
                            ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE, id);
                            recipes.put(key, new RecipeHolder<>(key, read(file)));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    private static Recipe<?> read(Path file) throws IOException {
        JsonObject json;
        try (Reader reader = Files.newBufferedReader(file)) { json = JsonParser.parseReader(reader).getAsJsonObject(); } catch (RuntimeException e) {
            throw new IllegalStateException("cannot parse recipe " + file + ": " + e.getMessage(), e);
        }
        String type = json.has("type") ? json.get("type").getAsString() : null;
        RecipeSerializer<?> serializer = type == null ? null : BuiltInRegistries.RECIPE_SERIALIZER.getValue(Identifier.parse(type));
        if (serializer == null) { throw new IllegalStateException("unknown recipe type " + type + " in " + file); }
        try {
            return serializer.fromJson(json);
        } catch (RuntimeException e) {
            throw new IllegalStateException("cannot read recipe " + file + ": " + e.getMessage(), e);
        }
    }
}
