// Stand-in for Minecraft.
package net.minecraft.commands;

import java.util.*;

import com.google.gson.JsonParser;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.phys.*;

/** Just the commands the gallery uses: function, execute positioned … run, setblock, fill, and kill of items. */
public class Commands {
    private final MinecraftServer server;

    public Commands(MinecraftServer server) { this.server = server; }

    public void performPrefixedCommand(CommandSourceStack source, String command) {
        String[] word = command.strip().replaceFirst("^/", "").split(" ");
        Vec3 at = source.position();
        switch (word[0]) {
            case "function" -> server.getFunctions().execute(server.getFunctions().get(Identifier.parse(word[1]))
                    .orElseThrow(() -> new IllegalArgumentException("unknown function " + word[1])), source);
            // Only the positioned form is read: the subcommand word and the word after the
            // coordinates are skipped unchecked, unlike Minecraft's execute, which takes any chain
            // of subcommands.
            case "execute" -> performPrefixedCommand(source.withPosition(new Vec3(coordinate(word[2], at.x()),
                    coordinate(word[3], at.y()), coordinate(word[4], at.z()))), rest(word, 6));
            case "setblock" -> setBlock(source.level(), pos(at, word, 1), rest(word, 4));
            // Only the block at word seven is placed, and any trailing fill mode such as hollow or
            // keep is ignored, unlike Minecraft.
            case "fill" -> BlockPos.betweenClosedStream(BoundingBox.fromCorners(pos(at, word, 1), pos(at, word, 4)))
                    .forEach(pos -> setBlock(source.level(), pos, word[7]));
            case "kill" -> kill(source, word[1]);
            // An unknown command throws here, where Minecraft reports a failure to the source
            // instead.
            default -> throw new IllegalArgumentException("unknown command: " + command);
        }
    }

    private static String rest(String[] word, int from) { return String.join(" ", Arrays.copyOfRange(word, from, word.length)); }

    private static double coordinate(String word, double base) {
        return word.startsWith("~") ? base + (word.length() > 1 ? Double.parseDouble(word.substring(1)) : 0) : Double.parseDouble(word);
    }

    private static BlockPos pos(Vec3 at, String[] word, int from) {
        return new BlockPos((int) Math.floor(coordinate(word[from], at.x())), (int) Math.floor(coordinate(word[from + 1], at.y())),
                (int) Math.floor(coordinate(word[from + 2], at.z())));
    }

    private static void setBlock(ServerLevel level, BlockPos pos, String spec) {
        int data = spec.indexOf('{');
        String[] head = (data < 0 ? spec : spec.substring(0, data)).split("[\\[\\],=]");
        BlockState state = Objects.requireNonNull(BuiltInRegistries.BLOCK.getValue(Identifier.parse(head[0])), spec).defaultBlockState();
        for (int i = 1; i + 1 < head.length; i += 2) {
            state = with(state, state.getBlock().getStateDefinition().getProperty(head[i]), head[i + 1]);
        }
        level.setBlock(pos, state, Block.UPDATE_ALL);
        if (data >= 0) {
            level.getBlockEntity(pos).loadWithComponents(new TagValueInput(new CompoundTag(JsonParser.parseString(spec.substring(data)).getAsJsonObject())));
        }
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return state.setValue(property, property.getValue(value).orElseThrow());
    }

    private static void kill(CommandSourceStack source, String selector) {
        Map<String, String> arguments = new HashMap<>();
        for (String pair : selector.substring(3, selector.length() - 1).split(",")) {
            arguments.put(pair.split("=")[0], pair.split("=")[1]);
        }
        BlockPos from = pos(source.position(), new String[] {arguments.get("x"), arguments.get("y"), arguments.get("z")}, 0);
        BlockPos to = from.offset(Integer.parseInt(arguments.get("dx")), Integer.parseInt(arguments.get("dy")), Integer.parseInt(arguments.get("dz")));
        // Only item entities are removed, whatever type the selector names, while Minecraft's kill
        // takes any entity the selector matches.
        source.level().getEntitiesOfClass(ItemEntity.class, AABB.of(BoundingBox.fromCorners(from, to))).forEach(Entity::discard);
    }
}
