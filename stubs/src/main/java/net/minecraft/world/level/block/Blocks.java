// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.block;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.annotation.Nullable;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;

public class Blocks {
    /**
     * The game names blocks through its block registry; here the vanilla constants get their id
     * from this map, filled by reg, and nameOf falls back to the registry only for other blocks.
     */
    private static final Map<Block, ResourceLocation> NAMES = new IdentityHashMap<>();

    public static final Block AIR = reg("air", new AirBlock(Properties.of().replaceable().noCollission().air()));
    public static final Block GRASS_BLOCK = reg("grass_block", new GrassBlock(Properties.of().mapColor(MapColor.GRASS).randomTicks().strength(0.6F).sound(SoundType.GRASS)));
    public static final Block MUD = reg("mud", new MudBlock(Properties.of().mapColor(MapColor.TERRACOTTA_CYAN).strength(0.5F).sound(SoundType.MUD)));
    public static final Block CLAY = reg("clay", new Block(Properties.of().mapColor(MapColor.CLAY).instrument(NoteBlockInstrument.FLUTE).strength(0.6F).sound(SoundType.GRAVEL)));
    /**
     * Lacks the liquid, no-loot-table and destroy-on-push settings the game gives water.
     */
    public static final Block WATER = reg("water", new LiquidBlock(Fluids.WATER, Properties.of().mapColor(MapColor.WATER).replaceable().noCollission().strength(100.0F).sound(SoundType.EMPTY)));
    public static final Block STONE_BRICKS = reg("stone_bricks", stoneBricks());
    public static final Block MOSSY_STONE_BRICKS = reg("mossy_stone_bricks", stoneBricks());
    public static final Block CRACKED_STONE_BRICKS = reg("cracked_stone_bricks", stoneBricks());
    public static final Block STONE_BRICK_SLAB = reg("stone_brick_slab", new SlabBlock(Properties.of().mapColor(MapColor.STONE).instrument(NoteBlockInstrument.BASEDRUM).requiresCorrectToolForDrops().strength(1.5F, 6.0F)));

    public static final Block OAK_LOG = reg("oak_log", log(MapColor.WOOD, MapColor.PODZOL));
    public static final Block OAK_WOOD = reg("oak_wood", log(MapColor.WOOD, MapColor.WOOD));
    public static final Block STRIPPED_OAK_LOG = reg("stripped_oak_log", log(MapColor.WOOD, MapColor.WOOD));
    public static final Block STRIPPED_OAK_WOOD = reg("stripped_oak_wood", log(MapColor.WOOD, MapColor.WOOD));
    public static final Block OAK_PLANKS = reg("oak_planks", new Block(planks(MapColor.WOOD)));
    public static final Block OAK_STAIRS = reg("oak_stairs", new StairBlock(OAK_PLANKS.defaultBlockState(), planks(MapColor.WOOD)));
    public static final Block OAK_SLAB = reg("oak_slab", new SlabBlock(planks(MapColor.WOOD)));
    public static final Block OAK_FENCE = reg("oak_fence", new FenceBlock(planks(MapColor.WOOD)));
    public static final Block OAK_FENCE_GATE = reg("oak_fence_gate", new FenceGateBlock(WoodType.OAK, planks(MapColor.WOOD).forceSolidOn()));
    public static final Block OAK_DOOR = reg("oak_door", new DoorBlock(BlockSetType.OAK, door(MapColor.WOOD)));
    public static final Block OAK_TRAPDOOR = reg("oak_trapdoor", new TrapDoorBlock(BlockSetType.OAK, door(MapColor.WOOD).isValidSpawn((s, l, p, t) -> false)));
    public static final Block OAK_PRESSURE_PLATE = reg("oak_pressure_plate", new PressurePlateBlock(BlockSetType.OAK, plate(MapColor.WOOD)));
    public static final Block OAK_BUTTON = reg("oak_button", new ButtonBlock(BlockSetType.OAK, 30, Properties.of().noCollission().strength(0.5F)));
    public static final Block OAK_LEAVES = reg("oak_leaves", leaves());

    public static final Block JUNGLE_LOG = reg("jungle_log", log(MapColor.DIRT, MapColor.PODZOL));
    public static final Block JUNGLE_WOOD = reg("jungle_wood", log(MapColor.DIRT, MapColor.DIRT));
    public static final Block STRIPPED_JUNGLE_LOG = reg("stripped_jungle_log", log(MapColor.DIRT, MapColor.DIRT));
    public static final Block STRIPPED_JUNGLE_WOOD = reg("stripped_jungle_wood", log(MapColor.DIRT, MapColor.DIRT));
    public static final Block JUNGLE_PLANKS = reg("jungle_planks", new Block(planks(MapColor.DIRT)));
    public static final Block JUNGLE_STAIRS = reg("jungle_stairs", new StairBlock(JUNGLE_PLANKS.defaultBlockState(), planks(MapColor.DIRT)));
    public static final Block JUNGLE_SLAB = reg("jungle_slab", new SlabBlock(planks(MapColor.DIRT)));
    public static final Block JUNGLE_FENCE = reg("jungle_fence", new FenceBlock(planks(MapColor.DIRT)));
    public static final Block JUNGLE_FENCE_GATE = reg("jungle_fence_gate", new FenceGateBlock(WoodType.JUNGLE, planks(MapColor.DIRT).forceSolidOn()));
    public static final Block JUNGLE_DOOR = reg("jungle_door", new DoorBlock(BlockSetType.JUNGLE, door(MapColor.DIRT)));
    public static final Block JUNGLE_TRAPDOOR = reg("jungle_trapdoor", new TrapDoorBlock(BlockSetType.JUNGLE, door(MapColor.DIRT).isValidSpawn((s, l, p, t) -> false)));
    public static final Block JUNGLE_PRESSURE_PLATE = reg("jungle_pressure_plate", new PressurePlateBlock(BlockSetType.JUNGLE, plate(MapColor.DIRT)));
    public static final Block JUNGLE_BUTTON = reg("jungle_button", new ButtonBlock(BlockSetType.JUNGLE, 30, Properties.of().noCollission().strength(0.5F)));
    public static final Block JUNGLE_LEAVES = reg("jungle_leaves", leaves());

    public static final Block DARK_OAK_LOG = reg("dark_oak_log", log(MapColor.COLOR_BROWN, MapColor.COLOR_BROWN));
    public static final Block DARK_OAK_WOOD = reg("dark_oak_wood", log(MapColor.COLOR_BROWN, MapColor.COLOR_BROWN));
    public static final Block STRIPPED_DARK_OAK_LOG = reg("stripped_dark_oak_log", log(MapColor.COLOR_BROWN, MapColor.COLOR_BROWN));
    public static final Block STRIPPED_DARK_OAK_WOOD = reg("stripped_dark_oak_wood", log(MapColor.COLOR_BROWN, MapColor.COLOR_BROWN));
    public static final Block DARK_OAK_PLANKS = reg("dark_oak_planks", new Block(planks(MapColor.COLOR_BROWN)));
    public static final Block DARK_OAK_STAIRS = reg("dark_oak_stairs", new StairBlock(DARK_OAK_PLANKS.defaultBlockState(), planks(MapColor.COLOR_BROWN)));
    public static final Block DARK_OAK_SLAB = reg("dark_oak_slab", new SlabBlock(planks(MapColor.COLOR_BROWN)));
    public static final Block DARK_OAK_FENCE = reg("dark_oak_fence", new FenceBlock(planks(MapColor.COLOR_BROWN)));
    public static final Block DARK_OAK_FENCE_GATE = reg("dark_oak_fence_gate", new FenceGateBlock(WoodType.DARK_OAK, planks(MapColor.COLOR_BROWN).forceSolidOn()));
    public static final Block DARK_OAK_DOOR = reg("dark_oak_door", new DoorBlock(BlockSetType.DARK_OAK, door(MapColor.COLOR_BROWN)));
    public static final Block DARK_OAK_TRAPDOOR = reg("dark_oak_trapdoor", new TrapDoorBlock(BlockSetType.DARK_OAK, door(MapColor.COLOR_BROWN).isValidSpawn((s, l, p, t) -> false)));
    public static final Block DARK_OAK_PRESSURE_PLATE = reg("dark_oak_pressure_plate", new PressurePlateBlock(BlockSetType.DARK_OAK, plate(MapColor.COLOR_BROWN)));
    public static final Block DARK_OAK_BUTTON = reg("dark_oak_button", new ButtonBlock(BlockSetType.DARK_OAK, 30, Properties.of().noCollission().strength(0.5F)));

    /**
     * Like the other plants here, these have no random model offset and no destroy-on-push
     * setting, both of which the game sets on its grass, ferns and flowers.
     */
    public static final Block SHORT_GRASS = reg("short_grass", new TallGrassBlock(Properties.of().mapColor(MapColor.PLANT).replaceable().noCollission().instabreak().sound(SoundType.GRASS)));
    public static final Block FERN = reg("fern", new TallGrassBlock(Properties.of().mapColor(MapColor.PLANT).replaceable().noCollission().instabreak().sound(SoundType.GRASS)));
    public static final Block SEAGRASS = reg("seagrass", new SeagrassBlock(Properties.of().mapColor(MapColor.WATER).replaceable().noCollission().instabreak().sound(SoundType.WET_GRASS)));
    public static final Block BLUE_ORCHID = reg("blue_orchid", flower());
    public static final Block ALLIUM = reg("allium", flower());
    public static final Block CORNFLOWER = reg("cornflower", flower());
    public static final Block BROWN_MUSHROOM = reg("brown_mushroom", new MushroomBlock(Properties.of().mapColor(MapColor.COLOR_BROWN).noCollission().randomTicks().instabreak().sound(SoundType.GRASS).lightLevel(s -> 1)));
    public static final Block RED_MUSHROOM = reg("red_mushroom", new MushroomBlock(Properties.of().mapColor(MapColor.COLOR_RED).noCollission().randomTicks().instabreak().sound(SoundType.GRASS)));
    public static final Block SUGAR_CANE = reg("sugar_cane", new SugarCaneBlock(Properties.of().mapColor(MapColor.PLANT).noCollission().randomTicks().instabreak().sound(SoundType.GRASS)));
    public static final Block LILY_PAD = reg("lily_pad", new WaterlilyBlock(Properties.of().mapColor(MapColor.PLANT).instabreak().sound(SoundType.LILY_PAD).noOcclusion()));
    public static final Block FLOWERING_AZALEA = reg("flowering_azalea", new AzaleaBlock(Properties.of().mapColor(MapColor.PLANT).forceSolidOff().instabreak().sound(SoundType.FLOWERING_AZALEA).noOcclusion()));
    public static final Block SPORE_BLOSSOM = reg("spore_blossom", new SporeBlossomBlock(Properties.of().mapColor(MapColor.PLANT).instabreak().noCollission().sound(SoundType.SPORE_BLOSSOM)));
    public static final Block MOSS_BLOCK = reg("moss_block", new MossBlock(Properties.of().mapColor(MapColor.COLOR_GREEN).strength(0.1F).sound(SoundType.MOSS)));
    public static final Block MOSS_CARPET = reg("moss_carpet", new CarpetBlock(Properties.of().mapColor(MapColor.COLOR_GREEN).strength(0.1F).sound(SoundType.MOSS_CARPET)));
    public static final Block COBWEB = reg("cobweb", new WebBlock(Properties.of().mapColor(MapColor.WOOL).sound(SoundType.COBWEB).forceSolidOn().noCollission().requiresCorrectToolForDrops().strength(4.0F)));

    public static final Block AMETHYST_BLOCK = reg("amethyst_block", new AmethystBlock(amethyst()));
    public static final Block BUDDING_AMETHYST = reg("budding_amethyst", new BuddingAmethystBlock(amethyst().randomTicks()));
    public static final Block AMETHYST_CLUSTER = reg("amethyst_cluster", new AmethystClusterBlock(7.0F, 3.0F, cluster(5)));
    public static final Block LARGE_AMETHYST_BUD = reg("large_amethyst_bud", new AmethystClusterBlock(5.0F, 3.0F, cluster(4)));
    public static final Block MEDIUM_AMETHYST_BUD = reg("medium_amethyst_bud", new AmethystClusterBlock(4.0F, 3.0F, cluster(2)));
    public static final Block SMALL_AMETHYST_BUD = reg("small_amethyst_bud", new AmethystClusterBlock(3.0F, 4.0F, cluster(1)));

    public static final Block CHEST = reg("chest", new ChestBlock(Properties.of().mapColor(MapColor.WOOD).instrument(NoteBlockInstrument.BASS).strength(2.5F).sound(SoundType.WOOD)));
    public static final Block SPAWNER = reg("spawner", new SpawnerBlock(Properties.of().mapColor(MapColor.STONE).instrument(NoteBlockInstrument.BASEDRUM).requiresCorrectToolForDrops().strength(5.0F).sound(SoundType.SPAWNER).noOcclusion()));
    public static final Block CRAFTING_TABLE = reg("crafting_table", new CraftingTableBlock(Properties.of().mapColor(MapColor.WOOD).instrument(NoteBlockInstrument.BASS).strength(2.5F).sound(SoundType.WOOD)));
    public static final Block BOOKSHELF = reg("bookshelf", new Block(Properties.of().mapColor(MapColor.WOOD).instrument(NoteBlockInstrument.BASS).strength(1.5F).sound(SoundType.WOOD)));
    public static final Block IRON_BARS = reg("iron_bars", new IronBarsBlock(Properties.of().requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.METAL).noOcclusion()));
    public static final Block CHAIN = reg("chain", new ChainBlock(Properties.of().forceSolidOn().requiresCorrectToolForDrops().strength(5.0F, 6.0F).sound(SoundType.CHAIN).noOcclusion()));
    public static final Block CAULDRON = reg("cauldron", new CauldronBlock(Properties.of().mapColor(MapColor.STONE).requiresCorrectToolForDrops().strength(2.0F).noOcclusion()));
    public static final Block BREWING_STAND = reg("brewing_stand", new BrewingStandBlock(Properties.of().mapColor(MapColor.METAL).requiresCorrectToolForDrops().strength(0.5F).lightLevel(s -> 1).noOcclusion()));

    private static <T extends Block> T reg(String name, T block) {
        NAMES.put(block, ResourceLocation.fromNamespaceAndPath("minecraft", name));
        return block;
    }

    private static Block stoneBricks() {
        return new Block(Properties.of().mapColor(MapColor.STONE).instrument(NoteBlockInstrument.BASEDRUM).requiresCorrectToolForDrops().strength(1.5F, 6.0F));
    }

    /**
     * Without the lava-ignitable setting the game gives its logs; the planks properties below lack
     * it too.
     */
    private static Block log(MapColor top, MapColor side) {
        return new RotatedPillarBlock(Properties.of().mapColor(s -> s.getValue(RotatedPillarBlock.AXIS) == Direction.Axis.Y ? top : side)
                .instrument(NoteBlockInstrument.BASS).strength(2.0F).sound(SoundType.WOOD));
    }

    private static Properties planks(MapColor color) {
        return Properties.of().mapColor(color).instrument(NoteBlockInstrument.BASS).strength(2.0F, 3.0F).sound(SoundType.WOOD);
    }

    private static Properties door(MapColor color) {
        return Properties.of().mapColor(color).instrument(NoteBlockInstrument.BASS).strength(3.0F).noOcclusion();
    }

    private static Properties plate(MapColor color) {
        return Properties.of().mapColor(color).forceSolidOn().instrument(NoteBlockInstrument.BASS).noCollission().strength(0.5F);
    }

    /**
     * Unlike the game's leaves, these lack the never-suffocating, never-view-blocking and
     * lava-ignitable settings and the destroy push reaction.
     */
    private static Block leaves() {
        return new LeavesBlock(Properties.of().mapColor(MapColor.PLANT).strength(0.2F).randomTicks().sound(SoundType.GRASS).noOcclusion()
                .isValidSpawn((s, l, p, type) -> type == net.minecraft.world.entity.EntityType.OCELOT || type == net.minecraft.world.entity.EntityType.PARROT));
    }

    private static Block flower() {
        return new FlowerBlock(Properties.of().mapColor(MapColor.PLANT).noCollission().instabreak().sound(SoundType.GRASS));
    }

    private static Properties amethyst() {
        return Properties.of().mapColor(MapColor.COLOR_PURPLE).strength(1.5F).sound(SoundType.AMETHYST).requiresCorrectToolForDrops();
    }

    private static Properties cluster(int light) {
        return Properties.of().mapColor(MapColor.COLOR_PURPLE).forceSolidOn().noOcclusion().sound(SoundType.AMETHYST_CLUSTER)
                .strength(1.5F).lightLevel(s -> light);
    }

    // ---- names and tags: vanilla blocks by their constant's id, the mod's through the block registry ----

    @Nullable
    public static ResourceLocation nameOf(Block block) {
        ResourceLocation id = NAMES.get(block);
        return id != null ? id : BuiltInRegistries.BLOCK.getKey(block);
    }

    private static final String[] WOODS = {"oak", "jungle", "dark_oak"};
    private static final Map<String, List<String>> VANILLA_TAGS = new HashMap<>();
    private static final Map<ResourceLocation, Set<String>> TAG_CACHE = new HashMap<>();
    private static final Pattern VALUES = Pattern.compile("\"values\"\\s*:\\s*\\[(.*?)]", Pattern.DOTALL);
    private static final Pattern ENTRY = Pattern.compile("\"(#?[a-z0-9_.:/-]+)\"");

    // Vanilla's tags, cut to the vanilla blocks registered here.
    static {
        List<String> leaves = new ArrayList<>();
        List<String> burn = new ArrayList<>();
        for (String w : WOODS) {
            leaves.add(w + "_leaves");
            burn.add("#" + w + "_logs");
            VANILLA_TAGS.put(w + "_logs", List.of(w + "_log", w + "_wood", "stripped_" + w + "_log", "stripped_" + w + "_wood"));
        }
        VANILLA_TAGS.put("leaves", leaves);
        VANILLA_TAGS.put("logs_that_burn", burn);
        VANILLA_TAGS.put("logs", List.of("#logs_that_burn"));
        // The game's dirt tag holds many more blocks; only these three registered ones are listed.
        VANILLA_TAGS.put("dirt", List.of("grass_block", "moss_block", "mud"));
    }

    public static boolean isTagged(Block block, TagKey<Block> tag) {
        ResourceLocation id = nameOf(block);
        return id != null && members(tag.location()).contains(id.toString());
    }

    // Members of a block tag: vanilla's fixed list plus every data/<ns>/tags/block/<path>.json on the classpath.
    public static synchronized Set<String> members(ResourceLocation tag) {
        Set<String> out = TAG_CACHE.get(tag);
        if (out == null) {
            out = new HashSet<>();
            collect("block", tag, out, new HashSet<>());
            TAG_CACHE.put(tag, out);
        }
        return out;
    }

    // Item tags have no fixed vanilla list here: only their data/<ns>/tags/item/<path>.json files.
    public static Set<String> itemMembers(ResourceLocation tag) {
        Set<String> out = new HashSet<>();
        collect("item", tag, out, new HashSet<>());
        return out;
    }

    /**
     * Unlike the game's tag loader, every file found for the tag is merged with no regard for
     * "replace", and an object entry's id is kept even when its "required" is false and no such
     * block exists.
     */
    private static void collect(String folder, ResourceLocation tag, Set<String> out, Set<ResourceLocation> seen) {
        if (!seen.add(tag)) return;
        List<String> entries = new ArrayList<>();
        if (folder.equals("block") && tag.getNamespace().equals("minecraft")) entries.addAll(VANILLA_TAGS.getOrDefault(tag.getPath(), List.of()));
        try {
            Enumeration<URL> urls = Blocks.class.getClassLoader().getResources("data/" + tag.getNamespace() + "/tags/" + folder + "/" + tag.getPath() + ".json");
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    Matcher m = VALUES.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    if (!m.find()) continue;
                    Matcher e = ENTRY.matcher(m.group(1));
                    while (e.find()) if (!e.group(1).equals("id") && !e.group(1).equals("required")) entries.add(e.group(1));
                }
            }
        } catch (IOException ignored) {
        }
        for (String e : entries) {
            if (e.startsWith("#")) collect(folder, ResourceLocation.parse(e.substring(1)), out, seen);
            else out.add(ResourceLocation.parse(e).toString());
        }
    }
}
