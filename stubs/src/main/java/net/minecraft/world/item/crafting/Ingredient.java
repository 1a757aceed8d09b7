// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.*;

import com.google.gson.JsonElement;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.*;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private final List<Item> items;
    private final List<TagKey<Item>> tags;

    private Ingredient(List<Item> items, List<TagKey<Item>> tags) {
        this.items = items;
        this.tags = tags;
    }

    public static Ingredient of(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::asItem).toList(), List.of());
    }

    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(), List.of(tag)); }

    /** Reads "ns:item", "#ns:tag", or an array of them. */
    static Ingredient fromJson(JsonElement json) {
        List<Item> items = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        for (JsonElement entry : json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json)) {
            String name = entry.getAsString();
            if (name.startsWith("#")) { tags.add(TagKey.create(Registries.ITEM, Identifier.parse(name.substring(1)))); } else {
                items.add(RecipeSerializer.item(name));
            }
        }
        return new Ingredient(List.copyOf(items), List.copyOf(tags));
    }

    public boolean test(ItemStack stack) {
        return !stack.isEmpty() && (items.contains(stack.getItem()) || tags.stream().anyMatch(stack::is));
    }

    public Stream<Holder<Item>> items() {
        return Stream.concat(items.stream().map(BuiltInRegistries.ITEM::wrapAsHolder),
                tags.stream().flatMap(tag -> StreamSupport.stream(BuiltInRegistries.ITEM.getTagOrEmpty(tag).spliterator(), false)))
                .distinct();
    }
}
