// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BrewingStandBlockEntity extends BlockEntity implements Container {
    public static final BlockEntityType<BrewingStandBlockEntity> TYPE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.withDefaultNamespace("brewing_stand"), new BlockEntityType<>(BrewingStandBlockEntity::new, Blocks.BREWING_STAND));
    private final ItemStack[] items = new ItemStack[5];
    private int brewTime;
    private int fuel;
    private Item ingredient;

    public BrewingStandBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
        setChanged();
    }

    public static void tick(Level level, BlockPos pos, BlockState state, BrewingStandBlockEntity stand) {
        ItemStack fuelStack = stand.items[4];
        if (stand.fuel <= 0 && fuelStack.is(Items.BLAZE_POWDER)) {
            stand.fuel = 20;
            fuelStack.shrink(1);
            stand.setChanged();
        }
        ItemStack ingredient = stand.items[3];
        boolean brewable = isBrewable(level.potionBrewing(), stand.items);
        if (stand.brewTime > 0) {
            stand.brewTime--;
            if (!brewable || !ingredient.is(stand.ingredient)) { stand.brewTime = 0; } else if (stand.brewTime == 0) {
                brew(level.potionBrewing(), stand.items);
            }
            stand.setChanged();
        } else if (brewable && stand.fuel > 0) {
            stand.fuel--;
            stand.brewTime = 400;
            stand.ingredient = ingredient.getItem();
            stand.setChanged();
        }
    }

    private static boolean isBrewable(PotionBrewing brewing, ItemStack[] items) {
        for (int slot = 0; slot < 3; slot++) {
            if (brewing.hasMix(items[slot], items[3])) { return true; }
        }
        return false;
    }

    private static void brew(PotionBrewing brewing, ItemStack[] items) {
        ItemStack ingredient = items[3];
        for (int slot = 0; slot < 3; slot++) {
            if (brewing.hasMix(items[slot], ingredient)) { items[slot] = brewing.mix(ingredient, items[slot]); }
        }
        ingredient.shrink(1);
    }
}
