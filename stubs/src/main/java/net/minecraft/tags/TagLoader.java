// Stand-in for Minecraft.
package net.minecraft.tags;

import java.nio.file.Path;
import java.util.*;

import com.google.gson.*;

import net.minecraft.core.*;
import net.minecraft.resources.*;

/** Reads data/&lt;namespace&gt;/tags/&lt;registry&gt;/**.json from the packs and binds the tags. */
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

    private static String entry(JsonElement value) {
        if (value.isJsonPrimitive()) { return value.getAsString(); }
        JsonObject entry = value.getAsJsonObject();
        boolean required = !entry.has("required") || entry.get("required").getAsBoolean();
        return (required ? "" : "?") + entry.get("id").getAsString();
    }
}
