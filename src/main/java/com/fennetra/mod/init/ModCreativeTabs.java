/*
 * Registers one creative-mode tab under the fennetra namespace and fills it with the mod's items
 * in a fixed, hand-written order. The deferred register holds the tab's builder supplier until
 * register hands it to the mod event bus, and only then can FONT_TAB be resolved. The display
 * lambda pulls every entry from ModItems holders at the moment the tab contents are built, so the
 * item register must also have been attached before a player first opens the tab, or the first
 * get() inside the lambda throws.
 */
package com.fennetra.mod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Holds only static state; both fields are set up when the class first loads, which happens the
 * first time register or FONT_TAB is touched.
 */
public class ModCreativeTabs {

    /**
     * Entries go under the "fennetra" namespace, so the tab below gets the id
     * fennetra:fennetra_tab.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "fennetra");

    /**
     * This supplier runs only when the creative tab registry fills. The icon is a supplier too, so
     * FONT_DIMENSION is resolved only when the icon is drawn. Calling FONT_TAB.get() before
     * registration throws. The title key needs a matching lang entry, or players see the raw key
     * "itemGroup.fennetra_tab".
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> FONT_TAB =
            CREATIVE_MODE_TABS.register("fennetra_tab", () -> CreativeModeTab.builder()
                    .icon(() -> new ItemStack(ModItems.FONT_DIMENSION.get()))
                    .title(Component.translatable("itemGroup.fennetra_tab"))
                    .displayItems((params, output) -> {
                        // The order of output.accept calls is the order of slots in the tab, so
                        // the guide takes the first slot and moving a line moves its item. Every
                        // get() here runs when the contents are built, not at class load, so a
                        // holder that never got registered fails here rather than at startup.
                        output.accept(ModItems.GUIA_FONT.get());         // 📖 Guía (primero)

                        // ── Bloques ──────────────
                        output.accept(ModItems.FONT_STONE.get());
                        // Block entries come from ModItems holders, not block holders, so each
                        // block listed in this tab needs a matching block item registered there.
                        output.accept(ModItems.FONT_GRASS_BLOCK.get());
                        output.accept(ModItems.FONT_REAL_GRASS_BLOCK.get());
                        output.accept(ModItems.STONE_NEW_BRICKS.get());
                        output.accept(ModItems.PIEDRA_FONT_BRICKS_CON_MUSGO.get());
                        output.accept(ModItems.KATRON_ORE.get());
                        output.accept(ModItems.FONT_KATRON_ORE.get());
                        output.accept(ModItems.ASTRALITE_ORE.get());
                        output.accept(ModItems.ASTRALITE_BLOCK.get());
                        output.accept(ModItems.GIANT_LILY_PAD.get());
                        output.accept(ModItems.WIND_VENT.get());

                        // ── Bloques madera Font ──────
                        output.accept(ModItems.FONT_LOG.get());
                        output.accept(ModItems.FONT_LOG_FULL.get());
                        output.accept(ModItems.FONT_STRIPPED_LOG.get());
                        output.accept(ModItems.FONT_STRIPPED_LOG_FULL.get());
                        output.accept(ModItems.FONT_TREE_PLANKS.get());
                        output.accept(ModItems.FONT_STAIRS.get());
                        output.accept(ModItems.FONT_WOOD_SLAB.get());
                        output.accept(ModItems.FONT_FENCE.get());
                        output.accept(ModItems.FONT_FENCE_GATE.get());
                        output.accept(ModItems.FONT_DOOR.get());
                        output.accept(ModItems.FONT_TRAPDOOR.get());
                        output.accept(ModItems.FONT_PRESSURE_PLATE.get());
                        output.accept(ModItems.FONT_BUTTON.get());
                        output.accept(ModItems.FONT_LEAVES_1.get());

                        // ── Bloques
                        output.accept(ModItems.FONT_TREE_SAPLIN_2.get());

                        // ── Palm Tree ───────────
                        output.accept(ModItems.PALM_TREE_LOG.get());
                        // The tab has no sub-pages, so the headings are for readers only and
                        // players see one continuous grid. Within this group the names mix
                        // prefixes (PALM_, COCO_, PUERTA_); they are used exactly as declared in
                        // ModItems and must match it to compile.
                        output.accept(ModItems.PALM_WOOD.get());
                        output.accept(ModItems.STRIPPED_PALM_LOG.get());
                        output.accept(ModItems.STRIPPED_PALM_WOOD.get());
                        output.accept(ModItems.PALM_TREE_PLANKS.get());
                        output.accept(ModItems.COCO_WOOD_STAIRS.get());
                        output.accept(ModItems.COCO_WOOD_SLAB.get());
                        output.accept(ModItems.PALM_FENCE.get());
                        output.accept(ModItems.PALM_FENCE_GATE.get());
                        output.accept(ModItems.PUERTA_PALM_TREE_WOOD.get());
                        output.accept(ModItems.PALM_TRAPDOOR.get());
                        output.accept(ModItems.PALM_PRESSURE_PLATE.get());
                        output.accept(ModItems.PALM_BUTTON.get());
                        output.accept(ModItems.COCO_LEAVES.get());

                        // ── Bloques luminosos ────
                        output.accept(ModItems.LUZ.get());
                        output.accept(ModItems.SLIME_LUZ.get());

                        // ── Vegetación / Misc ────
                        output.accept(ModItems.FONT_GLOWSHROOM.get());
                        output.accept(ModItems.SWAMP_SHROOM.get());
                        output.accept(ModItems.FONT_MUSHROOM_CAP.get());
                        output.accept(ModItems.FONT_MUSHROOM_STEM.get());
                        output.accept(ModItems.FONT_CRYSTAL.get());

                        // ── Bloques madera ancestral ─
                        output.accept(ModItems.ANCIENT_LOG.get());
                        output.accept(ModItems.ANCIENT_WOOD.get());
                        output.accept(ModItems.STRIPPED_ANCIENT_LOG.get());
                        output.accept(ModItems.STRIPPED_ANCIENT_WOOD.get());
                        output.accept(ModItems.ANCIENT_PLANKS.get());
                        output.accept(ModItems.ANCIENT_STAIRS.get());
                        output.accept(ModItems.ANCIENT_SLAB.get());
                        output.accept(ModItems.ANCIENT_FENCE.get());
                        output.accept(ModItems.ANCIENT_FENCE_GATE.get());
                        output.accept(ModItems.ANCIENT_DOOR.get());
                        output.accept(ModItems.ANCIENT_TRAPDOOR.get());
                        output.accept(ModItems.ANCIENT_PRESSURE_PLATE.get());
                        output.accept(ModItems.ANCIENT_BUTTON.get());
                        output.accept(ModItems.ANCIENT_LEAVES.get());

                        // ── Vegetación/luz Font ──────
                        output.accept(ModItems.FONT_GLOW_VINE.get());
                        output.accept(ModItems.FONT_AMBER.get());
                        output.accept(ModItems.AMBER_LANTERN.get());

                        // ── Altar ────────────────
                        output.accept(ModItems.TRIDENT_ALTAR_BLOCK.get());

                        // ── Materiales ─────────────
                        output.accept(ModItems.KATRON.get());
                        // Materials, tools and armour below are plain items. Their place across
                        // headings affects only display order, not ids or recipes.
                        output.accept(ModItems.KATRON_INGOT.get());
                        output.accept(ModItems.INFESTED_KATRON.get());
                        output.accept(ModItems.KATRON_PLEX.get());
                        output.accept(ModItems.IRON_PLATE.get());
                        output.accept(ModItems.WHITE_STICK.get());
                        output.accept(ModItems.TARJETA.get());
                        output.accept(ModItems.TAURINA.get());
                        output.accept(ModItems.CORAZON_MONSTRUO.get());
                        output.accept(ModItems.POLVO_FONT.get());
                        output.accept(ModItems.MOTH_DUST.get());
                        output.accept(ModItems.ASTA_MAGICA.get());
                        output.accept(ModItems.AMBAR_FONT.get());
                        output.accept(ModItems.PLUMA_ASTRAL.get());
                        output.accept(ModItems.ASTRALITE_GEM.get());

                        // ── Herramientas Katron ──
                        output.accept(ModItems.KATRON_SWORD.get());
                        output.accept(ModItems.KATRON_HELMET.get());
                        output.accept(ModItems.KATRON_CHESTPLATE.get());
                        output.accept(ModItems.KATRON_LEGGINGS.get());
                        output.accept(ModItems.KATRON_BOOTS.get());

                        // ── Armadura Jungla ──────
                        output.accept(ModItems.HACHA_DE_LA_JUNGLA.get());
                        output.accept(ModItems.ARMADURA_DE_LA_JUNGLA_HELMET.get());
                        output.accept(ModItems.ARMADURA_DE_LA_JUNGLA_CHESTPLATE.get());
                        output.accept(ModItems.ARMADURA_DE_LA_JUNGLA_LEGGINGS.get());
                        output.accept(ModItems.ARMADURA_DE_LA_JUNGLA_BOOTS.get());

                        // ── Tridente ─────────────
                        output.accept(ModItems.FONT_TRIDENT_REAL.get());
                        output.accept(ModItems.BACULO_FONT.get());

                        // ── Arco Astral ──────────
                        output.accept(ModItems.CORONA_ASTRAL.get());
                        output.accept(ModItems.FLECHA_ASTRAL.get());

                        // ── Items Especiales ─────
                        output.accept(ModItems.NUCLEO_ASTRAL.get());
                        output.accept(ModItems.ELIXIR_FONT.get());
                        output.accept(ModItems.AMULETO_PLUMA.get());
                        output.accept(ModItems.PICO_ASTRALITA.get());
                        output.accept(ModItems.CRISTAL_RETORNO.get());
                        output.accept(ModItems.PISTOLA.get());
                        output.accept(ModItems.BALA.get());

                        // ── Comida y Bebidas ──────
                        output.accept(ModItems.FONT_DIMENSION.get());
                        output.accept(ModItems.KIWI.get());
                        output.accept(ModItems.MANGO.get());
                        output.accept(ModItems.COCO.get());
                        output.accept(ModItems.COCO_ABIERTO.get());
                        output.accept(ModItems.CASCARA_DE_COCO.get());
                        output.accept(ModItems.HOJA_DE_COCA.get());
                        output.accept(ModItems.COCAINA_FERMENTADA.get());
                        output.accept(ModItems.COCA.get());
                        output.accept(ModItems.APPLE_MONSTER.get());
                        output.accept(ModItems.APPLE_MONSTER_CAN.get());
                        output.accept(ModItems.MONSTER_MANGO_LOCO.get());
                        output.accept(ModItems.MONSTER_MANGO_LOCO_CAN.get());
                        output.accept(ModItems.MONSTER_BLANCA.get());
                        output.accept(ModItems.MONSTER_BLANCA_CAN.get());
                        output.accept(ModItems.MONSTER_SANDIA.get());
                        output.accept(ModItems.MONSTER_SANDIA_CAN.get());
                        output.accept(ModItems.ENERYETI_COCO.get());
                        output.accept(ModItems.ENERYETI_COCO_CAN.get());
                        output.accept(ModItems.FLOW_VIOLENTO.get());

                        // ── Spawn Eggs (al final) ──
                        output.accept(ModItems.MONSTRUO_BOSQUE_SPAWN_EGG.get());
                        output.accept(ModItems.TORO_SPAWN_EGG.get());
                        output.accept(ModItems.NUTRIA_SPAWN_EGG.get());
                        output.accept(ModItems.MANGO_MOB_SPAWN_EGG.get());
                        output.accept(ModItems.COPPER_GOLEM_SPAWN_EGG.get());
                        output.accept(ModItems.FONT_WISP_SPAWN_EGG.get());
                        output.accept(ModItems.FONT_DEER_SPAWN_EGG.get());
                        output.accept(ModItems.FONT_OWL_SPAWN_EGG.get());
                        output.accept(ModItems.FONT_GUARDIAN_SPAWN_EGG.get());
                        output.accept(ModItems.GLOW_TOAD_SPAWN_EGG.get());
                        output.accept(ModItems.CRYSTAL_GOLEM_SPAWN_EGG.get());
                        output.accept(ModItems.ASTRAL_MOTH_SPAWN_EGG.get());

                    }).build());

    /**
     * Call this once with the mod event bus during mod construction. Until then CREATIVE_MODE_TABS
     * holds FONT_TAB's supplier without running it, and the tab never enters the registry.
     * Attaching the same DeferredRegister to a second bus throws.
     */
    public static void register(IEventBus eventBus) {
        CREATIVE_MODE_TABS.register(eventBus);
    }
}
