package io.github.quavotor.wireworks.gametest;

import io.github.quavotor.wireworks.WireworksTags;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.fml.ModList;
import net.neoforged.neoforgespi.language.IModInfo;

/**
 * The library plays alone: these tests run with nothing beside Groundworks and Wireworks themselves, and check that the
 * library's recipes and the tags its data names can be filled by Minecraft and Wireworks alone. A tag whose only
 * foreign entries are {@code required:false} does not count as filled.
 */
final class PlaysAloneTests {

    /** The only mods allowed in a library-only run. */
    private static final Set<String> LOADED_ALONE =
            Set.of("minecraft", "neoforge", "groundworks", "libworks", "wireworks");

    /** Registry namespaces whose entries a client always has — the fill set of a library-only run. */
    private static final Set<String> FILLS_ALONE = Set.of("minecraft", "wireworks");

    // The two JSON shapes a tag is named in: "#ns:id" and "tag": "ns:id".
    private static final Pattern HASHED_TAG = Pattern.compile("\"#([a-z0-9_.-]+:[a-z0-9_./-]+)\"");
    /**
     * This allows whitespace around the colon; HASHED_TAG only needs the quoted value.
     */
    private static final Pattern TAG_FIELD = Pattern.compile("\"tag\"\\s*:\\s*\"([a-z0-9_.-]+:[a-z0-9_./-]+)\"");
    // A required:false tag entry; these are removed before the tags are collected.
    private static final Pattern OPTIONAL_ENTRY = Pattern.compile(
            "\\{\\s*(\"id\"\\s*:\\s*\"#[^\"]+\"\\s*,\\s*\"required\"\\s*:\\s*false|\"required\"\\s*:\\s*false\\s*,\\s*\"id\"\\s*:\\s*\"#[^\"]+\")\\s*}");

    private PlaysAloneTests() {}

    static void register(WireworksGameTests.Registrar tests) {
        tests.test("only_groundworks_is_loaded_beside_the_library", 1, PlaysAloneTests::onlyGroundworks);
        tests.test("every_ingredient_of_the_librarys_recipes_has_an_item_of_minecraft_or_wireworks", 1, PlaysAloneTests::ingredientsPlayAlone);
        tests.test("every_recipe_of_the_library_is_a_vanilla_type", 1, PlaysAloneTests::vanillaTypes);
        tests.test("every_tag_wireworks_reads_holds_an_entry_of_minecraft_or_wireworks", 1, PlaysAloneTests::tagsPlayAlone);
        tests.test("every_tag_the_librarys_data_names_holds_an_entry_of_minecraft_or_wireworks", 1, PlaysAloneTests::dataTagsFillAlone);
    }

    /** The run itself: any mod beyond the allowed ones fails here. */
    private static void onlyGroundworks(GameTestHelper helper) {
        // Mod ids are compared exactly; any id outside LOADED_ALONE is listed in the failure
        // message.
        List<String> extra = ModList.get().getMods().stream()
                .map(IModInfo::getModId)
                .filter(id -> !LOADED_ALONE.contains(id))
                .toList();
        helper.assertTrue(extra.isEmpty(), "the run loads " + extra + " beside Groundworks");
        helper.succeed();
    }

    /** Every ingredient the library's own recipes consume has at least one item of a foreign-free namespace. */
    private static void ingredientsPlayAlone(GameTestHelper helper) {
        // This counts ingredients, not recipes, so a library whose recipes all had empty placement
        // info would also fail with the message below.
        int checked = 0;
        for (RecipeHolder<?> holder : helper.getLevel().getServer().getRecipeManager().getRecipes()) {
            if (!holder.id().identifier().getNamespace().equals("wireworks")) {
                continue;
            }
            // The placement info lists every consumed ingredient, not only those of the crafting grid.
            for (Ingredient ingredient : holder.value().placementInfo().ingredients()) {
                checked++;
                // One non-foreign item is enough; only an ingredient whose items are all foreign strands the recipe.
                boolean alone = ingredient.items()
                        .anyMatch(item -> FILLS_ALONE.contains(
                                BuiltInRegistries.ITEM.getKey(item.value()).getNamespace()));
                // The test fails on the first stranded ingredient and returns, so only one culprit
                // is reported per run.
                if (!alone) {
                    helper.fail(holder.id().identifier() + " consumes an ingredient with no item of " + FILLS_ALONE);
                    return;
                }
            }
        }
        if (checked == 0) {
            // Finding no recipes must not pass by checking nothing.
            helper.fail("no recipe of wireworks was found");
            return;
        }
        helper.succeed();
    }

    /**
     * Minecraft's own recipe types only: every recipe of the library must resolve to a recipe type and a serializer in
     * the {@code minecraft} namespace.
     */
    private static void vanillaTypes(GameTestHelper helper) {
        List<RecipeHolder<?>> own = helper.getLevel().getServer().getRecipeManager().getRecipes().stream()
                .filter(holder -> holder.id().identifier().getNamespace().equals("wireworks"))
                .toList();
        // Without this check, a run with no wireworks recipes would pass through an empty loop.
        helper.assertFalse(own.isEmpty(), "no recipe of wireworks was found");
        for (RecipeHolder<?> holder : own) {
            Recipe<?> recipe = holder.value();
            // Both the type and the serializer must be vanilla; a custom serializer on a vanilla
            // type still fails.
            Identifier type = BuiltInRegistries.RECIPE_TYPE.getKey(recipe.getType());
            Identifier serializer = BuiltInRegistries.RECIPE_SERIALIZER.getKey(recipe.getSerializer());
            helper.assertTrue(type.getNamespace().equals("minecraft")
                            && serializer.getNamespace().equals("minecraft"),
                    holder.id().identifier() + " is a " + type + " recipe read by " + serializer);
        }
        helper.succeed();
    }

    /** Every tag Wireworks reads holds an entry of a foreign-free namespace. */
    private static void tagsPlayAlone(GameTestHelper helper) {
        // This list is kept by hand. A tag that Wireworks starts reading is not checked until it
        // is added here.
        List<TagKey<?>> consumed = List.of(
                WireworksTags.WIRE_TOOLS, WireworksTags.GENERATORS, WireworksTags.ACCUMULATORS,
                WireworksTags.PLASTIC_RESINS, WireworksTags.CATHODES, WireworksTags.ANODES,
                WireworksTags.ELECTROLYTES, WireworksTags.FISSION_FUEL, WireworksTags.FISSILE);
        // Each tag is looked up in its own registry; lookupOrThrow throws if that registry is
        // missing.
        for (TagKey<?> tag : consumed) {
            helper.assertTrue(reachesAlone(helper, tag), tag.location() + " holds no entry of " + FILLS_ALONE);
        }
        helper.succeed();
    }

    /**
     * Every tag named in the library's data files is filled by a foreign-free namespace in some registry. A tag is
     * named as {@code "#ns:id"} or as {@code "tag": "ns:id"}; {@code required:false} entries are ignored.
     */
    private static void dataTagsFillAlone(GameTestHelper helper) {
        // A TreeSet drops tags named in several files and keeps the failure list in sorted order.
        Set<Identifier> tags = new TreeSet<>();
        try {
            // Every content root of the mod file is walked. A root without a data folder is
            // skipped instead of failing.
            for (Path root : ModList.get().getModFileById("wireworks").getFile().getContents().getContentRoots()) {
                Path data = root.resolve("data");
                if (!Files.isDirectory(data)) {
                    continue;
                }
                // Files.walk holds directory handles open, so the stream is closed by
                // try-with-resources.
                try (Stream<Path> files = Files.walk(data)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".json")).toList()) {
                        // Optional entries are cut from the text before matching, so a tag that
                        // appears only as required:false is never collected.
                        String json = OPTIONAL_ENTRY.matcher(Files.readString(file)).replaceAll("");
                        for (Pattern named : List.of(HASHED_TAG, TAG_FIELD)) {
                            named.matcher(json).results()
                                    .forEach(tag -> tags.add(Identifier.parse(tag.group(1))));
                        }
                    }
                }
            }
        } catch (IOException e) {
            // An unreadable data file stops the test with an exception instead of quietly
            // shrinking the tag set.
            throw new UncheckedIOException(e);
        }
        RegistryAccess registries = helper.getLevel().registryAccess();
        // A JSON file does not say which registry a tag belongs to, so a tag passes when any
        // registry holds it filled.
        List<Identifier> empty = tags.stream()
                .filter(tag -> registries.registries()
                        .noneMatch(registry -> fillsAlone(registry.value(), tag)))
                .toList();
        helper.assertTrue(empty.isEmpty(), "these tags hold no entry of " + FILLS_ALONE + ": " + empty);
        helper.succeed();
    }

    /**
     * Whether the tag of this id in the given registry has an entry of a foreign-free namespace. An unbound tag counts
     * as empty.
     */
    private static <T> boolean fillsAlone(Registry<T> registry, Identifier tag) {
        // An unbound tag gives an empty Optional, which is why it counts as unfilled. Entries are
        // judged by their key, so direct holders without a key never count.
        return registry.get(TagKey.create(registry.key(), tag)).stream()
                .flatMap(HolderSet::stream)
                .anyMatch(entry -> entry.unwrapKey()
                        .filter(key -> FILLS_ALONE.contains(key.identifier().getNamespace()))
                        .isPresent());
    }

    /** {@link #fillsAlone} for a tag key, looked up in its own registry. */
    private static <T> boolean reachesAlone(GameTestHelper helper, TagKey<T> tag) {
        // This throws, rather than returning false, when the tag's registry is absent from the
        // level.
        return fillsAlone(helper.getLevel().registryAccess().lookupOrThrow(tag.registry()), tag.location());
    }
}
