// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class RecipeType<T extends Recipe<?>> {
    /**
     * Only crafting and blasting exist here; Minecraft also registers smelting, smoking,
     * stonecutting and more.
     */
    public static final RecipeType<CraftingRecipe> CRAFTING = register("crafting");
    public static final RecipeType<BlastingRecipe> BLASTING = register("blasting");
    private final Identifier id;

    private RecipeType(Identifier id) { this.id = id; }

    private static <T extends Recipe<?>> RecipeType<T> register(String name) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.RECIPE_TYPE, id, new RecipeType<T>(id));
    }

    public String toString() { return id.toString(); }
}
