// Stand-in for Minecraft.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.functions.CommandFunction;
import net.minecraft.resources.*;

public class ServerFunctionManager {
    private final MinecraftServer server;
    private final Map<Identifier, CommandFunction> functions = new HashMap<>();

    public ServerFunctionManager(MinecraftServer server) { this.server = server; }

    public Optional<CommandFunction> get(Identifier id) { return Optional.ofNullable(functions.get(id)); }

    public void execute(CommandFunction function, CommandSourceStack source) {
        function.lines().forEach(line -> server.getCommands().performPrefixedCommand(source, line));
    }

    void load(List<Path> packRoots) {
        functions.clear();
        // Each line is read as one command here; Minecraft also joins lines ending in a backslash.
        new FileToIdConverter("function", ".mcfunction").listMatchingResourceStacks(packRoots).forEach((id, files) ->
                functions.put(id, new CommandFunction(id, FileToIdConverter.read(files.getLast()).lines().map(String::strip)
                        .filter(line -> !line.isEmpty() && !line.startsWith("#")).toList())));
    }
}
