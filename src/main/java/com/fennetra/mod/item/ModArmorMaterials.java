/*
 * Registers the mod's three armour materials in a deferred register under the fennetra namespace.
 * Each holder is filled only once register(IEventBus) has hooked the register to the bus and
 * registration runs; items built from these holders rely on that. register(name, ...) turns
 * per-piece defence, sound, toughness and repair into an ArmorMaterial.
 */
package com.fennetra.mod.item;

import com.fennetra.mod.init.ModItems;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Materiales de armadura del mod. Cada holder sirve como Holder<ArmorMaterial> para ArmorItem.
 * Los valores siguen a los tiers de ModToolTiers: Katron entre hierro y diamante, Jungla al nivel
 * del diamante (se craftea sobre piezas de diamante), Astral por encima.
 */
public class ModArmorMaterials {
    public static final DeferredRegister<ArmorMaterial> ARMOR_MATERIALS =
            DeferredRegister.create(Registries.ARMOR_MATERIAL, "fennetra");

    /**
     * A full KATRON set gives 2+6+7+3 = 18 defence, where iron gives 15 and diamond 20.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> KATRON = register("katron",
            2, 6, 7, 3, 14, SoundEvents.ARMOR_EQUIP_IRON, 1.0F, 0.0F,
            () -> Ingredient.of(ModItems.KATRON_INGOT.get()));

    /**
     * Same defence as diamond, 20, with toughness 2 per piece; repaired with WHITE_STICK.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> JUNGLE = register("jungle",
            3, 6, 8, 3, 10, SoundEvents.ARMOR_EQUIP_DIAMOND, 2.0F, 0.0F,
            () -> Ingredient.of(ModItems.WHITE_STICK.get()));

    /**
     * Diamond's defence with 2.5 toughness per piece and 0.05 knockback resistance each, 0.2 for a
     * full set.
     */
    public static final DeferredHolder<ArmorMaterial, ArmorMaterial> ASTRAL = register("astral",
            3, 6, 8, 3, 18, SoundEvents.ARMOR_EQUIP_DIAMOND, 2.5F, 0.05F,
            () -> Ingredient.of(ModItems.ASTRALITE_GEM.get()));

    /**
     * Defensa por pieza en orden botas, grebas, peto, casco. La textura es
     * textures/models/armor/<name>_layer_1.png (y _layer_2 para las grebas).
     */
    private static DeferredHolder<ArmorMaterial, ArmorMaterial> register(String name, int boots, int leggings,
            int chestplate, int helmet, int enchantability, Holder<SoundEvent> equipSound, float toughness,
            float knockbackResistance, Supplier<Ingredient> repair) {
        // The repair supplier is passed on as is, so the item is looked up when a repair is
        // checked, not here. Map.of gives each piece type exactly one value.
        return ARMOR_MATERIALS.register(name, () -> new ArmorMaterial(
                Map.of(ArmorItem.Type.BOOTS, boots,
                        ArmorItem.Type.LEGGINGS, leggings,
                        ArmorItem.Type.CHESTPLATE, chestplate,
                        ArmorItem.Type.HELMET, helmet),
                enchantability, equipSound, repair,
                List.of(new ArmorMaterial.Layer(ResourceLocation.fromNamespaceAndPath("fennetra", name))),
                toughness, knockbackResistance));
    }

    public static void register(IEventBus eventBus) {
        // Until this has run and registration has fired, the holders above stay unbound.
        ARMOR_MATERIALS.register(eventBus);
    }
}
