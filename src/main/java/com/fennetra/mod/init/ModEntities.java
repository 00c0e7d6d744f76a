/*
 * Declares the mod's entity types, each as a deferred holder whose supplier builds an EntityType
 * from a constructor factory, a spawn category, a hitbox and, for some, network tracking settings.
 * Nothing is built until register attaches ENTITY_TYPES to the mod event bus and the entity type
 * registry fills, and calling get() on a holder before that throws. Mobs use MONSTER, CREATURE or
 * AMBIENT, which decide which natural spawn cap they count toward. The three projectiles use MISC.
 */
package com.fennetra.mod.init;

import com.fennetra.mod.entity.AstralArrowEntity;
import com.fennetra.mod.entity.AstralMothEntity;
import com.fennetra.mod.entity.BulletEntity;
import com.fennetra.mod.entity.CopperGolemEntity;
import com.fennetra.mod.entity.CrystalGolemEntity;
import com.fennetra.mod.entity.FontDeerEntity;
import com.fennetra.mod.entity.FontGuardianEntity;
import com.fennetra.mod.entity.FontOwlEntity;
import com.fennetra.mod.entity.FontWispEntity;
import com.fennetra.mod.entity.GlowToadEntity;
import com.fennetra.mod.entity.MagicOrbEntity;
import com.fennetra.mod.entity.MangoMobEntity;
import com.fennetra.mod.entity.MonstruoBosqueEntity;
import com.fennetra.mod.entity.NutriaEntity;
import com.fennetra.mod.entity.ToroEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModEntities {

    /**
     * Same "fennetra" namespace as the items, giving ids such as fennetra:toro.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "fennetra");

    /**
     * sized takes width, then height, in blocks. The hitbox is width by width across and height
     * tall, so this mob's box is 1.2 × 1.2 × 2.4. It needs a gap two blocks wide and three tall to
     * pass.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MonstruoBosqueEntity>> MONSTRUO_BOSQUE =
            ENTITY_TYPES.register("monstruo_bosque",
                    () -> EntityType.Builder.of(MonstruoBosqueEntity::new, MobCategory.MONSTER)
                            .sized(1.2F, 2.4F)
                            .build("monstruo_bosque"));

    /**
     * With no eyeHeight call, the builder's default eye height for this type is 0.85 × height, so
     * 0.85 × 1.4 = 1.19 blocks here.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ToroEntity>> TORO =
            ENTITY_TYPES.register("toro",
                    () -> EntityType.Builder.of(ToroEntity::new, MobCategory.CREATURE)
                            .sized(1.4F, 1.4F)
                            .build("toro"));

    /**
     * build receives the same path as the register call. When renaming, keep the two equal; the
     * register call alone sets the id fennetra:nutria.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<NutriaEntity>> NUTRIA =
            ENTITY_TYPES.register("nutria",
                    () -> EntityType.Builder.of(NutriaEntity::new, MobCategory.CREATURE)
                            .sized(0.6F, 0.5F)
                            .build("nutria"));

    public static final DeferredHolder<EntityType<?>, EntityType<MangoMobEntity>> MANGO_MOB =
            ENTITY_TYPES.register("mango_mob",
                    () -> EntityType.Builder.of(MangoMobEntity::new, MobCategory.CREATURE)
                            .sized(0.8F, 1.0F)
                            .build("mango_mob"));

    public static final DeferredHolder<EntityType<?>, EntityType<CopperGolemEntity>> COPPER_GOLEM =
            ENTITY_TYPES.register("copper_golem",
                    () -> EntityType.Builder.of(CopperGolemEntity::new, MobCategory.CREATURE)
                            .sized(0.9F, 1.2F)
                            .build("copper_golem"));

    public static final DeferredHolder<EntityType<?>, EntityType<FontWispEntity>> FONT_WISP =
            ENTITY_TYPES.register("font_wisp",
                    () -> EntityType.Builder.of(FontWispEntity::new, MobCategory.CREATURE)
                            .sized(0.55F, 0.7F)
                            .build("font_wisp"));

    public static final DeferredHolder<EntityType<?>, EntityType<FontDeerEntity>> FONT_DEER =
            ENTITY_TYPES.register("font_deer",
                    () -> EntityType.Builder.of(FontDeerEntity::new, MobCategory.CREATURE)
                            .sized(0.9F, 1.55F)
                            .build("font_deer"));

    /**
     * AMBIENT, used by the owl and the moth, counts toward the ambient spawn cap rather than the
     * creature one.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FontOwlEntity>> FONT_OWL =
            ENTITY_TYPES.register("font_owl",
                    () -> EntityType.Builder.of(FontOwlEntity::new, MobCategory.AMBIENT)
                            .sized(0.85F, 1.2F)
                            .build("font_owl"));

    /**
     * fireImmune means fire and lava deal no damage. clientTrackingRange is measured in chunks, so
     * the server sends this entity to clients up to 10 chunks away. That is wider than the other
     * mobs here, which keep the builder default.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<FontGuardianEntity>> FONT_GUARDIAN =
            ENTITY_TYPES.register("font_guardian",
                    () -> EntityType.Builder.of(FontGuardianEntity::new, MobCategory.MONSTER)
                            .sized(1.15F, 2.85F)
                            .fireImmune()
                            .clientTrackingRange(10)
                            .build("font_guardian"));

    public static final DeferredHolder<EntityType<?>, EntityType<GlowToadEntity>> GLOW_TOAD =
            ENTITY_TYPES.register("glow_toad",
                    () -> EntityType.Builder.of(GlowToadEntity::new, MobCategory.CREATURE)
                            .sized(1.15F, 0.9F)
                            .build("glow_toad"));

    /**
     * Fire-immune like the guardian, but without a tracking override, so clients stop seeing it at
     * the default range.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CrystalGolemEntity>> CRYSTAL_GOLEM =
            ENTITY_TYPES.register("crystal_golem",
                    () -> EntityType.Builder.of(CrystalGolemEntity::new, MobCategory.MONSTER)
                            .sized(1.25F, 2.35F)
                            .fireImmune()
                            .build("crystal_golem"));

    public static final DeferredHolder<EntityType<?>, EntityType<AstralMothEntity>> ASTRAL_MOTH =
            ENTITY_TYPES.register("astral_moth",
                    () -> EntityType.Builder.of(AstralMothEntity::new, MobCategory.AMBIENT)
                            .sized(0.95F, 0.7F)
                            .build("astral_moth"));

    /**
     * The explicit type argument fixes T to AstralArrowEntity so the factory reference and the
     * holder's EntityType<AstralArrowEntity> agree. updateInterval is in ticks: this arrow's
     * position is synced every 20 ticks, once a second, to clients within 6 chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<AstralArrowEntity>> ASTRAL_ARROW =
            ENTITY_TYPES.register("astral_arrow",
                    () -> EntityType.Builder.<AstralArrowEntity>of(AstralArrowEntity::new, MobCategory.MISC)
                            .sized(0.5F, 0.5F)
                            .clientTrackingRange(6)
                            .updateInterval(20)
                            .build("astral_arrow"));

    /**
     * The bullet syncs every 10 ticks, twice a second, and only within 4 chunks, the shortest
     * range in this class. Its 0.25 box is also the smallest hitbox here.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BulletEntity>> BULLET =
            ENTITY_TYPES.register("bullet",
                    () -> EntityType.Builder.<BulletEntity>of(BulletEntity::new, MobCategory.MISC)
                            .sized(0.25F, 0.25F)
                            .clientTrackingRange(4)
                            .updateInterval(10)
                            .build("bullet"));

    /**
     * The orb syncs every 5 ticks, four times a second, the most often of the three projectiles.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<MagicOrbEntity>> MAGIC_ORB =
            ENTITY_TYPES.register("magic_orb",
                    () -> EntityType.Builder.<MagicOrbEntity>of(MagicOrbEntity::new, MobCategory.MISC)
                            .sized(0.35F, 0.35F)
                            .clientTrackingRange(6)
                            .updateInterval(5)
                            .build("magic_orb"));

    /**
     * Call once with the mod event bus during construction, as with the item and tab registers.
     * Attaching the same register to a second bus throws.
     */
    public static void register(IEventBus eventBus) {
        ENTITY_TYPES.register(eventBus);
    }
}
