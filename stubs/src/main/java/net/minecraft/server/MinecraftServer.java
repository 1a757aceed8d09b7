// Stand-in for Minecraft.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel(this);
    private final RecipeManager recipes = new RecipeManager();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private PotionBrewing potionBrewing;

    public ServerLevel overworld() { return overworld; }
    public RegistryAccess registryAccess() { return BuiltInRegistries.ACCESS; }
    public RecipeManager getRecipeManager() { return recipes; }
    public PotionBrewing potionBrewing() { return potionBrewing; }

    /** Queues a task for the server thread, run at the start of the next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    public void runAllTasks() {
        for (Runnable task = tasks.poll(); task != null; task = tasks.poll()) {
            task.run();
        }
    }

    public void tickServer() {
        runAllTasks();
        overworld.tick();
    }

    /** Loads tags and recipes from the selected packs' roots. */
    protected void loadData(List<Path> packRoots) {
        TagLoader.loadAll(registryAccess(), packRoots);
        recipes.load(packRoots);
    }

    /** Vanilla's mixes, then the ones the mods add on NeoForge's brewing event. */
    protected void buildBrewing() {
        PotionBrewing.Builder builder = new PotionBrewing.Builder(FeatureFlags.REGISTRY.allFlags());
        PotionBrewing.addVanillaMixes(builder);
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(builder));
        potionBrewing = builder.build();
    }
}
