// Stand-in for Minecraft.
package net.minecraft.tags;

import java.nio.file.Path;
import java.util.*;

import com.google.gson.*;

import net.minecraft.core.*;
import net.minecraft.resources.*;

public final class TagLoader {

    private TagLoader() {}

    public static void loadAll(RegistryAccess registries, List<Path> packRoots) {
        registries.registries().forEach(entry -> load(entry.value(), packRoots));
    }

    private static void load(Registry<?> registry, List<Path> packRoots) {
        Map<Identifier, List<String>> read = new LinkedHashMap<>();
        FileToIdConverter.json("tags/" + registry.key().identifier().getPath()).listMatchingResourceStacks(packRoots)
                .forEach((id, files) -> files.forEach(file -> {
                    JsonObject json = JsonParser.parseString(FileToIdConverter.read(file)).getAsJsonObject();
                    List<String> entries = read.computeIfAbsent(id, any -> new ArrayList<>());
                    if (json.has("replace") && json.get("replace").getAsBoolean()) { entries.clear(); }
                    json.getAsJsonArray("values").forEach(value -> entries.add(entry(value)));
                }));
        registry.bindTags(read);
    }

    /** An entry's id; the stand-in skips missing entries, required or not. */
    private static String entry(JsonElement value) {
        return value.isJsonPrimitive() ? value.getAsString() : value.getAsJsonObject().get("id").getAsString();
    }
}
