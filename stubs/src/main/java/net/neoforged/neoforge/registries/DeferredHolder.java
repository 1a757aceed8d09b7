// Stand-in for NeoForge.
package net.neoforged.neoforge.registries;

import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private T value;
    private Holder<R> registered;

    protected DeferredHolder(ResourceKey<R> key) { this.key = key; }

    void bind(T value, Holder<R> registered) {
        this.value = value;
        this.registered = registered;
    }

    /**
     * Value comes only from DeferredRegister; NeoForge also looks the key up in the registry on
     * access.
     */
    public T get() {
        if (value == null) { throw new NullPointerException("registry object not present: " + key.identifier()); }
        return value;
    }

    public R value() { return get(); }
    public Identifier getId() { return key.identifier(); }
    public Optional<ResourceKey<R>> unwrapKey() { return Optional.of(key); }
    public boolean is(TagKey<R> tag) { return registered != null && registered.is(tag); }
}
