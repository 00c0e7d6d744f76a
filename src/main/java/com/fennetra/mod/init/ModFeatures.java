/*
 * Builds the mod's feature entries in one deferred register and exposes a typed holder for each.
 * The fields are created when the class loads, but the features themselves are built only when
 * register(bus) attaches the register to the mod event bus and the game's feature registry event
 * fires. Calling get() on any holder before that registry event fails, so worldgen code should
 * read these holders only after registration.
 */
package com.fennetra.mod.init;

import com.fennetra.mod.worldgen.CrystalSpireFeature;
import com.fennetra.mod.worldgen.FairyRingFeature;
import com.fennetra.mod.worldgen.FallenTitanLogFeature;
import com.fennetra.mod.worldgen.FloatingIslandFeature;
import com.fennetra.mod.worldgen.FontCaveDecorFeature;
import com.fennetra.mod.worldgen.FontRuinsFeature;
import com.fennetra.mod.worldgen.FontSubterraneanDungeonFeature;
import com.fennetra.mod.worldgen.FontTreeFeature;
import com.fennetra.mod.worldgen.GiantFontTreeFeature;
import com.fennetra.mod.worldgen.GiantGlowshroomFeature;
import com.fennetra.mod.worldgen.MagicFloraFeature;
import com.fennetra.mod.worldgen.PalmTreeFeature;
import com.fennetra.mod.worldgen.RunicShrineFeature;
import com.fennetra.mod.worldgen.SwampBasinFeature;
import com.fennetra.mod.worldgen.SwampFloraFeature;
import com.fennetra.mod.worldgen.SwampTreeFeature;
import com.fennetra.mod.worldgen.TitanTreeFeature;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers every world-gen feature under the "fennetra" namespace. None of them take a
 * configuration, so each feature's behaviour comes from its own class, and placement comes from
 * whatever refers to these ids.
 */
public class ModFeatures {
    /**
     * Deferred register bound to the vanilla feature registry under the "fennetra" namespace. It
     * stays empty in the game's registry until register(bus) is called.
     */
    public static final DeferredRegister<Feature<?>> FEATURES = DeferredRegister.create(Registries.FEATURE, "fennetra");
    /**
     * The string is the registry path, used as "fennetra:subterranean_dungeon". Renaming any
     * of these ids breaks every configured feature or data file that points at the old one.
     */
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> SUBTERRANEAN_DUNGEON = FEATURES.register("subterranean_dungeon", FontSubterraneanDungeonFeature::new);
    /**
     * Each ::new reference serves as a no-argument supplier, so every feature class here needs a
     * constructor with no parameters. The supplier runs once, during the registry event, not when
     * this field is initialised.
     */
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> PALM_TREE = FEATURES.register("palm_tree", PalmTreeFeature::new);
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> FONT_TREE = FEATURES.register("font_tree", FontTreeFeature::new);
    /**
     * "giant_font_tree" is an entry separate from "font_tree", so anything that places features
     * chooses between them by id.
     */
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> GIANT_FONT_TREE = FEATURES.register("giant_font_tree", GiantFontTreeFeature::new);
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> GIANT_GLOWSHROOM = FEATURES.register("giant_glowshroom", GiantGlowshroomFeature::new);
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> MAGIC_FLORA = FEATURES.register("magic_flora", MagicFloraFeature::new);
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> FAIRY_RING = FEATURES.register("fairy_ring", FairyRingFeature::new);
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> RUNIC_SHRINE = FEATURES.register("runic_shrine", RunicShrineFeature::new);
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> FONT_RUINS = FEATURES.register("font_ruins", FontRuinsFeature::new);
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> TITAN_TREE = FEATURES.register("titan_tree", TitanTreeFeature::new);
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> FALLEN_TITAN_LOG = FEATURES.register("fallen_titan_log", FallenTitanLogFeature::new);
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> SWAMP_BASIN = FEATURES.register("swamp_basin", SwampBasinFeature::new);
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> SWAMP_TREE = FEATURES.register("swamp_tree", SwampTreeFeature::new);
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> SWAMP_FLORA = FEATURES.register("swamp_flora", SwampFloraFeature::new);
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> CRYSTAL_SPIRE = FEATURES.register("crystal_spire", CrystalSpireFeature::new);
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> FLOATING_ISLAND = FEATURES.register("floating_island", FloatingIslandFeature::new);
    public static final DeferredHolder<Feature<?>, Feature<NoneFeatureConfiguration>> FONT_CAVE_DECOR = FEATURES.register("font_cave_decor", FontCaveDecorFeature::new);
    /**
     * Has to run once, while the mod is being constructed, on the mod event bus. If it is skipped,
     * every holder above stays unbound and any feature lookup by these ids fails.
     */
    public static void register(IEventBus bus) { FEATURES.register(bus); }
}
