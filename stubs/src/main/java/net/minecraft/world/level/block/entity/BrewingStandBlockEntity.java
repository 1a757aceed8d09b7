// Stand-in for Minecraft.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BrewingStandBlockEntity extends BlockEntity implements Container {
    public static final BlockEntityType<BrewingStandBlockEntity> TYPE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,
            Identifier.withDefaultNamespace("brewing_stand"), new BlockEntityType<>(BrewingStandBlockEntity::new, Blocks.BREWING_STAND));
    private final NonNullList<ItemStack> items = NonNullList.withSize(5, ItemStack.EMPTY);
    private int brewTime;
    private int fuel;
    private Item ingredient;

    public BrewingStandBlockEntity(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

    public int getContainerSize() { return items.size(); }
    public ItemStack getItem(int slot) { return items.get(slot); }
    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    /**
     * Unlike Minecraft, finishing a brew gives back no crafting remainder, plays no sound and
     * never changes the block's bottle display state.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, BrewingStandBlockEntity stand) {
        if (stand.fuel <= 0 && stand.items.get(4).is(Items.BLAZE_POWDER)) {
            stand.fuel = 20;
            stand.items.get(4).shrink(1);
        }
        ItemStack ingredient = stand.items.get(3);
        boolean brewable = stand.items.subList(0, 3).stream().anyMatch(bottle -> level.potionBrewing().hasMix(bottle, ingredient));
        if (stand.brewTime > 0 && (!brewable || !ingredient.is(stand.ingredient))) {
            stand.brewTime = 0;
        } else if (stand.brewTime > 0 && --stand.brewTime == 0) {
            for (int slot = 0; slot < 3; slot++) {
                if (level.potionBrewing().hasMix(stand.items.get(slot), ingredient)) {
                    stand.items.set(slot, level.potionBrewing().mix(ingredient, stand.items.get(slot)));
                }
            }
            ingredient.shrink(1);
        } else if (stand.brewTime == 0 && brewable && stand.fuel > 0) {
            stand.fuel--;
            stand.brewTime = 400;
            stand.ingredient = ingredient.getItem();
        }
    }
}
