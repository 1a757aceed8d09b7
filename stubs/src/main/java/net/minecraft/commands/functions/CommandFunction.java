// Stand-in for Minecraft.
package net.minecraft.commands.functions;

import java.util.List;

import net.minecraft.resources.Identifier;

public record CommandFunction(Identifier id, List<String> lines) {}
