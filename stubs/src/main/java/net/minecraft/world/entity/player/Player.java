// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final FoodData foodData = new FoodData();
    // Records of what the game would send to the client or the stats file.
    public final List<Component> messages = new ArrayList<>();
    public final Map<ResourceLocation, Integer> stats = new HashMap<>();

    protected Player(Level level) {
        super(EntityType.PLAYER, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Fewer attributes than the game's player, which also has luck and interaction ranges
        // among others.
        return LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0).add(Attributes.MOVEMENT_SPEED, 0.1F)
                .add(Attributes.ATTACK_SPEED);
    }

    @Override
    public void tick() {
        super.tick();
        cooldowns.tick();
    }

    @Override
    public void aiStep() {
        super.aiStep();
        inventory.tick();
    }

    @Override
    public int getDimensionChangingDelay() { return 10; }

    public Inventory getInventory() { return inventory; }
    public Abilities getAbilities() { return abilities; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public FoodData getFoodData() { return foodData; }
    public boolean canEat(boolean canAlwaysEat) { return abilities.invulnerable || canAlwaysEat || foodData.needsFood(); }

    @Override
    public ItemStack eat(Level level, ItemStack stack, FoodProperties food) {
        foodData.eat(food);
        return super.eat(level, stack, food);
    }

    /**
     * Read from instabuild here; the game asks the player's game mode.
     */
    public boolean isCreative() { return abilities.instabuild; }

    @Override
    public boolean canBeSeenAsEnemy() { return !abilities.invulnerable && super.canBeSeenAsEnemy(); }

    // The game's search for a bow's arrows: offhand, main hand, then the inventory in slot order.
    public ItemStack getProjectile(ItemStack weapon) {
        // Only bows are served here; for a crossbow the game also finds arrows and, held in a
        // hand, fireworks.
        if (!(weapon.getItem() instanceof BowItem)) return ItemStack.EMPTY;
        if (getItemBySlot(EquipmentSlot.OFFHAND).is(ItemTags.ARROWS)) return getItemBySlot(EquipmentSlot.OFFHAND);
        if (getItemBySlot(EquipmentSlot.MAINHAND).is(ItemTags.ARROWS)) return getItemBySlot(EquipmentSlot.MAINHAND);
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (inventory.getItem(i).is(ItemTags.ARROWS)) return inventory.getItem(i);
        }
        return abilities.instabuild ? new ItemStack(Items.ARROW) : ItemStack.EMPTY;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Invulnerable abilities block all damage here; the game still lets damage that bypasses
        // invulnerability, such as the void, through.
        return !abilities.invulnerable && super.hurt(source, amount);
    }

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.ordinal() - EquipmentSlot.FEET.ordinal());
        };
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.items.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.ordinal() - EquipmentSlot.FEET.ordinal(), stack);
        }
    }

    public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }

    public void awardStat(ResourceLocation stat) { awardStat(stat, 1); }
    public void awardStat(ResourceLocation stat, int amount) { stats.merge(stat, amount, Integer::sum); }

    @Override
    public SoundSource getSoundSource() { return SoundSource.PLAYERS; }
}
