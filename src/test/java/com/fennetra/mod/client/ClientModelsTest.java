/*
 * Each model is baked from the layer definition the loader collected and built on that root. The
 * test then changes one entity's state and checks that setupAnim, plus prepareMobModel for the
 * toro, moves named parts to the expected angles or offsets. The ModelPart objects are fetched
 * once from the baked root and read again after each pose, because the model writes the pose into
 * those same parts.
 */
package com.fennetra.mod.client;

import static org.junit.jupiter.api.Assertions.*;

import com.fennetra.mod.TestHost;
import com.fennetra.mod.entity.FontGuardianEntity;
import com.fennetra.mod.entity.FontOwlEntity;
import com.fennetra.mod.entity.GlowToadEntity;
import com.fennetra.mod.entity.NutriaEntity;
import com.fennetra.mod.entity.ToroEntity;
import com.fennetra.mod.entity.client.FontGuardianModel;
import com.fennetra.mod.entity.client.FontOwlModel;
import com.fennetra.mod.entity.client.GlowToadModel;
import com.fennetra.mod.entity.client.NutriaModel;
import com.fennetra.mod.entity.client.ToroModel;
import com.fennetra.mod.init.ModEntities;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.Test;

/** C2: the models that read their entity's state pose their parts from it. */
class ClientModelsTest {
    /**
     * Float tolerance for every pose comparison.
     */
    private static final float EPS = 1e-5F;

    /**
     * The layer must already have been registered through the loader; TestHost.overworld() at the
     * top of the test runs that load.
     */
    static ModelPart bake(ModelLayerLocation layer) {
        return StandInLoader.layerDefinitions.get(layer).bakeRoot();
    }

    @Test
    void modelsPoseFromTheirEntitysState() {
        ServerLevel level = TestHost.overworld();

        // Toro: the charge builds on the client's tick from the synced aggressive flag.
        ToroEntity toro = ModEntities.TORO.get().create(new Level(Level.OVERWORLD, true) {});
        ModelPart toroRoot = bake(ToroModel.LAYER_LOCATION);
        ToroModel<ToroEntity> toroModel = new ToroModel<>(toroRoot);
        toroModel.young = false;
        ModelPart tail = toroRoot.getChild("Torso").getChild("cola");
        ModelPart ear = toroRoot.getChild("Torso").getChild("cabeza").getChild("oreja_izquierda");
        // With tick 1 the neutral pose gives a tail xRot of 0.30 and an ear zRot of 0.25.
        toroModel.prepareMobModel(toro, 0, 0, 1);
        toroModel.setupAnim(toro, 0, 0, 0, 0, 0);
        assertEquals(0.30F, tail.xRot, EPS);
        assertEquals(0.25F, ear.zRot, EPS);
        toro.setAggressive(true);
        // Nine ticks with the aggressive flag move the tail to 0.95 and the ear to 0.05.
        for (int i = 0; i < 9; i++) toro.tick();
        toroModel.prepareMobModel(toro, 0, 0, 1);
        toroModel.setupAnim(toro, 0, 0, 0, 0, 0);
        assertEquals(0.95F, tail.xRot, EPS);
        assertEquals(0.05F, ear.zRot, EPS);

        // Toad: standing, sitting, and airborne (which wins over sitting).
        GlowToadEntity toad = ModEntities.GLOW_TOAD.get().create(level);
        ModelPart toadRoot = bake(GlowToadModel.LAYER_LOCATION);
        GlowToadModel<GlowToadEntity> toadModel = new GlowToadModel<>(toadRoot);
        ModelPart toadBody = toadRoot.getChild("body");
        toad.setOnGround(true);
        toadModel.setupAnim(toad, 0, 0, 0, 0, 0);
        // Standing puts the body at y 20, sitting lowers it to 20.6 and tips the front legs to
        // -0.20, and leaving the ground raises it to 19 even while the sit flag stays set.
        assertEquals(20.0F, toadBody.y, EPS);
        toad.setInSittingPose(true);
        toadModel.setupAnim(toad, 0, 0, 0, 0, 0);
        assertEquals(20.6F, toadBody.y, EPS);
        assertEquals(-0.20F, toadBody.getChild("front_left_leg").xRot, EPS);
        toad.setOnGround(false);
        toadModel.setupAnim(toad, 0, 0, 0, 0, 0);
        assertEquals(19.0F, toadBody.y, EPS);

        // Owl: its server tick flags it flying with nothing under it; the wings spread and the legs tuck.
        FontOwlEntity owl = ModEntities.FONT_OWL.get().create(level);
        // At y 100 there is nothing under the owl, and one tick is enough to flag it flying;
        // before that tick the wing is at 0.
        owl.setPos(0.5, 100, 0.5);
        ModelPart owlRoot = bake(FontOwlModel.LAYER_LOCATION);
        FontOwlModel<FontOwlEntity> owlModel = new FontOwlModel<>(owlRoot);
        owlModel.setupAnim(owl, 0, 0, 0, 0, 0);
        assertEquals(0.0F, owlRoot.getChild("right_wing").zRot, EPS);
        owl.tick();
        assertTrue(owl.isFlying());
        owlModel.setupAnim(owl, 0, 0, 0, 0, 0);
        // In flight the wings mirror each other at ±0.5 and the right leg folds to 0.6.
        assertEquals(0.5F, owlRoot.getChild("right_wing").zRot, EPS);
        assertEquals(-0.5F, owlRoot.getChild("left_wing").zRot, EPS);
        assertEquals(0.6F, owlRoot.getChild("right_leg").xRot, EPS);

        // Guardian: the phase-two shockwave starts a cast, and the arms go up while it lasts.
        FontGuardianEntity guardian = ModEntities.FONT_GUARDIAN.get().create(level);
        ModelPart guardianRoot = bake(FontGuardianModel.LAYER_LOCATION);
        FontGuardianModel<FontGuardianEntity> guardianModel = new FontGuardianModel<>(guardianRoot);
        guardianModel.setupAnim(guardian, 0, 0, 0, 0, 0);
        assertEquals(0.0F, guardianRoot.getChild("right_arm").xRot, EPS);
        ClientRenderersTest.phaseTwo(guardian);
        // The cast must be running before the pose is read, otherwise the arms stay at 0 as above.
        assertTrue(guardian.getCastTicks() > 0);
        guardianModel.setupAnim(guardian, 0, 0, 0, 0, 0);
        // While casting, both arms rise to -2.7 and the right arm splays to 0.25.
        assertEquals(-2.7F, guardianRoot.getChild("right_arm").xRot, EPS);
        assertEquals(-2.7F, guardianRoot.getChild("left_arm").xRot, EPS);
        assertEquals(0.25F, guardianRoot.getChild("right_arm").zRot, EPS);

        // Nutria: in water the legs paddle with age even when it does not walk.
        NutriaEntity nutria = ModEntities.NUTRIA.get().create(level);
        nutria.setPos(0.5, 70, 0.5);
        ModelPart nutriaRoot = bake(NutriaModel.LAYER_LOCATION);
        NutriaModel<NutriaEntity> nutriaModel = new NutriaModel<>(nutriaRoot);
        // Out of water, with ageInTicks 3 and no walking, the front leg stays at 0.
        nutriaModel.setupAnim(nutria, 0, 0, 3, 0, 0);
        assertEquals(0.0F, nutriaRoot.getChild("front_left_leg").xRot, EPS);
        // Water is placed at the nutria's own block, and the same age of 3 now gives a paddle of
        // sin(1.5) × 0.8, about 0.798.
        level.setBlock(nutria.blockPosition(), Blocks.WATER.defaultBlockState(), 3);
        nutriaModel.setupAnim(nutria, 0, 0, 3, 0, 0);
        assertEquals((float) Math.sin(1.5) * 0.8F, nutriaRoot.getChild("front_left_leg").xRot, EPS);
    }
}
