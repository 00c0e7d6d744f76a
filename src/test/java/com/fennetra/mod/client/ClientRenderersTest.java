/*
 * Checks that every entity renderer registered at client setup can be built and that it draws what
 * its code says. The test reads the layer definitions and renderers collected by StandInLoader.
 * For each Row it creates the mob in the test overworld, runs the row's state hook, and renders
 * the mob into a Recorder. It then compares the render types, the scale and the number of pose
 * pushes with what the baked layer implies. Block light read back through getPackedLightCoords is
 * checked last, and the wisp is the one mob expected to report a raised value.
 */
package com.fennetra.mod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.fennetra.mod.TestHost;
import com.fennetra.mod.entity.AstralArrowEntity;
import com.fennetra.mod.entity.client.*;
import com.fennetra.mod.init.ModEntities;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.LightLayer;
import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.Test;

/** C1: every registered renderer is built at client setup from its baked layer, and draws as its code says. */
class ClientRenderersTest {

    /**
     * One expected drawing: the entity type, the layer whose baked tree sets the push count, the
     * texture base name under textures/entity, whether a second "_glow" eyes pass follows, the
     * scale expected before the first pass, and a hook run on the mob before it is rendered.
     */
    record Row(EntityType<?> type, ModelLayerLocation layer, String texture, boolean glow, float scale, Consumer<Mob> state) {}

    /**
     * Shorthand for a Row whose hook does nothing, used for the adult, default-state case.
     */
    static Row row(EntityType<?> type, ModelLayerLocation layer, String texture, boolean glow, float scale) {
        return new Row(type, layer, texture, glow, scale, m -> {});
    }

    /**
     * Builds fennetra:textures/entity/<name>.png. A name with a slash, such as
     * "projectiles/astral_arrow", keeps its subfolder.
     */
    static ResourceLocation entityTexture(String name) {
        return ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/" + name + ".png");
    }

    /** The server path into phase two: a hit to under half health, then one tick of the boss's AI. */
    static void phaseTwo(Mob guardian) {
        // Taking 0.6 of max health leaves 40% whatever the max is, so the tick that follows always
        // sees health below half.
        guardian.hurt(guardian.damageSources().magic(), guardian.getMaxHealth() * 0.6F);
        guardian.tick();
    }

    /** Counts the poses pushed, the render types asked for, and the scale applied before the first pass. */
    static final class Recorder extends PoseStack {
        /**
         * Render types in the order they were requested. Only buffer() adds to this list.
         */
        final List<RenderType> types = new ArrayList<>();
        int pushes;
        /**
         * Product of the x factors from scale calls made before the first buffer request. It
         * starts at 1, so a renderer that never scales reads 1.0.
         */
        float scale = 1.0F;

        @Override
        public void pushPose() {
            super.pushPose();
            pushes++;
        }

        @Override
        public void scale(float x, float y, float z) {
            super.scale(x, y, z);
            // Only the x factor counts, and scale calls made after the first pass has asked for a
            // buffer are ignored, so scaling done inside the model does not change the recorded
            // value.
            if (types.isEmpty()) scale *= x;
        }

        VertexConsumer buffer(RenderType type) {
            types.add(type);
            // Each request gets a fresh consumer that keeps nothing, so the test sees only which
            // render types were asked for.
            return new VertexConsumer() {};
        }
    }

    /**
     * The renderer map is read through the raw EntityRenderer type so that any mob can be passed
     * to render and getPackedLightCoords; the suppression covers those raw calls.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Test
    void everyRendererBuildsAndDrawsItsTextureScaleAndLight() {
        ServerLevel level = TestHost.overworld();
        // The twelve layers match the twelve mob models in the rows below. The three extra
        // renderers are the bullet, the magic orb and the astral arrow, which are checked next.
        assertEquals(12, StandInLoader.layerDefinitions.size(), "one distinct layer per mob model");
        assertEquals(15, StandInLoader.renderers.size());
        assertInstanceOf(ThrownItemRenderer.class, StandInLoader.renderers.get(ModEntities.BULLET.get()));
        assertInstanceOf(ThrownItemRenderer.class, StandInLoader.renderers.get(ModEntities.MAGIC_ORB.get()));
        EntityRenderer arrowRenderer = StandInLoader.renderers.get(ModEntities.ASTRAL_ARROW.get());
        assertEquals(entityTexture("projectiles/astral_arrow"),
                arrowRenderer.getTextureLocation(new AstralArrowEntity(ModEntities.ASTRAL_ARROW.get(), level)));

        // Nutria and glow toad appear a second time as babies with a smaller scale. The guardian
        // appears a second time in phase two, drawn at 1.28 instead of 1.22.
        List<Row> rows = List.of(
                row(ModEntities.MONSTRUO_BOSQUE.get(), MonstruoBosqueModel.LAYER_LOCATION, "monstruo_bosque", false, 1.0F),
                row(ModEntities.TORO.get(), ToroModel.LAYER_LOCATION, "texturetoro", false, 1.0F),
                row(ModEntities.NUTRIA.get(), NutriaModel.LAYER_LOCATION, "nutria", false, 1.0F),
                new Row(ModEntities.NUTRIA.get(), NutriaModel.LAYER_LOCATION, "nutria", false, 0.5F, m -> ((AgeableMob) m).setBaby(true)),
                row(ModEntities.MANGO_MOB.get(), MangoMobModel.LAYER_LOCATION, "mangomobreal", false, 1.0F),
                row(ModEntities.COPPER_GOLEM.get(), CopperGolemModel.LAYER_LOCATION, "copper_golem", true, 1.0F),
                row(ModEntities.FONT_WISP.get(), FontWispModel.LAYER_LOCATION, "font_wisp", true, 1.0F),
                row(ModEntities.FONT_DEER.get(), FontDeerModel.LAYER_LOCATION, "font_deer", true, 1.0F),
                row(ModEntities.FONT_OWL.get(), FontOwlModel.LAYER_LOCATION, "font_owl", true, 1.45F),
                row(ModEntities.FONT_GUARDIAN.get(), FontGuardianModel.LAYER_LOCATION, "font_guardian", true, 1.22F),
                new Row(ModEntities.FONT_GUARDIAN.get(), FontGuardianModel.LAYER_LOCATION, "font_guardian", true, 1.28F, ClientRenderersTest::phaseTwo),
                row(ModEntities.GLOW_TOAD.get(), GlowToadModel.LAYER_LOCATION, "glow_toad", true, 1.32F),
                new Row(ModEntities.GLOW_TOAD.get(), GlowToadModel.LAYER_LOCATION, "glow_toad", true, 0.65F, m -> ((AgeableMob) m).setBaby(true)),
                row(ModEntities.CRYSTAL_GOLEM.get(), CrystalGolemModel.LAYER_LOCATION, "crystal_golem", true, 1.12F),
                row(ModEntities.ASTRAL_MOTH.get(), AstralMothModel.LAYER_LOCATION, "astral_moth", true, 1.25F));

        for (Row row : rows) {
            // Labels each failure, for example "glow_toad x0.65".
            String name = row.texture() + " x" + row.scale();
            Mob mob = (Mob) row.type().create(level);
            // A fixed position makes blockPosition known, so the brightness set next lands on the
            // mob's own block.
            mob.setPos(0.5, 80, 0.5);
            // Block light 5 at the mob's block. The last check expects 5 back for every mob except
            // the wisp, which reports 14.
            level.setBrightness(LightLayer.BLOCK, mob.blockPosition(), 5);
            // The hook runs after the mob has been placed, so the guardian's phase-two hit and
            // tick happen at its final position.
            row.state().accept(mob);
            EntityRenderer renderer = StandInLoader.renderers.get(row.type());

            Recorder drawn = new Recorder();
            // The same Recorder acts as both the pose stack and the buffer source, so the pushes,
            // the scale and the types all end up in one object.
            renderer.render(mob, 0.0F, 0.0F, drawn, drawn::buffer, 0xF000F0);
            // Every mob draws a cutout no-cull pass first. Glowing mobs add an eyes pass with the
            // "_glow" texture, and because lists are compared in order, the pass order is checked
            // too.
            List<RenderType> expected = new ArrayList<>(List.of(RenderType.entityCutoutNoCull(entityTexture(row.texture()))));
            if (row.glow()) expected.add(RenderType.eyes(entityTexture(row.texture() + "_glow")));
            assertEquals(expected, drawn.types, name);
            assertEquals(row.scale(), drawn.scale, 1e-6F, name);

            // Each pass draws every part under the layer's root: as many pushes as the baked tree, less the root.
            Recorder tree = new Recorder();
            // Rendering the freshly baked root on its own counts the pushes that come from the
            // model tree alone. No vertices are needed, so the consumer is null.
            StandInLoader.layerDefinitions.get(row.layer()).bakeRoot().render(tree, null, 0, 0, -1);
            // Worked example: for a glowing mob whose tree pushes 8 times, each of the two passes
            // adds 7, and one more push comes from the renderer itself: 1 + 2 × 7 = 15.
            assertEquals(1 + expected.size() * (tree.pushes - 1), drawn.pushes, name);

            // Block light occupies bits 4 to 7 of the packed light value, so shifting right by 4
            // and masking with 15 recovers the level set above.
            int blockLight = renderer.getPackedLightCoords(mob, 0.0F) >> 4 & 15;
            assertEquals(row.type() == ModEntities.FONT_WISP.get() ? 14 : 5, blockLight, name);
        }
    }
}
