// Stand-in for Minecraft.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.*;

import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.repository.PackRepository;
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
    private final ServerFunctionManager functions = new ServerFunctionManager(this);
    private final Commands commands = new Commands(this);
    private final PackRepository packRepository = new PackRepository();
    private PotionBrewing potionBrewing;

    public ServerLevel overworld() { return overworld; }
    public RegistryAccess registryAccess() { return BuiltInRegistries.ACCESS; }
    public RecipeManager getRecipeManager() { return recipes; }
    public PotionBrewing potionBrewing() { return potionBrewing; }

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

    public ServerFunctionManager getFunctions() { return functions; }
    public Commands getCommands() { return commands; }
    public PackRepository getPackRepository() { return packRepository; }

    /**
     * The reload is only queued as a server task and runs at the next tickServer or runAllTasks,
     * so the future stays incomplete until then; Minecraft prepares data on background threads.
     */
    public CompletableFuture<Void> reloadResources(Collection<String> selectedIds) {
        return CompletableFuture.runAsync(() -> {
            packRepository.setSelected(selectedIds);
            loadData();
        }, this::execute);
    }

    protected void loadData() {
        List<Path> packRoots = packRepository.selectedRoots();
        TagLoader.loadAll(registryAccess(), packRoots);
        recipes.load(packRoots);
        functions.load(packRoots);
    }

    protected void buildBrewing() {
        PotionBrewing.Builder builder = new PotionBrewing.Builder(FeatureFlags.REGISTRY.allFlags());
        PotionBrewing.addVanillaMixes(builder);
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(builder));
        potionBrewing = builder.build();
    }
}
