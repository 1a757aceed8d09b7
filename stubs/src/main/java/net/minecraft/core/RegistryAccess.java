// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.List;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceKey;

public record RegistryAccess(List<Registry<?>> all) {

    public record RegistryEntry<T>(ResourceKey<? extends Registry<T>> key, Registry<T> value) {}
    public Stream<RegistryEntry<?>> registries() { return all.stream().map(RegistryAccess::entry); }

    private static <T> RegistryEntry<T> entry(Registry<T> registry) {
        return new RegistryEntry<>(registry.key(), registry);
    }

    @SuppressWarnings("unchecked")
    public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return (Registry<T>) all.stream().filter(registry -> registry.key().equals(key)).findFirst()
                .orElseThrow(() -> new IllegalStateException("missing registry " + key));
    }
}
