// Stand-in for Minecraft.
package net.minecraft.tags;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

import com.google.gson.*;

import net.minecraft.core.*;
import net.minecraft.resources.Identifier;

/** Reads data/&lt;namespace&gt;/tags/&lt;registry&gt;/**.json from each pack root and binds the tags. */
public final class TagLoader {

    private TagLoader() {}

    public static void loadAll(RegistryAccess registries, List<Path> packRoots) {
        registries.registries().forEach(entry -> load(entry.value(), packRoots));
    }

    private static void load(Registry<?> registry, List<Path> packRoots) {
        Map<Identifier, List<String>> read = new LinkedHashMap<>();
        String folder = "tags/" + registry.key().identifier().getPath();
        for (Path root : packRoots) {
            Path data = root.resolve("data");
            if (!Files.isDirectory(data)) { continue; }
            try (Stream<Path> namespaces = Files.list(data)) {
                for (Path namespace : namespaces.toList()) {
                    Path tags = namespace.resolve(folder);
                    if (!Files.isDirectory(tags)) { continue; }
                    try (Stream<Path> files = Files.walk(tags)) {
                        for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                            String path = tags.relativize(file).toString().replace('\\', '/').replaceAll("\\.json$", "");
                            Identifier id = Identifier.fromNamespaceAndPath(namespace.getFileName().toString().replace("/", ""), path);
                            JsonObject json = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
                            List<String> entries = read.computeIfAbsent(id, any -> new ArrayList<>());
                            if (json.has("replace") && json.get("replace").getAsBoolean()) { entries.clear(); }
                            json.getAsJsonArray("values").forEach(value -> entries.add(entry(value)));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        registry.bindTags(read);
    }

    private static String entry(JsonElement value) {
        if (value.isJsonPrimitive()) { return value.getAsString(); }
        JsonObject entry = value.getAsJsonObject();
        boolean required = !entry.has("required") || entry.get("required").getAsBoolean();
        return (required ? "" : "?") + entry.get("id").getAsString();
    }
}
