// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        Holder.Reference<V> holder = new Holder.Reference<>(ResourceKey.create(registry.key, id), value);
        // A repeated id silently replaces the earlier entry; Minecraft's registry throws on a
        // duplicate key.
        registry.byId.put(id, holder);
        registry.byValue.put(value, holder);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().identifier();
    }

    /**
     * An unknown id gives null even for the item and block registries, where Minecraft falls back
     * to the default entry (air).
     */
    public T getValue(Identifier id) {
        Holder.Reference<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    public Optional<HolderSet<T>> get(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }

    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return get(tag).map(set -> (Iterable<Holder<T>>) set).orElse(List.of());
    }

    public Holder<T> wrapAsHolder(T value) { return byValue.get(value); }
    public Stream<T> stream() { return byId.values().stream().map(Holder.Reference::value); }

    public void bindTags(Map<Identifier, List<String>> read) {
        tags.clear();
        byId.values().forEach(holder -> holder.tags.clear());
        for (Identifier id : read.keySet()) {
            Set<Holder<T>> members = new LinkedHashSet<>();
            resolve(id, read, members, new HashSet<>());
            TagKey<T> tag = TagKey.create(key, id);
            tags.put(tag, new HolderSet<>(List.copyOf(members)));
            members.forEach(holder -> ((Holder.Reference<T>) holder).tags.add(tag));
        }
    }

    private void resolve(Identifier tag, Map<Identifier, List<String>> read, Set<Holder<T>> into, Set<Identifier> seen) {
        for (String entry : seen.add(tag) ? read.getOrDefault(tag, List.of()) : List.<String>of()) {
            if (entry.startsWith("#")) {
                resolve(Identifier.parse(entry.substring(1)), read, into, seen);
            } else if (byId.containsKey(Identifier.parse(entry))) {
                into.add(byId.get(Identifier.parse(entry)));
            }
        }
    }
}
