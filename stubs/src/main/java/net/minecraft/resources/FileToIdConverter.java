// Stand-in for Minecraft.
package net.minecraft.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

public record FileToIdConverter(String prefix, String extension) {

    public static FileToIdConverter json(String prefix) { return new FileToIdConverter(prefix, ".json"); }

    /**
     * Walks the given pack folders on disk instead of reading through a resource manager; each
     * id's files stack in the order of the roots given.
     */
    public Map<Identifier, List<Path>> listMatchingResourceStacks(List<Path> packRoots) {
        Map<Identifier, List<Path>> found = new TreeMap<>();
        for (Path data : packRoots.stream().map(root -> root.resolve("data")).filter(Files::isDirectory).toList()) {
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : files.toList()) {
                    String path = data.relativize(file).toString().replace('\\', '/');
                    int slash = path.indexOf('/');
                    if (slash > 0 && path.startsWith(prefix + "/", slash + 1) && path.endsWith(extension)) {
                        found.computeIfAbsent(Identifier.fromNamespaceAndPath(path.substring(0, slash),
                                path.substring(slash + prefix.length() + 2, path.length() - extension.length())),
                                id -> new ArrayList<>()).add(file);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    public static String read(Path file) {
        try {
            return Files.readString(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
