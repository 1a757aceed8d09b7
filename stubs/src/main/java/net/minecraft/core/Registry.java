// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;

import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<TagKey<T>, HolderSet<T>> tags = new HashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        Holder.Reference<V> holder = new Holder.Reference<>(ResourceKey.create(registry.key, id), value);
        registry.byId.put(id, holder);
        registry.byValue.put(value, holder);
        return value;
    }

    public ResourceKey<? extends Registry<T>> key() { return key; }

    public Identifier getKey(T value) {
        Holder.Reference<T> holder = byValue.get(value);
        return holder == null ? null : holder.key().identifier();
    }

    public T getValue(Identifier id) {
        Holder.Reference<T> holder = byId.get(id);
        return holder == null ? null : holder.value();
    }

    public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(byId.get(id)); }
    public Optional<HolderSet<T>> get(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }

    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        return get(tag).map(set -> (Iterable<Holder<T>>) set).orElse(List.of());
    }

    public Holder<T> wrapAsHolder(T value) { return byValue.get(value); }
    public Set<Identifier> keySet() { return byId.keySet(); }
    public Stream<T> stream() { return byId.values().stream().map(Holder.Reference::value); }
    public java.util.Iterator<T> iterator() { return stream().iterator(); }

    /** Binds the tags read from data: each entry an id, "#" and a tag id, or either behind "?" when optional. */
    public void bindTags(Map<Identifier, List<String>> read) {
        tags.clear();
        byId.values().forEach(holder -> holder.tags.clear());
        for (Identifier id : read.keySet()) {
            List<Holder<T>> members = new ArrayList<>();
            resolve(id, read, members, new ArrayList<>());
            TagKey<T> tag = TagKey.create(key, id);
            tags.put(tag, new HolderSet<>(List.copyOf(members)));
            members.forEach(holder -> ((Holder.Reference<T>) holder).tags.add(tag));
        }
    }

    private void resolve(Identifier tag, Map<Identifier, List<String>> read, List<Holder<T>> into, List<Identifier> seen) {
        if (seen.contains(tag)) { return; }
        seen.add(tag);
        for (String entry : read.get(tag)) {
            boolean optional = entry.startsWith("?");
            String name = optional ? entry.substring(1) : entry;
            if (name.startsWith("#")) {
                Identifier inner = Identifier.parse(name.substring(1));
                if (read.containsKey(inner)) { resolve(inner, read, into, seen); } else if (!optional) {
                    throw new IllegalStateException("tag " + tag + " names missing tag " + inner);
                }
            } else {
                Holder.Reference<T> holder = byId.get(Identifier.parse(name));
                if (holder != null && !into.contains(holder)) { into.add(holder); } else if (holder == null && !optional) {
                    throw new IllegalStateException("tag " + tag + " names missing entry " + name);
                }
            }
        }
    }
}
