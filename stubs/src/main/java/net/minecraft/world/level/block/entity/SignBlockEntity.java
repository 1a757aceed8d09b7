// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import java.util.*;

import com.google.gson.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.Vec3;

public class SignBlockEntity extends BlockEntity {
    public static final BlockEntityType<SignBlockEntity> TYPE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.withDefaultNamespace("sign"), new BlockEntityType<>(SignBlockEntity::new, Blocks.OAK_SIGN));
    private final List<String> commands = new ArrayList<>();

    public SignBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

    /**
     * Reads only the front side's run_command clicks, whereas Minecraft loads both sides' text,
     * colour and glow.
     */
    protected void loadAdditional(ValueInput input) {
        commands.clear();
        if (input instanceof TagValueInput tag && tag.tag().json().get("front_text") instanceof JsonObject text) {
            for (JsonElement message : text.getAsJsonArray("messages")) {
                if (message instanceof JsonObject line && line.get("click_event") instanceof JsonObject click
                        && click.get("action").getAsString().equals("run_command")) {
                    commands.add(click.get("command").getAsString());
                }
            }
        }
    }

    /**
     * Ignores frontText and always runs the front commands, whereas Minecraft runs those of the
     * clicked side.
     */
    public boolean executeClickCommandsIfPresent(Level level, Player player, BlockPos pos, boolean frontText) {
        ServerLevel server = (ServerLevel) level;
        CommandSourceStack source = new CommandSourceStack(server.getServer(), server, Vec3.atBottomCenterOf(pos), player);
        commands.forEach(command -> server.getServer().getCommands().performPrefixedCommand(source, command));
        return !commands.isEmpty();
    }
}
