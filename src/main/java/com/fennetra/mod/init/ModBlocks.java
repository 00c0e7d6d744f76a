/*
 * Declares the blocks of the "fennetra" namespace as deferred registry entries. Each static field
 * pairs a registry name with a supplier that builds the block, so nothing is constructed when the
 * class loads. Every supplier is queued on the one BLOCKS register, and register(IEventBus)
 * attaches that register to the mod event bus. The blocks are built later, when the block registry
 * event fires, in the order the fields are declared. Most entries copy the full properties of a
 * vanilla block, and the rest call constructors of the mod's own block classes.
 */
package com.fennetra.mod.init;

import com.fennetra.mod.block.CocaPlantBlock;
import com.fennetra.mod.block.FontBouncyCapBlock;
import com.fennetra.mod.block.FontCrystalBlock;
import com.fennetra.mod.block.FontGlowVineBlock;
import com.fennetra.mod.block.FontGlowshroomBlock;
import com.fennetra.mod.block.FontPortalBlock;
import com.fennetra.mod.block.FontSaplingBlock;
import com.fennetra.mod.block.GiantLilyPadBlock;
import com.fennetra.mod.block.KiwiBushBlock;
import com.fennetra.mod.block.StrippableLogBlock;
import com.fennetra.mod.block.SwampShroomBlock;
import com.fennetra.mod.block.TridentAltarBlock;
import com.fennetra.mod.block.WindVentBlock;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ButtonBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.PressurePlateBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SlabBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.WoodType;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Static holder class whose fields initialise top to bottom when the class first loads, which
 * queues the entries in that same order.
 */
public class ModBlocks {
    /**
     * Shared register for every entry below. It must exist before any field calls registerBlock,
     * which is why it is declared first.
     */
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "fennetra");

    /**
     * strength(1.5F, 6.0F) sets a break time of 1.5 and an explosion resistance of 6.0. With
     * requiresCorrectToolForDrops, breaking it without the right tool yields no drop. BASEDRUM
     * sets the sound a note block plays when it sits on this block.
     */
    public static final DeferredHolder<Block, Block> FONT_STONE = registerBlock("font_stone",
            () -> new Block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.STONE)
                    .instrument(NoteBlockInstrument.BASEDRUM)
                    .requiresCorrectToolForDrops()
                    .strength(1.5F, 6.0F)));

    /**
     * ofFullCopy copies only the grass block's properties, such as sound, strength and map colour.
     * Behaviour comes from the class constructed, here plain Block, so logic defined in the
     * vanilla grass class is not carried over.
     */
    public static final DeferredHolder<Block, Block> FONT_GRASS_BLOCK = registerBlock("fontgrassblock",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.GRASS_BLOCK)));

    /**
     * Same properties as the entry above under a different registry name; the two are separate
     * blocks with separate holders.
     */
    public static final DeferredHolder<Block, Block> FONT_REAL_GRASS_BLOCK = registerBlock("fontrealgrassblock",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.GRASS_BLOCK)));

    /**
     * Copies stone brick properties. Like the mossy variant below, it is a plain Block with no
     * added behaviour.
     */
    public static final DeferredHolder<Block, Block> STONE_NEW_BRICKS = registerBlock("stone_new_bricks",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.STONE_BRICKS)));

    public static final DeferredHolder<Block, Block> PIEDRA_FONT_BRICKS_CON_MUSGO = registerBlock("piedra_font_bricks_con_musgo",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.MOSSY_STONE_BRICKS)));

    /**
     * Break time 3.0 and blast resistance 3.0, and drops only when mined with the correct tool.
     */
    public static final DeferredHolder<Block, Block> KATRON_ORE = registerBlock("katron_ore",
            () -> new Block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.STONE)
                    .requiresCorrectToolForDrops()
                    .strength(3.0F, 3.0F)));

    /**
     * Slightly tougher than KATRON_ORE, with a break time of 3.2 and resistance of 4.0, and shows
     * purple on maps.
     */
    public static final DeferredHolder<Block, Block> FONT_KATRON_ORE = registerBlock("font_katron_ore",
            () -> new Block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_PURPLE)
                    .requiresCorrectToolForDrops()
                    .strength(3.2F, 4.0F)));

    /**
     * lightLevel takes a function of the block state. Returning the constant 7 makes every state
     * of this ore emit light 7 on the 0 to 15 scale.
     */
    public static final DeferredHolder<Block, Block> ASTRALITE_ORE = registerBlock("astralite_ore",
            () -> new Block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_PURPLE)
                    .requiresCorrectToolForDrops()
                    .strength(3.8F, 6.0F)
                    .sound(SoundType.AMETHYST)
                    .lightLevel(state -> 7)));

    /**
     * Harder than its ore, with a break time of 5.0 and resistance of 8.0, and brighter at a
     * constant light of 9.
     */
    public static final DeferredHolder<Block, Block> ASTRALITE_BLOCK = registerBlock("astralite_block",
            () -> new Block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_PURPLE)
                    .requiresCorrectToolForDrops()
                    .strength(5.0F, 8.0F)
                    .sound(SoundType.AMETHYST)
                    .lightLevel(state -> 9)));

    /**
     * A method reference to the no-argument constructor serves as the Supplier, so the block class
     * chooses its own properties.
     */
    public static final DeferredHolder<Block, Block> GIANT_LILY_PAD = registerBlock("giant_lily_pad", GiantLilyPadBlock::new);

    public static final DeferredHolder<Block, Block> WIND_VENT = registerBlock("wind_vent", WindVentBlock::new);

    /**
     * Stripped variants are declared before the logs that point to them, so each stripped entry is
     * queued and built earlier in the registry event.
     */
    public static final DeferredHolder<Block, Block> FONT_STRIPPED_LOG = registerBlock("font_stripped_log",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_OAK_LOG)));

    public static final DeferredHolder<Block, Block> FONT_STRIPPED_LOG_FULL = registerBlock("font_stripped_log_full",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_OAK_WOOD)));

    /**
     * Receives the stripped log's holder. The supplier runs during registration, after the
     * stripped entry declared above has already been built.
     */
    public static final DeferredHolder<Block, Block> FONT_LOG = registerBlock("font_log",
            () -> new StrippableLogBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LOG), FONT_STRIPPED_LOG));

    public static final DeferredHolder<Block, Block> FONT_LOG_FULL = registerBlock("font_log_full",
            () -> new StrippableLogBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_WOOD), FONT_STRIPPED_LOG_FULL));

    /**
     * Declared before the stairs because the stairs supplier reads this holder's block state.
     */
    public static final DeferredHolder<Block, Block> FONT_TREE_PLANKS = registerBlock("font_tree_planks",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PLANKS)));

    /**
     * StairBlock takes a base state that it delegates some behaviour to. FONT_TREE_PLANKS.get() is
     * evaluated only when this supplier runs, so the planks entry, queued earlier, must already be
     * registered or get() throws.
     */
    public static final DeferredHolder<Block, Block> FONT_STAIRS = registerBlock("font_stairs",
            () -> new StairBlock(FONT_TREE_PLANKS.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_STAIRS)));

    /**
     * SlabBlock supplies its own bottom, top and double states and needs no base block, so unlike
     * the stairs it has no ordering dependency.
     */
    public static final DeferredHolder<Block, Block> FONT_WOOD_SLAB = registerBlock("font_wood_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_SLAB)));

    public static final DeferredHolder<Block, Block> FONT_FENCE = registerBlock("font_fence",
            () -> new FenceBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE)));

    /**
     * WoodType.OAK supplies the gate's open and close sounds.
     */
    public static final DeferredHolder<Block, Block> FONT_FENCE_GATE = registerBlock("font_fence_gate",
            () -> new FenceGateBlock(WoodType.OAK, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_FENCE_GATE)));

    /**
     * BlockSetType.OAK sets the door's sounds and whether it can be opened by hand; the oak set
     * allows hand opening.
     */
    public static final DeferredHolder<Block, Block> FONT_DOOR = registerBlock("font_door",
            () -> new DoorBlock(BlockSetType.OAK, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_DOOR)));

    public static final DeferredHolder<Block, Block> FONT_TRAPDOOR = registerBlock("font_trapdoor",
            () -> new TrapDoorBlock(BlockSetType.OAK, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_TRAPDOOR)));

    /**
     * The block set type also decides which entities trigger the plate; wooden set types react to
     * any entity.
     */
    public static final DeferredHolder<Block, Block> FONT_PRESSURE_PLATE = registerBlock("font_pressure_plate",
            () -> new PressurePlateBlock(BlockSetType.OAK, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_PRESSURE_PLATE)));

    /**
     * The 30 is how many ticks the button stays pressed, which is 1.5 seconds at 20 ticks per
     * second.
     */
    public static final DeferredHolder<Block, Block> FONT_BUTTON = registerBlock("font_button",
            () -> new ButtonBlock(BlockSetType.OAK, 30, BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_BUTTON)));

    /**
     * LeavesBlock provides leaf behaviour such as decay, and the copied oak properties supply the
     * random ticking that decay relies on.
     */
    public static final DeferredHolder<Block, Block> FONT_LEAVES_1 = registerBlock("font_leaves_1",
            () -> new LeavesBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LEAVES)));

    public static final DeferredHolder<Block, Block> FONT_TREE_SAPLIN_2 = registerBlock("font_tree_saplin_2", FontSaplingBlock::new);

    /**
     * The palm set mirrors the font set above but copies jungle properties and uses jungle wood
     * and block set types.
     */
    public static final DeferredHolder<Block, Block> STRIPPED_PALM_LOG = registerBlock("stripped_palm_log",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_JUNGLE_LOG)));

    public static final DeferredHolder<Block, Block> STRIPPED_PALM_WOOD = registerBlock("stripped_palm_wood",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_JUNGLE_WOOD)));

    public static final DeferredHolder<Block, Block> PALM_TREE_LOG = registerBlock("palm_tree_log",
            () -> new StrippableLogBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.JUNGLE_LOG), STRIPPED_PALM_LOG));

    public static final DeferredHolder<Block, Block> PALM_WOOD = registerBlock("palm_wood",
            () -> new StrippableLogBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.JUNGLE_WOOD), STRIPPED_PALM_WOOD));

    public static final DeferredHolder<Block, Block> PALM_TREE_PLANKS = registerBlock("palm_tree_planks",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.JUNGLE_PLANKS)));

    public static final DeferredHolder<Block, Block> PALM_FENCE = registerBlock("palm_fence",
            () -> new FenceBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.JUNGLE_FENCE)));

    public static final DeferredHolder<Block, Block> PALM_FENCE_GATE = registerBlock("palm_fence_gate",
            () -> new FenceGateBlock(WoodType.JUNGLE, BlockBehaviour.Properties.ofFullCopy(Blocks.JUNGLE_FENCE_GATE)));

    public static final DeferredHolder<Block, Block> PUERTA_PALM_TREE_WOOD = registerBlock("puerta_palm_tree_wood",
            () -> new DoorBlock(BlockSetType.JUNGLE, BlockBehaviour.Properties.ofFullCopy(Blocks.JUNGLE_DOOR)));

    public static final DeferredHolder<Block, Block> PALM_TRAPDOOR = registerBlock("palm_trapdoor",
            () -> new TrapDoorBlock(BlockSetType.JUNGLE, BlockBehaviour.Properties.ofFullCopy(Blocks.JUNGLE_TRAPDOOR)));

    public static final DeferredHolder<Block, Block> PALM_PRESSURE_PLATE = registerBlock("palm_pressure_plate",
            () -> new PressurePlateBlock(BlockSetType.JUNGLE, BlockBehaviour.Properties.ofFullCopy(Blocks.JUNGLE_PRESSURE_PLATE)));

    public static final DeferredHolder<Block, Block> PALM_BUTTON = registerBlock("palm_button",
            () -> new ButtonBlock(BlockSetType.JUNGLE, 30, BlockBehaviour.Properties.ofFullCopy(Blocks.JUNGLE_BUTTON)));

    public static final DeferredHolder<Block, Block> COCO_LEAVES = registerBlock("coco_leaves",
            () -> new LeavesBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.JUNGLE_LEAVES)));

    /**
     * Follows the same ordering rule as FONT_STAIRS: PALM_TREE_PLANKS is declared above and read
     * through get() only when this supplier runs.
     */
    public static final DeferredHolder<Block, Block> COCO_WOOD_STAIRS = registerBlock("coco_wood_stairs",
            () -> new StairBlock(PALM_TREE_PLANKS.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(Blocks.JUNGLE_STAIRS)));

    public static final DeferredHolder<Block, Block> COCO_WOOD_SLAB = registerBlock("coco_wood_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.JUNGLE_SLAB)));

    /**
     * strength(0.3F) with one argument sets both break time and resistance to 0.3. The constant
     * light of 15 is the maximum level.
     */
    public static final DeferredHolder<Block, Block> LUZ = registerBlock("luz",
            () -> new Block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_YELLOW)
                    .lightLevel(state -> 15)
                    .strength(0.3F)
                    .sound(SoundType.GLASS)));

    /**
     * Break time and resistance are both 0.5, and the block emits full brightness at 15.
     */
    public static final DeferredHolder<Block, Block> SLIME_LUZ = registerBlock("slime_luz",
            () -> new Block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_LIGHT_GREEN)
                    .lightLevel(state -> 15)
                    .strength(0.5F)
                    .sound(SoundType.SLIME_BLOCK)));

    public static final DeferredHolder<Block, Block> FONT_GLOWSHROOM = registerBlock("font_glowshroom", FontGlowshroomBlock::new);

    public static final DeferredHolder<Block, Block> SWAMP_SHROOM = registerBlock("swamp_shroom", SwampShroomBlock::new);

    public static final DeferredHolder<Block, Block> FONT_MUSHROOM_CAP = registerBlock("font_mushroom_cap", FontBouncyCapBlock::new);

    /**
     * RotatedPillarBlock lets the stem be placed along any axis. It emits a dim constant light of
     * 4.
     */
    public static final DeferredHolder<Block, Block> FONT_MUSHROOM_STEM = registerBlock("font_mushroom_stem",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.QUARTZ)
                    .strength(0.6F)
                    .sound(SoundType.WOOD)
                    .lightLevel(state -> 4)));

    public static final DeferredHolder<Block, Block> FONT_CRYSTAL = registerBlock("font_crystal", FontCrystalBlock::new);

    /**
     * The ancient set keeps the same order as the others: stripped variants first, then the logs
     * that reference them, then planks before stairs.
     */
    public static final DeferredHolder<Block, Block> STRIPPED_ANCIENT_LOG = registerBlock("stripped_ancient_log",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_DARK_OAK_LOG)));

    public static final DeferredHolder<Block, Block> STRIPPED_ANCIENT_WOOD = registerBlock("stripped_ancient_wood",
            () -> new RotatedPillarBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.STRIPPED_DARK_OAK_WOOD)));

    public static final DeferredHolder<Block, Block> ANCIENT_LOG = registerBlock("ancient_log",
            () -> new StrippableLogBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.DARK_OAK_LOG), STRIPPED_ANCIENT_LOG));

    public static final DeferredHolder<Block, Block> ANCIENT_WOOD = registerBlock("ancient_wood",
            () -> new StrippableLogBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.DARK_OAK_WOOD), STRIPPED_ANCIENT_WOOD));

    public static final DeferredHolder<Block, Block> ANCIENT_PLANKS = registerBlock("ancient_planks",
            () -> new Block(BlockBehaviour.Properties.ofFullCopy(Blocks.DARK_OAK_PLANKS)));

    /**
     * ANCIENT_PLANKS.get() requires the planks entry above to be registered before this supplier
     * runs.
     */
    public static final DeferredHolder<Block, Block> ANCIENT_STAIRS = registerBlock("ancient_stairs",
            () -> new StairBlock(ANCIENT_PLANKS.get().defaultBlockState(), BlockBehaviour.Properties.ofFullCopy(Blocks.DARK_OAK_STAIRS)));

    public static final DeferredHolder<Block, Block> ANCIENT_SLAB = registerBlock("ancient_slab",
            () -> new SlabBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.DARK_OAK_SLAB)));

    public static final DeferredHolder<Block, Block> ANCIENT_FENCE = registerBlock("ancient_fence",
            () -> new FenceBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.DARK_OAK_FENCE)));

    public static final DeferredHolder<Block, Block> ANCIENT_FENCE_GATE = registerBlock("ancient_fence_gate",
            () -> new FenceGateBlock(WoodType.DARK_OAK, BlockBehaviour.Properties.ofFullCopy(Blocks.DARK_OAK_FENCE_GATE)));

    public static final DeferredHolder<Block, Block> ANCIENT_DOOR = registerBlock("ancient_door",
            () -> new DoorBlock(BlockSetType.DARK_OAK, BlockBehaviour.Properties.ofFullCopy(Blocks.DARK_OAK_DOOR)));

    public static final DeferredHolder<Block, Block> ANCIENT_TRAPDOOR = registerBlock("ancient_trapdoor",
            () -> new TrapDoorBlock(BlockSetType.DARK_OAK, BlockBehaviour.Properties.ofFullCopy(Blocks.DARK_OAK_TRAPDOOR)));

    public static final DeferredHolder<Block, Block> ANCIENT_PRESSURE_PLATE = registerBlock("ancient_pressure_plate",
            () -> new PressurePlateBlock(BlockSetType.DARK_OAK, BlockBehaviour.Properties.ofFullCopy(Blocks.DARK_OAK_PRESSURE_PLATE)));

    public static final DeferredHolder<Block, Block> ANCIENT_BUTTON = registerBlock("ancient_button",
            () -> new ButtonBlock(BlockSetType.DARK_OAK, 30, BlockBehaviour.Properties.ofFullCopy(Blocks.DARK_OAK_BUTTON)));

    /**
     * The spawn predicate replaces the copied one, so only the owl type from ModEntities, ocelots
     * and parrots may spawn on these leaves. ModEntities.FONT_OWL.get() runs when a spawn check
     * asks, not when the block is built, so entity registration only has to finish before the
     * first check.
     */
    public static final DeferredHolder<Block, Block> ANCIENT_LEAVES = registerBlock("ancient_leaves",
            () -> new LeavesBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.OAK_LEAVES)
                    .isValidSpawn((state, level, pos, entityType) ->
                            entityType == ModEntities.FONT_OWL.get() || entityType == EntityType.OCELOT || entityType == EntityType.PARROT)));

    public static final DeferredHolder<Block, Block> FONT_GLOW_VINE = registerBlock("font_glow_vine", FontGlowVineBlock::new);

    /**
     * Break time 2.0, resistance 3.0, and a constant light of 7.
     */
    public static final DeferredHolder<Block, Block> FONT_AMBER = registerBlock("font_amber",
            () -> new Block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.GOLD)
                    .strength(2.0F, 3.0F)
                    .sound(SoundType.AMETHYST)
                    .lightLevel(state -> 7)));

    /**
     * Full light of 15 with a low break time of 0.5.
     */
    public static final DeferredHolder<Block, Block> AMBER_LANTERN = registerBlock("amber_lantern",
            () -> new Block(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.GOLD)
                    .strength(0.5F)
                    .sound(SoundType.GLASS)
                    .lightLevel(state -> 15)));

    /**
     * A resistance of 60.0, far above its break time of 5.0, makes explosions do little to it,
     * while mining with the correct tool still works. It emits a constant light of 12.
     */
    public static final DeferredHolder<Block, Block> TRIDENT_ALTAR_BLOCK = registerBlock("trident_altar_block",
            () -> new TridentAltarBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_PURPLE)
                    .strength(5.0F, 60.0F)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.DEEPSLATE)
                    .lightLevel(state -> 12)));

    /**
     * These last entries use the no-argument constructors of the mod's plant and portal classes,
     * which choose their own properties.
     */
    public static final DeferredHolder<Block, Block> KIWI_BUSH = registerBlock("kiwi_bush", KiwiBushBlock::new);

    public static final DeferredHolder<Block, Block> COCA_PLANT = registerBlock("coca_plant", CocaPlantBlock::new);

    public static final DeferredHolder<Block, Block> FONT_DIMENSION_PORTAL = registerBlock("font_dimension_portal", FontPortalBlock::new);

    /**
     * The name becomes the registry path under the "fennetra" namespace, so it must be a
     * valid lowercase resource path. Registering the same name twice is rejected. T is inferred as
     * Block here because every field is typed DeferredHolder<Block, Block>.
     */
    private static <T extends Block> DeferredHolder<Block, T> registerBlock(String name, Supplier<T> block) {
        // Returns at once with an unbound holder. The supplier is stored and only invoked when the
        // register handles the block registry event, which then binds the holder to "fennetra:"
        // plus the name, e.g. "fennetra:font_stone".
        return BLOCKS.register(name, block);
    }

    /**
     * Must be called once during mod construction with the mod event bus. Until then no supplier
     * runs, and every holder's get() fails.
     */
    public static void register(IEventBus eventBus) {
        // Attaches the register as a listener, which builds all queued blocks in declaration order
        // when the registry event fires.
        BLOCKS.register(eventBus);
    }
}
