/*
 * Declares the mod's items and queues each one on a single NeoForge deferred item register, keyed
 * by its registry name. Loading the class only records name-and-supplier pairs. No Item object
 * exists until register hands that register to the mod event bus and the item registry event runs
 * each supplier. Many entries wrap blocks from ModBlocks or use entity types from ModEntities, can
 * items, shared food settings, tool tiers and armor materials. Blocks and entity types are reached
 * through holders, so those sibling registers must be attached to the same bus. The public holders
 * are what the rest of the mod uses to reach each item once registration has finished.
 */
package com.fennetra.mod.init;

import com.fennetra.mod.item.AmuletoPlumaItem;
import com.fennetra.mod.item.AstralArrowItem;
import com.fennetra.mod.item.AstralCrownItem;
import com.fennetra.mod.item.AstralitePickaxeItem;
import com.fennetra.mod.item.BaculoFontItem;
import com.fennetra.mod.item.CocaItem;
import com.fennetra.mod.item.ElixirFontItem;
import com.fennetra.mod.item.EnergyDrinkItem;
import com.fennetra.mod.item.FenneTraIgniterItem;
import com.fennetra.mod.item.FontGuideBookItem;
import com.fennetra.mod.item.FontTridentItem;
import com.fennetra.mod.item.JungleArmorItem;
import com.fennetra.mod.item.ModArmorMaterials;
import com.fennetra.mod.item.ModToolTiers;
import com.fennetra.mod.item.PistolaItem;
import com.fennetra.mod.item.ReturnCrystalItem;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.PlaceOnWaterBlockItem;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Static fields initialize top to bottom, so ITEMS must stay declared above every field that calls
 * ITEMS.register or registerBlockItem; moved lower, those calls would hit a null register while
 * the class loads. A name passed to ITEMS.register twice is rejected by DeferredRegister as a
 * duplicate, so each id string here must be unique.
 */
public class ModItems {
    /**
     * Every name registered below becomes "fennetra:<name>". That id, not the Java field
     * name, is what models, lang keys, recipes, loot tables and saved worlds refer to. Renaming an
     * entry makes existing stacks of it unreadable.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "fennetra");

    // FOOD PROPERTIES
    public static final FoodProperties DRINK_FOOD = new FoodProperties.Builder().nutrition(3).saturationModifier(0.6f).alwaysEdible().build();
    /**
     * Saturation works out to nutrition times modifier times two. FRUIT_FOOD gives 4 × 0.3 × 2 =
     * 2.4, and DRINK_FOOD above gives 3 × 0.6 × 2 = 3.6. Only DRINK_FOOD is alwaysEdible, so
     * drinks can be consumed at full hunger while fruit and coconut cannot.
     */
    public static final FoodProperties FRUIT_FOOD = new FoodProperties.Builder().nutrition(4).saturationModifier(0.3f).build();
    /**
     * Gives 5 × 0.5 × 2 = 5.0 saturation. COCO and COCO_ABIERTO share this object, so changing it
     * changes both.
     */
    public static final FoodProperties COCO_FOOD = new FoodProperties.Builder().nutrition(5).saturationModifier(0.5f).build();

    /**
     * The generic bound lets a holder of any Block subclass be passed while still returning a
     * plain Item holder. Only the holder is captured here; the block itself is read later.
     */
    private static <T extends Block> DeferredHolder<Item, Item> registerBlockItem(
            String name, DeferredHolder<Block, T> block) {
        // block.get() sits inside the supplier because the holder is unbound while this class
        // loads; calling it eagerly would throw. NeoForge fills the block registry before the item
        // registry, so the holder is bound by the time this supplier runs. Default Properties give
        // a stack of 64 and common rarity.
        return ITEMS.register(name, () -> new BlockItem(block.get(), new Item.Properties()));
    }

    // BLOCK ITEMS
    public static final DeferredHolder<Item, Item> FONT_STONE = registerBlockItem("font_stone", ModBlocks.FONT_STONE);
    /**
     * A BlockItem takes its displayed name from its block's translation key, not from this item
     * id. The ids are taken as written, so this one is fontgrassblock with no underscores even
     * though the field name has them.
     */
    public static final DeferredHolder<Item, Item> FONT_GRASS_BLOCK = registerBlockItem("fontgrassblock", ModBlocks.FONT_GRASS_BLOCK);
    public static final DeferredHolder<Item, Item> FONT_REAL_GRASS_BLOCK = registerBlockItem("fontrealgrassblock", ModBlocks.FONT_REAL_GRASS_BLOCK);
    public static final DeferredHolder<Item, Item> STONE_NEW_BRICKS = registerBlockItem("stone_new_bricks", ModBlocks.STONE_NEW_BRICKS);
    public static final DeferredHolder<Item, Item> PIEDRA_FONT_BRICKS_CON_MUSGO = registerBlockItem("piedra_font_bricks_con_musgo", ModBlocks.PIEDRA_FONT_BRICKS_CON_MUSGO);
    public static final DeferredHolder<Item, Item> KATRON_ORE = registerBlockItem("katron_ore", ModBlocks.KATRON_ORE);
    public static final DeferredHolder<Item, Item> FONT_KATRON_ORE = registerBlockItem("font_katron_ore", ModBlocks.FONT_KATRON_ORE);
    public static final DeferredHolder<Item, Item> ASTRALITE_ORE = registerBlockItem("astralite_ore", ModBlocks.ASTRALITE_ORE);
    public static final DeferredHolder<Item, Item> ASTRALITE_BLOCK = registerBlockItem("astralite_block", ModBlocks.ASTRALITE_BLOCK);
    /**
     * PlaceOnWaterBlockItem passes on clicks against a block face. On use it ray-traces to a water
     * source and places the block just above it, so this item cannot be set down on solid ground
     * the way the other block items can.
     */
    public static final DeferredHolder<Item, Item> GIANT_LILY_PAD = ITEMS.register("giant_lily_pad", () -> new PlaceOnWaterBlockItem(ModBlocks.GIANT_LILY_PAD.get(), new Item.Properties()));
    public static final DeferredHolder<Item, Item> WIND_VENT = registerBlockItem("wind_vent", ModBlocks.WIND_VENT);
    public static final DeferredHolder<Item, Item> FONT_LOG = registerBlockItem("font_log", ModBlocks.FONT_LOG);
    public static final DeferredHolder<Item, Item> FONT_LOG_FULL = registerBlockItem("font_log_full", ModBlocks.FONT_LOG_FULL);
    public static final DeferredHolder<Item, Item> FONT_STRIPPED_LOG = registerBlockItem("font_stripped_log", ModBlocks.FONT_STRIPPED_LOG);
    public static final DeferredHolder<Item, Item> FONT_STRIPPED_LOG_FULL = registerBlockItem("font_stripped_log_full", ModBlocks.FONT_STRIPPED_LOG_FULL);
    public static final DeferredHolder<Item, Item> FONT_TREE_PLANKS = registerBlockItem("font_tree_planks", ModBlocks.FONT_TREE_PLANKS);
    public static final DeferredHolder<Item, Item> FONT_STAIRS = registerBlockItem("font_stairs", ModBlocks.FONT_STAIRS);
    public static final DeferredHolder<Item, Item> FONT_WOOD_SLAB = registerBlockItem("font_wood_slab", ModBlocks.FONT_WOOD_SLAB);
    public static final DeferredHolder<Item, Item> FONT_FENCE = registerBlockItem("font_fence", ModBlocks.FONT_FENCE);
    public static final DeferredHolder<Item, Item> FONT_FENCE_GATE = registerBlockItem("font_fence_gate", ModBlocks.FONT_FENCE_GATE);
    public static final DeferredHolder<Item, Item> FONT_DOOR = registerBlockItem("font_door", ModBlocks.FONT_DOOR);
    public static final DeferredHolder<Item, Item> FONT_TRAPDOOR = registerBlockItem("font_trapdoor", ModBlocks.FONT_TRAPDOOR);
    public static final DeferredHolder<Item, Item> FONT_PRESSURE_PLATE = registerBlockItem("font_pressure_plate", ModBlocks.FONT_PRESSURE_PLATE);
    public static final DeferredHolder<Item, Item> FONT_BUTTON = registerBlockItem("font_button", ModBlocks.FONT_BUTTON);
    public static final DeferredHolder<Item, Item> FONT_LEAVES_1 = registerBlockItem("font_leaves_1", ModBlocks.FONT_LEAVES_1);
    public static final DeferredHolder<Item, Item> FONT_TREE_SAPLIN_2 = registerBlockItem("font_tree_saplin_2", ModBlocks.FONT_TREE_SAPLIN_2);

    // Palm Blocks
    public static final DeferredHolder<Item, Item> PALM_TREE_LOG = registerBlockItem("palm_tree_log", ModBlocks.PALM_TREE_LOG);
    /**
     * Like the set above, every palm entry is a plain BlockItem. Doors, trapdoors, fences and
     * buttons get no item behavior of their own here; any special placement comes from their
     * blocks.
     */
    public static final DeferredHolder<Item, Item> PALM_WOOD = registerBlockItem("palm_wood", ModBlocks.PALM_WOOD);
    public static final DeferredHolder<Item, Item> STRIPPED_PALM_LOG = registerBlockItem("stripped_palm_log", ModBlocks.STRIPPED_PALM_LOG);
    public static final DeferredHolder<Item, Item> STRIPPED_PALM_WOOD = registerBlockItem("stripped_palm_wood", ModBlocks.STRIPPED_PALM_WOOD);
    public static final DeferredHolder<Item, Item> PALM_TREE_PLANKS = registerBlockItem("palm_tree_planks", ModBlocks.PALM_TREE_PLANKS);
    public static final DeferredHolder<Item, Item> PALM_FENCE = registerBlockItem("palm_fence", ModBlocks.PALM_FENCE);
    public static final DeferredHolder<Item, Item> PALM_FENCE_GATE = registerBlockItem("palm_fence_gate", ModBlocks.PALM_FENCE_GATE);
    public static final DeferredHolder<Item, Item> PUERTA_PALM_TREE_WOOD = registerBlockItem("puerta_palm_tree_wood", ModBlocks.PUERTA_PALM_TREE_WOOD);
    public static final DeferredHolder<Item, Item> PALM_TRAPDOOR = registerBlockItem("palm_trapdoor", ModBlocks.PALM_TRAPDOOR);
    public static final DeferredHolder<Item, Item> PALM_PRESSURE_PLATE = registerBlockItem("palm_pressure_plate", ModBlocks.PALM_PRESSURE_PLATE);
    public static final DeferredHolder<Item, Item> PALM_BUTTON = registerBlockItem("palm_button", ModBlocks.PALM_BUTTON);
    public static final DeferredHolder<Item, Item> COCO_LEAVES = registerBlockItem("coco_leaves", ModBlocks.COCO_LEAVES);

    // COCO BLOCKS
    public static final DeferredHolder<Item, Item> COCO_WOOD_STAIRS = registerBlockItem("coco_wood_stairs", ModBlocks.COCO_WOOD_STAIRS);
    /**
     * The stairs and slab carry a coco_ prefix rather than palm_. Data files must use these exact
     * ids.
     */
    public static final DeferredHolder<Item, Item> COCO_WOOD_SLAB = registerBlockItem("coco_wood_slab", ModBlocks.COCO_WOOD_SLAB);

    // LUZ BLOCKS
    public static final DeferredHolder<Item, Item> LUZ = registerBlockItem("luz", ModBlocks.LUZ);
    public static final DeferredHolder<Item, Item> SLIME_LUZ = registerBlockItem("slime_luz", ModBlocks.SLIME_LUZ);

    public static final DeferredHolder<Item, Item> FONT_GLOWSHROOM = registerBlockItem("font_glowshroom", ModBlocks.FONT_GLOWSHROOM);
    public static final DeferredHolder<Item, Item> SWAMP_SHROOM = registerBlockItem("swamp_shroom", ModBlocks.SWAMP_SHROOM);
    public static final DeferredHolder<Item, Item> FONT_MUSHROOM_CAP = registerBlockItem("font_mushroom_cap", ModBlocks.FONT_MUSHROOM_CAP);
    public static final DeferredHolder<Item, Item> FONT_MUSHROOM_STEM = registerBlockItem("font_mushroom_stem", ModBlocks.FONT_MUSHROOM_STEM);
    public static final DeferredHolder<Item, Item> FONT_CRYSTAL = registerBlockItem("font_crystal", ModBlocks.FONT_CRYSTAL);

    // Árbol Ancestral
    public static final DeferredHolder<Item, Item> ANCIENT_LOG = registerBlockItem("ancient_log", ModBlocks.ANCIENT_LOG);
    /**
     * Each ancient entry resolves its block from ModBlocks through registerBlockItem. A block that
     * is declared there but not registered would make its supplier fail during item registration.
     */
    public static final DeferredHolder<Item, Item> ANCIENT_WOOD = registerBlockItem("ancient_wood", ModBlocks.ANCIENT_WOOD);
    public static final DeferredHolder<Item, Item> STRIPPED_ANCIENT_LOG = registerBlockItem("stripped_ancient_log", ModBlocks.STRIPPED_ANCIENT_LOG);
    public static final DeferredHolder<Item, Item> STRIPPED_ANCIENT_WOOD = registerBlockItem("stripped_ancient_wood", ModBlocks.STRIPPED_ANCIENT_WOOD);
    public static final DeferredHolder<Item, Item> ANCIENT_PLANKS = registerBlockItem("ancient_planks", ModBlocks.ANCIENT_PLANKS);
    public static final DeferredHolder<Item, Item> ANCIENT_STAIRS = registerBlockItem("ancient_stairs", ModBlocks.ANCIENT_STAIRS);
    public static final DeferredHolder<Item, Item> ANCIENT_SLAB = registerBlockItem("ancient_slab", ModBlocks.ANCIENT_SLAB);
    public static final DeferredHolder<Item, Item> ANCIENT_FENCE = registerBlockItem("ancient_fence", ModBlocks.ANCIENT_FENCE);
    public static final DeferredHolder<Item, Item> ANCIENT_FENCE_GATE = registerBlockItem("ancient_fence_gate", ModBlocks.ANCIENT_FENCE_GATE);
    public static final DeferredHolder<Item, Item> ANCIENT_DOOR = registerBlockItem("ancient_door", ModBlocks.ANCIENT_DOOR);
    public static final DeferredHolder<Item, Item> ANCIENT_TRAPDOOR = registerBlockItem("ancient_trapdoor", ModBlocks.ANCIENT_TRAPDOOR);
    public static final DeferredHolder<Item, Item> ANCIENT_PRESSURE_PLATE = registerBlockItem("ancient_pressure_plate", ModBlocks.ANCIENT_PRESSURE_PLATE);
    public static final DeferredHolder<Item, Item> ANCIENT_BUTTON = registerBlockItem("ancient_button", ModBlocks.ANCIENT_BUTTON);
    public static final DeferredHolder<Item, Item> ANCIENT_LEAVES = registerBlockItem("ancient_leaves", ModBlocks.ANCIENT_LEAVES);

    // Luminiscentes
    public static final DeferredHolder<Item, Item> FONT_GLOW_VINE = registerBlockItem("font_glow_vine", ModBlocks.FONT_GLOW_VINE);
    public static final DeferredHolder<Item, Item> FONT_AMBER = registerBlockItem("font_amber", ModBlocks.FONT_AMBER);
    /**
     * The lantern, like the amber and vine above, is an ordinary BlockItem. Any light or glow
     * belongs to the block, not to this item.
     */
    public static final DeferredHolder<Item, Item> AMBER_LANTERN = registerBlockItem("amber_lantern", ModBlocks.AMBER_LANTERN);

    // RESOURCES
    public static final DeferredHolder<Item, Item> KATRON = ITEMS.register("katron", () -> new Item(new Item.Properties()));
    /**
     * These resource items are plain Items with default properties, which means a stack of 64,
     * common rarity and no behavior of their own in this code.
     */
    public static final DeferredHolder<Item, Item> KATRON_INGOT = ITEMS.register("katron_ingot", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> INFESTED_KATRON = ITEMS.register("infested_katron", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> KATRON_PLEX = ITEMS.register("katron_plex", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> IRON_PLATE = ITEMS.register("iron_plate", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> WHITE_STICK = ITEMS.register("white_stick", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> TARJETA = ITEMS.register("tarjeta", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> TAURINA = ITEMS.register("taurina", () -> new Item(new Item.Properties()));

    /**
     * Rarity only tints the item name: RARE here and UNCOMMON on the next few lines. Stacking and
     * behavior stay at the defaults.
     */
    public static final DeferredHolder<Item, Item> CORAZON_MONSTRUO = ITEMS.register("corazon_monstruo", () -> new Item(new Item.Properties().rarity(Rarity.RARE)));
    public static final DeferredHolder<Item, Item> POLVO_FONT = ITEMS.register("polvo_font", () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final DeferredHolder<Item, Item> MOTH_DUST = ITEMS.register("moth_dust", () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final DeferredHolder<Item, Item> ASTA_MAGICA = ITEMS.register("asta_magica", () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final DeferredHolder<Item, Item> AMBAR_FONT = ITEMS.register("ambar_font", () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    public static final DeferredHolder<Item, Item> PLUMA_ASTRAL = ITEMS.register("pluma_astral", () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));

    // CULTIVATED
    public static final DeferredHolder<Item, Item> KIWI = ITEMS.register("kiwi", () -> new ItemNameBlockItem(ModBlocks.KIWI_BUSH.get(), new Item.Properties().food(FRUIT_FOOD)));
    /**
     * KIWI above is an ItemNameBlockItem: right-clicking a block places KIWI_BUSH, while using it
     * elsewhere eats it with FRUIT_FOOD. It keeps its own item name instead of the bush's. MANGO
     * has no block, so it is food only.
     */
    public static final DeferredHolder<Item, Item> MANGO = ITEMS.register("mango", () -> new Item(new Item.Properties().food(FRUIT_FOOD)));
    public static final DeferredHolder<Item, Item> COCO = ITEMS.register("coco", () -> new Item(new Item.Properties().food(COCO_FOOD)));
    /**
     * Shares COCO_FOOD with COCO, so both restore the same hunger and saturation.
     */
    public static final DeferredHolder<Item, Item> COCO_ABIERTO = ITEMS.register("coco_abierto", () -> new Item(new Item.Properties().food(COCO_FOOD)));
    public static final DeferredHolder<Item, Item> CASCARA_DE_COCO = ITEMS.register("cascara_de_coco", () -> new Item(new Item.Properties()));
    /**
     * Also an ItemNameBlockItem, placing COCA_PLANT. With no food set, using it does nothing
     * except place the plant.
     */
    public static final DeferredHolder<Item, Item> HOJA_DE_COCA = ITEMS.register("hoja_de_coca", () -> new ItemNameBlockItem(ModBlocks.COCA_PLANT.get(), new Item.Properties()));
    public static final DeferredHolder<Item, Item> COCAINA_FERMENTADA = ITEMS.register("cocaina_fermentada", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> COCA = ITEMS.register("coca", () -> new CocaItem(new Item.Properties()));

    // CANS
    public static final DeferredHolder<Item, Item> APPLE_MONSTER_CAN = ITEMS.register("apple_monster_can", () -> new Item(new Item.Properties()));
    /**
     * The cans are plain items. Each drink below receives its can as CAN::get, which reads the
     * holder only when EnergyDrinkItem calls that supplier, not while the drink is being
     * constructed.
     */
    public static final DeferredHolder<Item, Item> MONSTER_MANGO_LOCO_CAN = ITEMS.register("monster_mango_loco_can", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> MONSTER_BLANCA_CAN = ITEMS.register("monster_blanca_can", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> MONSTER_SANDIA_CAN = ITEMS.register("monster_sandia_can", () -> new Item(new Item.Properties()));
    public static final DeferredHolder<Item, Item> ENERYETI_COCO_CAN = ITEMS.register("eneryeti_coco_can", () -> new Item(new Item.Properties()));

    // DRINKS (Booster)
    public static final DeferredHolder<Item, Item> APPLE_MONSTER = ITEMS.register("apple_monster", () -> new EnergyDrinkItem(
            new Item.Properties().food(DRINK_FOOD).stacksTo(16),
            APPLE_MONSTER_CAN::get,
            () -> new MobEffectInstance(MobEffects.MOVEMENT_SPEED, 1200, 1)
    ));
    public static final DeferredHolder<Item, Item> MONSTER_MANGO_LOCO = ITEMS.register("monster_mango_loco", () -> new EnergyDrinkItem(
            new Item.Properties().food(DRINK_FOOD).stacksTo(16),
            MONSTER_MANGO_LOCO_CAN::get,
            () -> new MobEffectInstance(MobEffects.NIGHT_VISION, 1200, 0)
    ));
    /**
     * The effect is wrapped in a supplier so each call builds a new MobEffectInstance. An instance
     * tracks its own remaining duration, and one shared object would carry that state between
     * uses. Here that means Jump Boost II for 60 seconds.
     */
    public static final DeferredHolder<Item, Item> MONSTER_BLANCA = ITEMS.register("monster_blanca", () -> new EnergyDrinkItem(
            new Item.Properties().food(DRINK_FOOD).stacksTo(16),
            MONSTER_BLANCA_CAN::get,
            () -> new MobEffectInstance(MobEffects.JUMP, 1200, 1)
    ));
    /**
     * 600 ticks is 30 seconds, half of every other drink: Regeneration II.
     */
    public static final DeferredHolder<Item, Item> MONSTER_SANDIA = ITEMS.register("monster_sandia", () -> new EnergyDrinkItem(
            new Item.Properties().food(DRINK_FOOD).stacksTo(16),
            MONSTER_SANDIA_CAN::get,
            () -> new MobEffectInstance(MobEffects.REGENERATION, 600, 1)
    ));
    /**
     * DIG_SPEED is Haste; amplifier 1 with 1200 ticks gives Haste II for 60 seconds.
     */
    public static final DeferredHolder<Item, Item> ENERYETI_COCO = ITEMS.register("eneryeti_coco", () -> new EnergyDrinkItem(
            new Item.Properties().food(DRINK_FOOD).stacksTo(16),
            ENERYETI_COCO_CAN::get,
            () -> new MobEffectInstance(MobEffects.DIG_SPEED, 1200, 1)
    ));

    // TOOLS & ARMOR
    public static final DeferredHolder<Item, Item> KATRON_SWORD = ITEMS.register("katron_sword", () -> new SwordItem(
            ModToolTiers.KATRON,
            new Item.Properties().attributes(SwordItem.createAttributes(ModToolTiers.KATRON, 3, -2.4f))
    ));
    /**
     * Durability is set here, not by the material. getDurability multiplies a per-slot base by the
     * factor: helmet 11 × 25 = 275. Setting durability also limits the stack to one. The ids all
     * carry the katronchestplate_ prefix, the helmet included, and assets must use those ids.
     */
    public static final DeferredHolder<Item, Item> KATRON_HELMET = ITEMS.register("katronchestplate_helmet", () -> new ArmorItem(ModArmorMaterials.KATRON, ArmorItem.Type.HELMET, new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(25))));
    /**
     * Chestplate base 16 × 25 = 400 uses.
     */
    public static final DeferredHolder<Item, Item> KATRON_CHESTPLATE = ITEMS.register("katronchestplate_chestplate", () -> new ArmorItem(ModArmorMaterials.KATRON, ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(25))));
    /**
     * Leggings base 15 × 25 = 375 uses.
     */
    public static final DeferredHolder<Item, Item> KATRON_LEGGINGS = ITEMS.register("katronchestplate_leggings", () -> new ArmorItem(ModArmorMaterials.KATRON, ArmorItem.Type.LEGGINGS, new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(25))));
    /**
     * Boots base 13 × 25 = 325 uses.
     */
    public static final DeferredHolder<Item, Item> KATRON_BOOTS = ITEMS.register("katronchestplate_boots", () -> new ArmorItem(ModArmorMaterials.KATRON, ArmorItem.Type.BOOTS, new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(25))));

    /**
     * createAttributes adds the tier's bonus to the given damage on top of the player's base 1,
     * and adds the speed to the base 4. This axe gets 6 plus the JUNGLE bonus and 4 − 3.0 = 1.0
     * attacks per second. KATRON_SWORD above works the same way: 3 plus its tier bonus, at 4 − 2.4
     * = 1.6.
     */
    public static final DeferredHolder<Item, Item> HACHA_DE_LA_JUNGLA = ITEMS.register("hacha_de_la_jungla", () -> new AxeItem(
            ModToolTiers.JUNGLE,
            new Item.Properties().attributes(AxeItem.createAttributes(ModToolTiers.JUNGLE, 6.0F, -3.0F))
    ));

    /**
     * The jungle set uses factor 33. Helmet 11 × 33 = 363, chestplate 528, leggings 495 and boots
     * 429. As with the katron pieces, giving durability caps each stack at one.
     */
    public static final DeferredHolder<Item, Item> ARMADURA_DE_LA_JUNGLA_HELMET = ITEMS.register("armadura_de_la_jungla_helmet",
            () -> new JungleArmorItem(ModArmorMaterials.JUNGLE, ArmorItem.Type.HELMET, new Item.Properties().durability(ArmorItem.Type.HELMET.getDurability(33))));
    public static final DeferredHolder<Item, Item> ARMADURA_DE_LA_JUNGLA_CHESTPLATE = ITEMS.register("armadura_de_la_jungla_chestplate",
            () -> new JungleArmorItem(ModArmorMaterials.JUNGLE, ArmorItem.Type.CHESTPLATE, new Item.Properties().durability(ArmorItem.Type.CHESTPLATE.getDurability(33))));
    public static final DeferredHolder<Item, Item> ARMADURA_DE_LA_JUNGLA_LEGGINGS = ITEMS.register("armadura_de_la_jungla_leggings",
            () -> new JungleArmorItem(ModArmorMaterials.JUNGLE, ArmorItem.Type.LEGGINGS, new Item.Properties().durability(ArmorItem.Type.LEGGINGS.getDurability(33))));
    public static final DeferredHolder<Item, Item> ARMADURA_DE_LA_JUNGLA_BOOTS = ITEMS.register("armadura_de_la_jungla_boots",
            () -> new JungleArmorItem(ModArmorMaterials.JUNGLE, ArmorItem.Type.BOOTS, new Item.Properties().durability(ArmorItem.Type.BOOTS.getDurability(33))));

    // WEAPONS & MAGIC
    public static final DeferredHolder<Item, Item> FONT_TRIDENT_REAL = ITEMS.register("font_trident_real", () -> new FontTridentItem(new Item.Properties()));
    public static final DeferredHolder<Item, Item> BACULO_FONT = ITEMS.register("baculo_font", () -> new BaculoFontItem(new Item.Properties()));
    /**
     * Reuses DRINK_FOOD, so the elixir inherits alwaysEdible and the 3.6 saturation. It stacks to
     * 16 with uncommon rarity.
     */
    public static final DeferredHolder<Item, Item> ELIXIR_FONT = ITEMS.register("elixir_font", () -> new ElixirFontItem(new Item.Properties().food(DRINK_FOOD).stacksTo(16).rarity(Rarity.UNCOMMON)));
    public static final DeferredHolder<Item, Item> AMULETO_PLUMA = ITEMS.register("amuleto_pluma", () -> new AmuletoPlumaItem(new Item.Properties()));
    public static final DeferredHolder<Item, Item> CORONA_ASTRAL = ITEMS.register("corona_astral", () -> new AstralCrownItem(ModArmorMaterials.ASTRAL, new Item.Properties()));

    public static final DeferredHolder<Item, Item> FLECHA_ASTRAL = ITEMS.register("flecha_astral", () -> new AstralArrowItem(new Item.Properties()));
    /**
     * A crafting-style item capped at 16 per stack, shown with EPIC rarity.
     */
    public static final DeferredHolder<Item, Item> NUCLEO_ASTRAL = ITEMS.register("nucleo_astral", () -> new Item(new Item.Properties().stacksTo(16).rarity(Rarity.EPIC)));

    /**
     * Registered among the weapons but built through registerBlockItem, so it depends on
     * ModBlocks.TRIDENT_ALTAR_BLOCK being registered just like the block items at the top.
     */
    public static final DeferredHolder<Item, Item> TRIDENT_ALTAR_BLOCK = registerBlockItem("trident_altar_block", ModBlocks.TRIDENT_ALTAR_BLOCK);

    // PISTOL
    public static final DeferredHolder<Item, Item> PISTOLA = ITEMS.register("pistola", () -> new PistolaItem(new Item.Properties()));
    /**
     * A plain item with default properties and no behavior in this code.
     */
    public static final DeferredHolder<Item, Item> BALA = ITEMS.register("bala", () -> new Item(new Item.Properties()));

    // IGNITERS & GUIDE
    public static final DeferredHolder<Item, Item> FONT_DIMENSION = ITEMS.register("font_dimension", () -> new FenneTraIgniterItem(new Item.Properties()));
    public static final DeferredHolder<Item, Item> GUIA_FONT = ITEMS.register("guia_font", () -> new FontGuideBookItem(new Item.Properties()));

    // ASTRALITA
    public static final DeferredHolder<Item, Item> ASTRALITE_GEM = ITEMS.register("astralite_gem", () -> new Item(new Item.Properties().rarity(Rarity.UNCOMMON)));
    /**
     * Passes only bare Properties. Any tier, attributes or durability the pickaxe has come from
     * AstralitePickaxeItem itself.
     */
    public static final DeferredHolder<Item, Item> PICO_ASTRALITA = ITEMS.register("pico_astralita", () -> new AstralitePickaxeItem(new Item.Properties()));
    public static final DeferredHolder<Item, Item> CRISTAL_RETORNO = ITEMS.register("cristal_retorno", () -> new ReturnCrystalItem(new Item.Properties()));

    /**
     * jukeboxPlayable only stores a key to the "fennetra:felxing" jukebox song, which is
     * loaded from data. Nothing here checks that the song exists, and its id differs from this
     * item's id. Stack size 1 matches vanilla music discs.
     */
    public static final DeferredHolder<Item, Item> FLOW_VIOLENTO = ITEMS.register("flow_violento", () -> new Item(new Item.Properties()
            .stacksTo(1).rarity(Rarity.RARE)
            .jukeboxPlayable(ResourceKey.create(Registries.JUKEBOX_SONG, ResourceLocation.fromNamespaceAndPath("fennetra", "felxing")))));

    // HUEVOS DE APARICIÓN
    public static final DeferredHolder<Item, Item> MONSTRUO_BOSQUE_SPAWN_EGG = ITEMS.register("monstruo_bosque_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.MONSTRUO_BOSQUE, 0x1F3D1B, 0x7A1111, new Item.Properties()));
    /**
     * DeferredSpawnEggItem takes the entity holder rather than an EntityType and resolves the type
     * through it after registration. The two hex ints are the egg's base and spot colors as RGB
     * values. MONSTRUO_BOSQUE_SPAWN_EGG above follows the same pattern.
     */
    public static final DeferredHolder<Item, Item> TORO_SPAWN_EGG = ITEMS.register("toro_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.TORO, 0x4A2E1B, 0xD4AF37, new Item.Properties()));
    public static final DeferredHolder<Item, Item> NUTRIA_SPAWN_EGG = ITEMS.register("nutria_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.NUTRIA, 0x16384A, 0x4EF2E0, new Item.Properties()));
    public static final DeferredHolder<Item, Item> MANGO_MOB_SPAWN_EGG = ITEMS.register("mango_mob_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.MANGO_MOB, 0xFFA500, 0x32CD32, new Item.Properties()));
    public static final DeferredHolder<Item, Item> COPPER_GOLEM_SPAWN_EGG = ITEMS.register("copper_golem_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.COPPER_GOLEM, 0xB87333, 0x4E8752, new Item.Properties()));

    /**
     * Each egg needs its entity holder from ModEntities to be registered; an unregistered holder
     * leaves the egg unable to resolve its type.
     */
    public static final DeferredHolder<Item, Item> FONT_WISP_SPAWN_EGG = ITEMS.register("font_wisp_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.FONT_WISP, 0x33D4C4, 0xD8F8FF, new Item.Properties()));
    public static final DeferredHolder<Item, Item> FONT_DEER_SPAWN_EGG = ITEMS.register("font_deer_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.FONT_DEER, 0x6F503C, 0x46E5C8, new Item.Properties()));
    public static final DeferredHolder<Item, Item> FONT_OWL_SPAWN_EGG = ITEMS.register("font_owl_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.FONT_OWL, 0x8B5A2B, 0xF2C94C, new Item.Properties()));
    public static final DeferredHolder<Item, Item> FONT_GUARDIAN_SPAWN_EGG = ITEMS.register("font_guardian_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.FONT_GUARDIAN, 0x1C142E, 0x45E6D2, new Item.Properties()));
    public static final DeferredHolder<Item, Item> GLOW_TOAD_SPAWN_EGG = ITEMS.register("glow_toad_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.GLOW_TOAD, 0x1A594D, 0x5FF5D4, new Item.Properties()));

    /**
     * Like every egg here, it uses default Properties, so the stack size is 64.
     */
    public static final DeferredHolder<Item, Item> CRYSTAL_GOLEM_SPAWN_EGG = ITEMS.register("crystal_golem_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.CRYSTAL_GOLEM, 0x4B2478, 0x8EF5FF, new Item.Properties()));
    public static final DeferredHolder<Item, Item> ASTRAL_MOTH_SPAWN_EGG = ITEMS.register("astral_moth_spawn_egg",
            () -> new DeferredSpawnEggItem(ModEntities.ASTRAL_MOTH, 0x26285C, 0xF2D06B, new Item.Properties()));

    /**
     * Must run once from the mod's constructor with the mod event bus. Until the item registry
     * event it triggers has fired, every holder in this class is unbound and its get() fails.
     */
    public static void register(IEventBus eventBus) {
        // Subscribes the register to the registry event. Attaching it to a second bus is rejected,
        // and entries can no longer be added once that event has fired.
        ITEMS.register(eventBus);
    }
}
