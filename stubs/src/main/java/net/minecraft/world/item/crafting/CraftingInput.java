// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.IntSummaryStatistics;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.world.item.ItemStack;

public record CraftingInput(int width, int height, List<ItemStack> items) implements RecipeInput {

    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        List<Integer> full = IntStream.range(0, width * height).filter(i -> !items.get(i).isEmpty()).boxed().toList();
        if (full.isEmpty()) { return new CraftingInput(0, 0, List.of()); }
        IntSummaryStatistics cols = full.stream().mapToInt(i -> i % width).summaryStatistics();
        IntSummaryStatistics rows = full.stream().mapToInt(i -> i / width).summaryStatistics();
        return new CraftingInput(cols.getMax() - cols.getMin() + 1, rows.getMax() - rows.getMin() + 1,
                IntStream.rangeClosed(rows.getMin(), rows.getMax()).boxed().flatMap(row -> IntStream.rangeClosed(cols.getMin(), cols.getMax())
                        .mapToObj(col -> items.get(col + row * width))).toList());
    }

    public ItemStack getItem(int index) { return items.get(index); }
    public int size() { return items.size(); }
}
