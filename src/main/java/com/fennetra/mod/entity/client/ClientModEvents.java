/*
 * Connects each entity type to its client-side drawing, on the mod event bus and only on the
 * client. Client setup binds every entity type to a renderer factory. The layer-definitions event
 * supplies the model geometry that those renderers later bake by layer location. The two lists
 * must agree: each renderer whose constructor calls bakeLayer needs its model's definition
 * registered in the second method.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.init.ModEntities;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/**
 * The annotation lets the event bus find the static SubscribeEvent methods below, and value =
 * Dist.CLIENT keeps this class from loading on a dedicated server, where the renderer classes are
 * not available.
 */
@EventBusSubscriber(modid = "fennetra", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // EntityRenderers keeps one map shared by all mods, and mod setup events can run in
        // parallel, so the registrations are queued to run on the main thread. Each get() needs
        // its entity type already registered, which holds by client setup.
        event.enqueueWork(() -> {
            // Registrar renderizador del proyectil
            EntityRenderers.register(ModEntities.BULLET.get(), ThrownItemRenderer::new);
            // ThrownItemRenderer draws the entity as a flat, camera-facing sprite of the item the
            // entity supplies, so these two projectiles need no model or layer definition of their
            // own.
            EntityRenderers.register(ModEntities.MAGIC_ORB.get(), ThrownItemRenderer::new);

            // Registrar renderizador del mob
            EntityRenderers.register(ModEntities.MONSTRUO_BOSQUE.get(), MonstruoBosqueRenderer::new);
            
            // Registrar renderizador del toro
            EntityRenderers.register(ModEntities.TORO.get(), ToroRenderer::new);

            // Registrar renderizador del mob
            EntityRenderers.register(ModEntities.NUTRIA.get(), NutriaRenderer::new);

            // Registrar renderizador del mob
            EntityRenderers.register(ModEntities.MANGO_MOB.get(), MangoMobRenderer::new);

            EntityRenderers.register(ModEntities.COPPER_GOLEM.get(), CopperGolemRenderer::new);
            EntityRenderers.register(ModEntities.FONT_WISP.get(), FontWispRenderer::new);
            EntityRenderers.register(ModEntities.FONT_DEER.get(), FontDeerRenderer::new);
            EntityRenderers.register(ModEntities.FONT_OWL.get(), FontOwlRenderer::new);
            EntityRenderers.register(ModEntities.FONT_GUARDIAN.get(), FontGuardianRenderer::new);
            EntityRenderers.register(ModEntities.GLOW_TOAD.get(), GlowToadRenderer::new);
            EntityRenderers.register(ModEntities.CRYSTAL_GOLEM.get(), CrystalGolemRenderer::new);
            EntityRenderers.register(ModEntities.ASTRAL_MOTH.get(), AstralMothRenderer::new);
            EntityRenderers.register(ModEntities.ASTRAL_ARROW.get(), AstralArrowRenderer::new);
        });
    }

    /**
     * Each entry pairs a layer location with a factory that builds the mesh and texture size.
     * Without it, the matching renderer's bakeLayer call finds no model for that layer and throws
     * when the renderer is built.
     */
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Registrar modelos
        event.registerLayerDefinition(MonstruoBosqueModel.LAYER_LOCATION, MonstruoBosqueModel::createBodyLayer);
        event.registerLayerDefinition(ToroModel.LAYER_LOCATION, ToroModel::createBodyLayer);
        event.registerLayerDefinition(NutriaModel.LAYER_LOCATION, NutriaModel::createBodyLayer);
        event.registerLayerDefinition(MangoMobModel.LAYER_LOCATION, MangoMobModel::createBodyLayer);
        event.registerLayerDefinition(CopperGolemModel.LAYER_LOCATION, CopperGolemModel::createBodyLayer);
        event.registerLayerDefinition(FontWispModel.LAYER_LOCATION, FontWispModel::createBodyLayer);
        event.registerLayerDefinition(FontDeerModel.LAYER_LOCATION, FontDeerModel::createBodyLayer);
        event.registerLayerDefinition(FontOwlModel.LAYER_LOCATION, FontOwlModel::createBodyLayer);
        event.registerLayerDefinition(FontGuardianModel.LAYER_LOCATION, FontGuardianModel::createBodyLayer);
        event.registerLayerDefinition(GlowToadModel.LAYER_LOCATION, GlowToadModel::createBodyLayer);
        event.registerLayerDefinition(CrystalGolemModel.LAYER_LOCATION, CrystalGolemModel::createBodyLayer);
        event.registerLayerDefinition(AstralMothModel.LAYER_LOCATION, AstralMothModel::createBodyLayer);
    }
}
