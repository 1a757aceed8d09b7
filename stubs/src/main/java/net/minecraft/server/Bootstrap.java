// Stand-in for Minecraft.
package net.minecraft.server;

import java.util.Objects;

import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.material.Fluids;

public final class Bootstrap {

    private Bootstrap() {}

    /**
     * Only loads these classes so their static fields register entries, while Minecraft's
     * bootstrap also sets up much more before any game code runs.
     */
    public static void bootStrap() {
        Objects.requireNonNull(Items.AIR);
        Objects.requireNonNull(Fluids.EMPTY);
        Objects.requireNonNull(Potions.WATER);
        Objects.requireNonNull(RecipeType.CRAFTING);
        Objects.requireNonNull(RecipeSerializer.SHAPED_RECIPE);
    }
}
