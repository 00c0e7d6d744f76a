package com.fennetra.mod;

import com.fennetra.mod.entity.AstralMothEntity;
import com.fennetra.mod.entity.CopperGolemEntity;
import com.fennetra.mod.entity.CrystalGolemEntity;
import com.fennetra.mod.entity.FontDeerEntity;
import com.fennetra.mod.entity.FontGuardianEntity;
import com.fennetra.mod.entity.FontOwlEntity;
import com.fennetra.mod.entity.FontWispEntity;
import com.fennetra.mod.entity.GlowToadEntity;
import com.fennetra.mod.entity.MangoMobEntity;
import com.fennetra.mod.entity.MonstruoBosqueEntity;
import com.fennetra.mod.entity.NutriaEntity;
import com.fennetra.mod.entity.ToroEntity;
import com.fennetra.mod.init.ModBlocks;
import com.fennetra.mod.init.ModCreativeTabs;
import com.fennetra.mod.init.ModEntities;
import com.fennetra.mod.init.ModFeatures;
import com.fennetra.mod.init.ModItems;
import com.fennetra.mod.init.ModSounds;
import com.fennetra.mod.init.ModStructures;
import com.fennetra.mod.item.ModArmorMaterials;
import com.fennetra.mod.worldgen.portal.FontTeleporter;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod("fennetra")
public class FenneTraMod {

    public static final String MOD_ID = "fennetra";
    public static final Logger LOGGER = LogManager.getLogger();

    /**
     * Constructor del mod. Registra todos los registros del mod
     * (sonidos, bloques, armaduras, items, entidades, features, estructuras, pestañas creativas),
     * se suscribe a los eventos del Mod Bus y registra esta clase en el bus de juego de NeoForge.
     */
    public FenneTraMod(IEventBus modEventBus, ModContainer modContainer) {
        ModSounds.register(modEventBus);
        ModBlocks.register(modEventBus);
        ModArmorMaterials.register(modEventBus);
        ModItems.register(modEventBus);
        ModEntities.register(modEventBus);
        ModFeatures.register(modEventBus);
        ModStructures.register(modEventBus);
        ModCreativeTabs.register(modEventBus);

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerAttributes);
        modEventBus.addListener(this::registerSpawnPlacements);

        // This hooks the instance's @SubscribeEvent methods, such as the spawn position check, to
        // the game bus. The private mod-bus handlers above are attached separately with
        // addListener.
        NeoForge.EVENT_BUS.register(this);

        LOGGER.info("FenneTra v2.1.0 (1.21.1 NeoForge) cargado con éxito!");
    }

    /** Setup común: solo registra en el log la clase del teleporter. */
    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("FenneTra Common Setup completado (Teleporter: {}).",
                FontTeleporter.class.getSimpleName());
    }

    /** Registra los atributos de todas las entidades del mod. */
    private void registerAttributes(EntityAttributeCreationEvent event) {
        // Every living entity type in ModEntities needs an entry here. A type left out has no
        // attribute map and fails when an instance is created.
        event.put(ModEntities.MONSTRUO_BOSQUE.get(), MonstruoBosqueEntity.createAttributes().build());
        event.put(ModEntities.TORO.get(), ToroEntity.createAttributes().build());
        event.put(ModEntities.NUTRIA.get(), NutriaEntity.createAttributes().build());
        event.put(ModEntities.MANGO_MOB.get(), MangoMobEntity.createAttributes().build());
        event.put(ModEntities.COPPER_GOLEM.get(), CopperGolemEntity.createAttributes().build());
        event.put(ModEntities.FONT_WISP.get(), FontWispEntity.createAttributes().build());
        event.put(ModEntities.FONT_DEER.get(), FontDeerEntity.createAttributes().build());
        event.put(ModEntities.FONT_OWL.get(), FontOwlEntity.createAttributes().build());
        event.put(ModEntities.FONT_GUARDIAN.get(), FontGuardianEntity.createAttributes().build());
        event.put(ModEntities.GLOW_TOAD.get(), GlowToadEntity.createAttributes().build());
        event.put(ModEntities.CRYSTAL_GOLEM.get(), CrystalGolemEntity.createAttributes().build());
        event.put(ModEntities.ASTRAL_MOTH.get(), AstralMothEntity.createAttributes().build());
    }

    /**
     * ¿La posición está expuesta al cielo?
     * Usa visión directa del cielo o una luz de cielo >= 4.
     */
    private static boolean isOpenToSurfaceSky(ServerLevelAccessor level, BlockPos pos) {
        // canSeeSky alone rejects any covered spot, so the sky-light test (0-15) also admits
        // partly covered ground with light 4 or more. A sealed cave has sky light 0 and fails both
        // tests.
        return level.canSeeSky(pos) || level.getBrightness(LightLayer.SKY, pos) >= 4;
    }

    /**
     * En las dimensiones de este mod, veta el spawn natural de mobs no hostiles
     * y no acuáticos en posiciones sin acceso al cielo.
     */
    @SubscribeEvent
    public void onMobSpawnPositionCheck(MobSpawnEvent.PositionCheck event) {
        MobSpawnType reason = event.getSpawnType();
        // Only natural and chunk-generation spawns are filtered. Spawn eggs, spawners and commands
        // are never vetoed here.
        if (reason != MobSpawnType.NATURAL && reason != MobSpawnType.CHUNK_GENERATION) return;

        ServerLevelAccessor level = event.getLevel();
        // Aplica a cualquier dimensión del namespace fennetra
        if (!level.getLevel().dimension().location().getNamespace().equals(MOD_ID)) return;

        Mob entity = event.getEntity();
        // Los monstruos y los animales acuáticos no se ven afectados
        if ((entity instanceof Enemy) || (entity instanceof WaterAnimal)) return;

        // containing floors each coordinate, e.g. (10.7, 64.0, -3.2) gives block (10, 64, -4).
        BlockPos pos = BlockPos.containing(event.getX(), event.getY(), event.getZ());
        if (!isOpenToSurfaceSky(level, pos)) {
            // Veta el spawn si es mob natural no-hostil.
            event.setResult(MobSpawnEvent.PositionCheck.Result.FAIL);
        }
    }

    /**
     * Reglas genéricas para mobs terrestres de este mod:
     * requiere cielo visible, bloque sólido bajo sus pies y ningún fluido.
     */
    private static <T extends Mob> boolean checkDryLandSpawn(EntityType<T> type, ServerLevelAccessor level,
                                                             MobSpawnType reason, BlockPos pos, RandomSource random) {
        // && short-circuits, so the block and fluid checks run before Mob.checkMobSpawnRules.
        // Checking fluid at pos and below rejects both standing in water and standing on it.
        return isOpenToSurfaceSky(level, pos)
                && level.getBlockState(pos.below()).isSolid()
                && level.getFluidState(pos).isEmpty()
                && level.getFluidState(pos.below()).isEmpty()
                && Mob.checkMobSpawnRules(type, level, reason, pos, random);
    }

    /** Glow Toad: requiere cielo visible y las reglas básicas de spawn de mobs. */
    private static <T extends Mob> boolean checkGlowToadSpawn(EntityType<T> type, ServerLevelAccessor level,
                                                              MobSpawnType reason, BlockPos pos, RandomSource random) {
        // There is no solid-floor or fluid test here, unlike checkDryLandSpawn.
        return isOpenToSurfaceSky(level, pos)
                && Mob.checkMobSpawnRules(type, level, reason, pos, random);
    }

    /** Crystal Golem: superficie sólida sin fluidos, con cielo visible o a altura >= 60. */
    private static <T extends Mob> boolean checkCrystalGolemSpawn(EntityType<T> type, ServerLevelAccessor level,
                                                                  MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Crystal Golem skips isOpenToSurfaceSky and Mob.checkMobSpawnRules. A covered spot passes
        // from Y 60 up, e.g. under a roof at Y 70, but below 60 it needs direct sky, with no light
        // fallback.
        return level.getBlockState(pos.below()).isSolid()
                && level.getFluidState(pos).isEmpty()
                && level.getFluidState(pos.below()).isEmpty()
                && (level.canSeeSky(pos) || pos.getY() >= 60);
    }

    /** Font Owl: posarse en bloques sólidos, troncos u hojas, con aire libre y sin fluidos. */
    private static <T extends Mob> boolean checkOwlSpawn(EntityType<T> type, ServerLevelAccessor level,
                                                         MobSpawnType reason, BlockPos pos, RandomSource random) {
        BlockState below = level.getBlockState(pos.below());
        // Acepta posarse en bloques sólidos, troncos u hojas
        boolean perchable = below.isSolid() || below.is(BlockTags.LEAVES) || below.is(BlockTags.LOGS);
        // The MOTION_BLOCKING heightmap counts leaves, so candidate spots land on tree canopies,
        // which is why leaves and logs count as a perch. Requiring air at pos keeps the mob from
        // appearing inside foliage.
        return isOpenToSurfaceSky(level, pos)
                && perchable
                && level.getBlockState(pos).isAir()
                && level.getFluidState(pos).isEmpty()
                && level.getFluidState(pos.below()).isEmpty();
    }

    /** Font Otter: el spawn natural solo se permite dentro de las dimensiones de este mod,
     * sobre suelo sólido o fluido, con cielo visible y sin colisión en la posición. */
    private static <T extends Mob> boolean checkFontOtterSpawn(EntityType<T> type, ServerLevelAccessor level,
                                                              MobSpawnType reason, BlockPos pos, RandomSource random) {
        // Natural and chunk-generation spawns outside the mod's dimensions are refused. Other
        // spawn reasons fall through to the position test in any dimension.
        if ((reason == MobSpawnType.NATURAL || reason == MobSpawnType.CHUNK_GENERATION)
                && !level.getLevel().dimension().location().getNamespace().equals(MOD_ID)) {
            return false;
        }
        BlockState below = level.getBlockState(pos.below());
        // Fluid below is accepted, so the otter may appear on a water surface. An empty collision
        // shape at pos also admits water or plants there. Mob.checkMobSpawnRules is not applied.
        return isOpenToSurfaceSky(level, pos) && (below.isSolid() || !level.getFluidState(pos.below()).isEmpty())
                && level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
    }

    /**
     * Registra las posiciones (y reglas) de spawn de las entidades propias del mod.
     */
    private void registerSpawnPlacements(RegisterSpawnPlacementsEvent event) {
        // REPLACE discards any placement already registered for the type. The vanilla monster rule
        // also requires darkness and a non-peaceful difficulty.
        event.register(
                ModEntities.MONSTRUO_BOSQUE.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                Monster::checkMonsterSpawnRules,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(
                ModEntities.TORO.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FenneTraMod::checkDryLandSpawn,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(
                ModEntities.MANGO_MOB.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FenneTraMod::checkDryLandSpawn,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        event.register(
                ModEntities.COPPER_GOLEM.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FenneTraMod::checkDryLandSpawn,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);

        // Font Deer
        event.register(
                ModEntities.FONT_DEER.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FenneTraMod::checkDryLandSpawn,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Font Wisp
        event.register(
                ModEntities.FONT_WISP.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FenneTraMod::checkDryLandSpawn,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Font Owl
        event.register(
                ModEntities.FONT_OWL.get(),
                SpawnPlacementTypes.NO_RESTRICTIONS,
                Heightmap.Types.MOTION_BLOCKING,
                FenneTraMod::checkOwlSpawn,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Astral Moth (mismas reglas que el Font Owl)
        event.register(
                ModEntities.ASTRAL_MOTH.get(),
                SpawnPlacementTypes.NO_RESTRICTIONS,
                Heightmap.Types.MOTION_BLOCKING,
                FenneTraMod::checkOwlSpawn,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Glow Toad
        event.register(
                ModEntities.GLOW_TOAD.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FenneTraMod::checkGlowToadSpawn,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Crystal Golem
        event.register(
                ModEntities.CRYSTAL_GOLEM.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FenneTraMod::checkCrystalGolemSpawn,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
        // Font Otter
        event.register(
                ModEntities.NUTRIA.get(),
                SpawnPlacementTypes.ON_GROUND,
                Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                FenneTraMod::checkFontOtterSpawn,
                RegisterSpawnPlacementsEvent.Operation.REPLACE);
    }
}
