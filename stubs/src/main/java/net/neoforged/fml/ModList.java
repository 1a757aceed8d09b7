// Stand-in for NeoForge.
package net.neoforged.fml;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.Stream;

import net.neoforged.bus.api.*;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.jarcontents.JarContents;
import net.neoforged.neoforgespi.language.*;
import net.neoforged.neoforgespi.locating.IModFile;

public final class ModList {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([a-z0-9_]+)\"");
    private static ModList instance;
    private final List<LoadedMod> mods = new ArrayList<>();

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

    /**
     * Unlike FML, which fills the list while loading mods, this stub builds it on the first call
     * by scanning the classpath for mods.toml files.
     */
    public static synchronized ModList load() {
        if (instance != null) { return instance; }
        instance = new ModList();
        List.of("minecraft", "neoforge").forEach(id -> instance.mods.add(new LoadedMod(id, List.of(), BusBuilder.builder().build())));
        try {
            for (URL toml : Collections.list(ModList.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                Matcher id = MOD_ID.matcher(Files.readString(root.resolve("META-INF/neoforge.mods.toml")));
                while (id.find()) {
                    LoadedMod mod = new LoadedMod(id.group(1), List.of(root), BusBuilder.builder().build());
                    instance.mods.add(mod);
                    construct(mod, root);
                }
            }
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load the mods", e);
        }
        return instance;
    }

    public <T extends Event> T post(T event) {
        mods.forEach(mod -> mod.bus().post(event));
        return event;
    }

    private static void construct(LoadedMod mod, Path root) throws IOException, ReflectiveOperationException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                Class<?> type = Class.forName(root.relativize(file).toString().replace(".class", "").replace('/', '.'), false, ModList.class.getClassLoader());
                if (type.getAnnotation(Mod.class) instanceof Mod mark && mark.value().equals(mod.modId())) {
                    // Only a public constructor taking just an IEventBus works here; FML also
                    // accepts parameters such as ModContainer and Dist.
                    type.getConstructor(IEventBus.class).newInstance(mod.bus());
                }
            }
        }
    }
}
