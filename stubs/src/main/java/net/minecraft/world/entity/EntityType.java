// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * Each type keeps the builder's tracking range 5 and update interval 3, where the game sets
     * its own per type, such as 32 and 2 for the player.
     */
    public static final EntityType<Cow> COW = Builder.of(Cow::new, MobCategory.CREATURE).sized(0.9F, 1.4F).build("cow");
    public static final EntityType<Player> PLAYER = Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F).build("player");
    public static final EntityType<ItemEntity> ITEM = Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build("item");
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = Builder.<ExperienceOrb>of(ExperienceOrb::new, MobCategory.MISC).sized(0.5F, 0.5F).build("experience_orb");
    public static final EntityType<Arrow> ARROW = Builder.<Arrow>of(Arrow::new, MobCategory.MISC).sized(0.5F, 0.5F).eyeHeight(0.13F).build("arrow");
    public static final EntityType<EvokerFangs> EVOKER_FANGS = Builder.<EvokerFangs>of(EvokerFangs::new, MobCategory.MISC).sized(0.5F, 0.8F).build("evoker_fangs");
    // Vanilla mobs the mod only names (spawn rules, spawners): no class behind them here.
    public static final EntityType<?> OCELOT = Builder.createNothing(MobCategory.CREATURE).build("ocelot");
    /**
     * With no factory, these give null from create and keep the default 0.6 by 1.8 size, while the
     * game builds each mob at its own size.
     */
    public static final EntityType<?> PARROT = Builder.createNothing(MobCategory.CREATURE).build("parrot");
    public static final EntityType<?> SKELETON = Builder.createNothing(MobCategory.MONSTER).build("skeleton");
    public static final EntityType<?> CAVE_SPIDER = Builder.createNothing(MobCategory.MONSTER).build("cave_spider");

    @Nullable
    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final int clientTrackingRange, updateInterval;
    private final String name;

    private EntityType(Builder<T> b, String name) {
        this.factory = b.factory;
        this.category = b.category;
        this.dimensions = b.dimensions;
        this.fireImmune = b.fireImmune;
        this.clientTrackingRange = b.clientTrackingRange;
        this.updateInterval = b.updateInterval;
        this.name = name;
    }

    @Nullable
    public T create(Level level) { return factory == null ? null : factory.create(this, level); }

    public EntityDimensions getDimensions() { return dimensions; }
    public float getHeight() { return dimensions.height(); }
    public boolean fireImmune() { return fireImmune; }
    public int clientTrackingRange() { return clientTrackingRange; }
    public int updateInterval() { return updateInterval; }

    public String getDescriptionId() {
        ResourceLocation key = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        // With no registry key, the id is made from the name passed to build, which the game does
        // not use for the id.
        return key == null ? "entity.minecraft." + name : "entity." + key.getNamespace() + "." + key.getPath();
    }

    public Component getDescription() { return Component.translatable(getDescriptionId()); }

    @Override
    public String toString() { return getDescriptionId(); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        @Nullable
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
        private boolean fireImmune;
        private int clientTrackingRange = 5, updateInterval = 3;

        private Builder(@Nullable EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }

        public static <T extends Entity> Builder<T> createNothing(MobCategory category) { return new Builder<>(null, category); }

        public Builder<T> sized(float width, float height) {
            dimensions = EntityDimensions.scalable(width, height);
            return this;
        }

        public Builder<T> eyeHeight(float eyeHeight) {
            dimensions = dimensions.withEyeHeight(eyeHeight);
            return this;
        }

        public Builder<T> fireImmune() {
            fireImmune = true;
            return this;
        }

        public Builder<T> clientTrackingRange(int range) {
            clientTrackingRange = range;
            return this;
        }

        public Builder<T> updateInterval(int interval) {
            updateInterval = interval;
            return this;
        }

        public EntityType<T> build(String name) { return new EntityType<>(this, name); }
    }
}
