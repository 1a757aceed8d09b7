// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.*;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.LevelTickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final Set<ChunkPos> forced = new HashSet<>();

    public ServerLevel(MinecraftServer server) { this.server = server; }
    public MinecraftServer getServer() { return server; }
    public RecipeManager recipeAccess() { return server.getRecipeManager(); }
    public PotionBrewing potionBrewing() { return server.potionBrewing(); }

    /** Every chunk stays loaded in the stand-in; forcing only records the wish. */
    public boolean setChunkForced(int x, int z, boolean forced) {
        return forced ? this.forced.add(new ChunkPos(x, z)) : this.forced.remove(new ChunkPos(x, z));
    }

    /**
     * Always true in this stub; Minecraft returns whether that chunk is loaded.
     */
    public boolean hasChunk(int x, int z) { return true; }

    public void tick() {
        tickBlockEntities();
        NeoForge.EVENT_BUS.post(new LevelTickEvent.Post(this));
    }
}
