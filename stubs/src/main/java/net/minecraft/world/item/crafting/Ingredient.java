// Stand-in for Minecraft.
package net.minecraft.world.item.crafting;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.*;

import com.google.gson.JsonElement;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.*;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;

public final class Ingredient implements Predicate<ItemStack> {
    private final List<String> names;

    private Ingredient(List<String> names) { this.names = names; }

    /**
     * Accepts an empty array and yields an ingredient that matches nothing, while Minecraft's
     * codec rejects empty ingredients.
     */
    static Ingredient fromJson(JsonElement json) {
        return new Ingredient((json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json)).stream().map(JsonElement::getAsString).toList());
    }

    public boolean test(ItemStack stack) { return !stack.isEmpty() && items().anyMatch(item -> stack.is(item.value())); }

    public Stream<Holder<Item>> items() {
        return names.stream().flatMap(name -> name.startsWith("#")
                ? StreamSupport.stream(BuiltInRegistries.ITEM.getTagOrEmpty(TagKey.create(Registries.ITEM, Identifier.parse(name.substring(1)))).spliterator(), false)
                : Stream.of(BuiltInRegistries.ITEM.wrapAsHolder(BuiltInRegistries.ITEM.getValue(Identifier.parse(name))))).distinct();
    }
}
