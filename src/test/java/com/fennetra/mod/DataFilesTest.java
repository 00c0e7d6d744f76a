/*
 * Collects the mod's shipped data JSON once, keyed by its path under data/, and checks it with
 * regexes rather than a JSON parser. Every item, block, tag or sound a file names must be either
 * on the VANILLA list or in the matching registry. Each mod block with an item must have a drop
 * table naming that item. Blocks that need the right tool must be in a mineable tag, and the
 * disc's song must point at a translation key that the English lang file defines. load runs before
 * any test and starts the host first, so the registries are filled before registered() or a test
 * reads them.
 */
package com.fennetra.mod;

import static org.junit.jupiter.api.Assertions.*;

import com.fennetra.mod.init.ModItems;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * D1-D3: the drop tables, tool tags, recipes and jukebox song the mod ships name only what it registers.
 * The game's loot, crafting and jukebox machinery is not in the stand-in, so the files are read as text.
 */
class DataFilesTest {
    // The stand-in's vanilla items carry no ids, so the vanilla items and item tags the data names are
    // checked against this list of Minecraft 1.21.1 names.
    private static final Set<String> VANILLA = Set.of("stick", "iron_ingot", "iron_nugget", "copper_ingot", "gunpowder",
            "flint_and_steel", "glass_bottle", "apple", "melon_slice", "shears", "diamond_helmet", "diamond_chestplate",
            "diamond_leggings", "diamond_boots", "diamond_axe", "#planks");
    /**
     * Group 1 is the JSON key and group 2 its quoted value, and only these keys are checked; for
     * example "item": "fennetra:katron" yields kind item and name fennetra:katron, while keys such
     * as "type" are never looked at.
     */
    private static final Pattern NAMED = Pattern.compile("\"(item|items|name|id|block|tag|sound_event)\"\\s*:\\s*\"([^\"]+)\"");
    /**
     * Tag files list bare ids, so any quoted string with a namespace colon is taken as an entry;
     * "values" and "replace" have no colon and are skipped.
     */
    private static final Pattern TAG_VALUE = Pattern.compile("\"([a-z0-9_.-]+:[a-z0-9_./-]+)\"");
    /**
     * A TreeMap keeps paths sorted, so the forEach in the first test fails on the same file each
     * run; only load writes it, and the tests only read it.
     */
    private static final Map<String, String> FILES = new TreeMap<>(); // path under data/ -> text

    @BeforeAll
    static void load() throws Exception {
        // Must come first so the mod's blocks, items and sounds exist when registered() and the
        // tests query the registries.
        TestHost.server();
        // One URL comes back per classpath root that holds a data directory, so main and test
        // resources are both scanned.
        Enumeration<URL> roots = DataFilesTest.class.getClassLoader().getResources("data");
        while (roots.hasMoreElements()) {
            URL url = roots.nextElement();
            // Only directory roots are walked; a data directory inside a jar comes back as a jar:
            // URL and is left out.
            if (!url.getProtocol().equals("file")) continue;
            Path root = Paths.get(url.toURI());
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    // Backslashes become slashes so Windows paths match the filter below and the
                    // keys the tests build, such as "fennetra/loot_table/blocks/x.json".
                    String rel = root.relativize(p).toString().replace('\\', '/');
                    // Keeps loot tables, recipes and jukebox songs of any namespace, but block
                    // tags only from the minecraft namespace under mineable/ or needs_*;
                    // "fennetra/recipe/x.json" passes, "fennetra/tags/item/x.json" does not.
                    if (rel.matches("[^/]+/(loot_table|recipe|jukebox_song)/.+\\.json|minecraft/tags/block/(mineable/.+|needs_.+)\\.json")) {
                        FILES.put(rel, Files.readString(p));
                    }
                }
            }
        }
    }

    /**
     * Decides by kind: tags are resolved as item tags, minecraft names must be on the VANILLA
     * list, and mod names are looked up in the block, sound or item registry.
     */
    private static boolean registered(String kind, String name) {
        ResourceLocation id = ResourceLocation.parse(name);
        if (kind.equals("tag")) {
            // A minecraft tag is looked up with a leading '#', so "minecraft:planks" becomes
            // "#planks"; any other namespace passes when data/<namespace>/tags/item/<path>.json is
            // on the classpath.
            return id.getNamespace().equals("minecraft") ? VANILLA.contains("#" + id.getPath())
                    : DataFilesTest.class.getClassLoader().getResource("data/" + id.getNamespace() + "/tags/item/" + id.getPath() + ".json") != null;
        }
        // Vanilla names cannot be found through the registries here, so the namespace decides
        // before any lookup.
        if (id.getNamespace().equals("minecraft")) return VANILLA.contains(id.getPath());
        // Every kind other than block and sound_event, including item, items, name and id, is
        // checked against the item registry.
        Registry<?> registry = kind.equals("block") ? BuiltInRegistries.BLOCK
                : kind.equals("sound_event") ? BuiltInRegistries.SOUND_EVENT : BuiltInRegistries.ITEM;
        return registry.keySet().contains(id);
    }

    /**
     * Returns the members of a minecraft block tag as id strings, the form compared against
     * id.toString() and the ore ids below.
     */
    private static Set<String> tag(String path) {
        return Blocks.members(ResourceLocation.withDefaultNamespace(path));
    }

    @Test
    void everyItemBlockTagAndSoundTheFilesNameIsRegistered() {
        // Guards against an empty scan: with no files found, the loop below would pass without
        // checking anything.
        assertTrue(FILES.keySet().stream().anyMatch(p -> p.contains("/recipe/")));
        FILES.forEach((path, text) -> {
            // In tag files every namespaced string counts as a block id; in all other files only
            // the keyed values that NAMED captures are checked.
            boolean tagFile = path.contains("/tags/");
            Matcher m = (tagFile ? TAG_VALUE : NAMED).matcher(text);
            int names = 0;
            while (m.find()) {
                names++;
                String kind = tagFile ? "block" : m.group(1), name = tagFile ? m.group(1) : m.group(2);
                assertTrue(registered(kind, name), path + " names an unknown " + kind + " " + name);
            }
            // A file in which no name was matched fails too, so a file that names things only
            // under unchecked keys cannot pass silently.
            assertTrue(names > 0, path + " names nothing");
        });
    }

    @Test
    void everyModBlockWithAnItemDropsItAndKatronOreDropsKatron() {
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
            // Only the mod's own blocks are held to the drop-table rule; vanilla blocks are
            // skipped.
            if (!id.getNamespace().equals(FenneTraMod.MOD_ID)) continue;
            Block block = BuiltInRegistries.BLOCK.get(id);
            String table = FILES.get("fennetra/loot_table/blocks/" + id.getPath() + ".json");
            // A block whose asItem is AIR has nothing to drop, and shipping a table for it fails
            // the test.
            if (block.asItem() == Items.AIR) {
                assertNull(table, id + " has no item");
                continue;
            }
            assertNotNull(table, id + " has no drop table");
            // (?s) lets .* span newlines, so the "name" entry may sit anywhere in the multi-line
            // table, but its value must equal the block's own item id exactly.
            assertTrue(table.matches("(?s).*\"name\"\\s*:\\s*\"" + BuiltInRegistries.ITEM.getKey(block.asItem()) + "\".*"), id + " does not drop its item");
        }
        // The reverse check: every block drop table must belong to a registered block, with the id
        // taken from the file name; "fennetra/loot_table/blocks/katron_ore.json" becomes
        // "fennetra:katron_ore".
        FILES.keySet().stream().filter(p -> p.startsWith("fennetra/loot_table/blocks/")).forEach(p -> assertTrue(
                registered("block", "fennetra:" + p.substring("fennetra/loot_table/blocks/".length(), p.length() - ".json".length())), p));
        assertTrue(FILES.get("fennetra/loot_table/blocks/katron_ore.json").contains("\"fennetra:katron\""));
    }

    @Test
    void blocksThatNeedTheRightToolAreMineableAndTheOresNeedMoreThanWood() {
        // Either tag is enough; a block needing the right tool passes if the pickaxe or the axe
        // tag lists it.
        Set<String> mineable = new HashSet<>(tag("mineable/pickaxe"));
        mineable.addAll(tag("mineable/axe"));
        // The three needs_* tags are merged, so an ore passes if any one of them lists it.
        Set<String> needs = new HashSet<>(tag("needs_stone_tool"));
        needs.addAll(tag("needs_iron_tool"));
        needs.addAll(tag("needs_diamond_tool"));
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
            if (id.getNamespace().equals(FenneTraMod.MOD_ID) && BuiltInRegistries.BLOCK.get(id).properties().requiresCorrectToolForDrops) {
                assertTrue(mineable.contains(id.toString()), id + " needs a tool no tag names");
            }
        }
        // Every member of the c:ores block tag must be in one of those needs_* tags.
        for (String ore : Blocks.members(ResourceLocation.fromNamespaceAndPath("c", "ores"))) assertTrue(needs.contains(ore), ore);
    }

    @Test
    void theDiscsSongShipsWithItsDescription() throws Exception {
        // The song id comes from the disc item's JUKEBOX_PLAYABLE component, so the test follows
        // whatever song the item points at instead of a fixed file name.
        ResourceLocation song = new ItemStack(ModItems.FLOW_VIOLENTO.get()).get(DataComponents.JUKEBOX_PLAYABLE).song().location();
        String text = FILES.get(song.getNamespace() + "/jukebox_song/" + song.getPath() + ".json");
        assertNotNull(text, song + " is not shipped");
        // The first "translate" value in the song file is taken as its description key.
        Matcher key = Pattern.compile("\"translate\"\\s*:\\s*\"([^\"]+)\"").matcher(text);
        assertTrue(key.find());
        String lang = new String(getClass().getClassLoader().getResourceAsStream("assets/fennetra/lang/en_us.json").readAllBytes(), StandardCharsets.UTF_8);
        // The key must appear followed by a colon, that is as a key in the lang file and not just
        // somewhere among its values.
        assertTrue(lang.contains("\"" + key.group(1) + "\":"), key.group(1));
    }
}
