package io.github.quavotor.libworks.gallery;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.AddPackFindersEvent;

/**
 * A mod's gallery: a data pack of demonstration scenes in the mod's folder {@code gallery}, offered and off until
 * selected. Its functions are {@code <mod>:gallery/build}, {@code gallery/clear} and {@code gallery/scene/<name>}.
 */
public final class GalleryPack {

    private GalleryPack() {}

    public static String id(String modId) {
        return Identifier.fromNamespaceAndPath(modId, "gallery").toString();
    }

    public static Identifier scene(String modId, String name) {
        return Identifier.fromNamespaceAndPath(modId, "gallery/scene/" + name);
    }

    public static Identifier build(String modId) {
        return Identifier.fromNamespaceAndPath(modId, "gallery/build");
    }

    /** Offers the mod's gallery pack. */
    public static void register(IEventBus modBus, String modId) {
        modBus.addListener(AddPackFindersEvent.class,
                event -> event.addPackFinders(Identifier.fromNamespaceAndPath(modId, "gallery"), false));
    }
}
