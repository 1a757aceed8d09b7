// Stand-in for NeoForge.
package net.neoforged.fml;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;

import net.neoforged.bus.api.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.jarcontents.JarContents;
import net.neoforged.neoforgespi.language.*;
import net.neoforged.neoforgespi.locating.IModFile;

/** The loaded mods: minecraft and neoforge, then each mod found by its META-INF/neoforge.mods.toml on the class path. */
public final class ModList {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([a-z0-9_]+)\"");
    private static ModList instance;
    private final List<LoadedMod> mods = new ArrayList<>();

    /** One mod: its id, the folder or jar its classes and data come from, and its own event bus. */
    public record LoadedMod(String modId, List<Path> roots, IEventBus bus)
            implements IModInfo, IModFileInfo, IModFile, JarContents {

        public String getModId() { return modId; }

        public IModFile getFile() { return this; }

        public JarContents getContents() { return this; }

        public List<Path> getContentRoots() { return roots; }
    }

    public static ModList get() { return instance; }
    public List<IModInfo> getMods() { return List.copyOf(mods); }

    public IModFileInfo getModFileById(String modId) {
        return mods.stream().filter(mod -> mod.modId().equals(modId)).findFirst().orElse(null);
    }

    /** The mods that have content: their data roots, in load order. */
    public List<Path> contentRoots() { return mods.stream().flatMap(mod -> mod.roots().stream()).toList(); }

    /** Finds the mods, constructs each {@code @Mod} class with its bus; once only. */
    public static synchronized ModList load() {
        if (instance != null) { return instance; }
        instance = new ModList();
        instance.mods.add(new LoadedMod("minecraft", List.of(), BusBuilder.builder().build()));
        instance.mods.add(new LoadedMod("neoforge", List.of(), BusBuilder.builder().build()));
        try {
            ClassLoader loader = ModList.class.getClassLoader();
            for (URL toml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
                Path root = rootOf(toml);
                Matcher id = MOD_ID.matcher(Files.readString(root.resolve("META-INF/neoforge.mods.toml")));
                while (id.find()) {
                    LoadedMod mod = new LoadedMod(id.group(1), List.of(root), BusBuilder.builder().build());
                    instance.mods.add(mod);
                    construct(mod, root, loader);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return instance;
    }

    /** Posts a mod-bus event to every mod. */
    public <T extends Event> T post(T event) {
        mods.forEach(mod -> mod.bus().post(event));
        return event;
    }

    /** The folder that holds META-INF/neoforge.mods.toml. */
    private static Path rootOf(URL toml) throws IOException {
        try {
            return Path.of(toml.toURI()).getParent().getParent();
        } catch (URISyntaxException e) {
            throw new IOException(e);
        }
    }

    private static void construct(LoadedMod mod, Path root, ClassLoader loader) throws IOException {
        List<Path> classes;
        try (var files = Files.walk(root)) {
            classes = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classes) {
            String name = root.relativize(file).toString().replace(".class", "").replace('/', '.').replace('\\', '.');
            Class<?> type;
            try {
                type = Class.forName(name, false, loader);
            } catch (ClassNotFoundException | LinkageError unloadable) {
                continue;
            }
            Mod mark = type.getAnnotation(Mod.class);
            if (mark == null || !mark.value().equals(mod.modId())) { continue; }
            try {
                try {
                    type.getConstructor(IEventBus.class).newInstance(mod.bus());
                } catch (NoSuchMethodException none) {
                    type.getConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot construct mod class " + name, e);
            }
        }
    }
}
