// Stand-in for Minecraft.
package net.minecraft.commands;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

public record CommandSourceStack(MinecraftServer server, ServerLevel level, Vec3 position, Player player) {

    public CommandSourceStack withPosition(Vec3 at) { return new CommandSourceStack(server, level, at, player); }
    /**
     * Gives whatever player was stored, where Minecraft's getPlayer gives only a ServerPlayer and
     * null for any other source.
     */
    public Player getPlayer() { return player; }
}
