/*
 * Builds the glow toad's geometry and animates it each frame from the entity's movement and state.
 * The legs and throat hang under a single root "body" part, so moving or tilting the body carries
 * every other part with it. Animation picks one of three poses in priority order: airborne,
 * sitting, then walking. A throat pulse runs in every pose.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.GlowToadEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class GlowToadModel<T extends GlowToadEntity> extends EntityModel<T> {
    /**
     * The renderer bakes this layer and the client events register its definition, so both refer
     * to the geometry by this same location.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("fennetra", "glow_toad"),
            "main"
    );

    /**
     * One model instance serves every toad the renderer draws, so these parts keep whatever values
     * the last setupAnim call left in them.
     */
    private final ModelPart body;
    private final ModelPart throat;
    private final ModelPart frontLeftLeg;
    private final ModelPart frontRightLeg;
    private final ModelPart backLeftLeg;
    private final ModelPart backRightLeg;

    /**
     * Child names must match those in createBodyLayer, or getChild throws. head_ridge and both
     * eyes are not kept as fields because they move only with the body.
     */
    public GlowToadModel(ModelPart root) {
        this.body = root.getChild("body");
        this.throat = body.getChild("throat");
        this.frontLeftLeg = body.getChild("front_left_leg");
        this.frontRightLeg = body.getChild("front_right_leg");
        this.backLeftLeg = body.getChild("back_left_leg");
        this.backRightLeg = body.getChild("back_right_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // The body box spans y -7 to 0 around a pivot at y 20, so its underside sits at 20. A leg
        // reaching 4 units below that ends at 24, the model's ground line.
        PartDefinition body = root.addOrReplaceChild("body",
                CubeListBuilder.create()
                        .texOffs(0, 0).addBox(-7.0F, -7.0F, -6.5F, 14.0F, 7.0F, 13.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 20.0F, 0.0F));

        body.addOrReplaceChild("head_ridge",
                CubeListBuilder.create()
                        .texOffs(0, 20).addBox(-6.0F, -2.0F, -3.0F, 12.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, -7.0F, -2.5F));

        // The eye boxes span -3 to 0 from y -9, so they sit exactly on top of the ridge, which
        // occupies -9 to -7.
        body.addOrReplaceChild("left_eye",
                CubeListBuilder.create()
                        .texOffs(38, 20).addBox(-2.0F, -3.0F, -2.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.offset(3.6F, -9.0F, -3.2F));

        body.addOrReplaceChild("right_eye",
                CubeListBuilder.create()
                        .texOffs(38, 20).addBox(-2.0F, -3.0F, -2.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(0.0F)),
                PartPose.offset(-3.6F, -9.0F, -3.2F));

        // The throat starts 0.05 below the body's underside, so its top face does not coincide
        // with the body's bottom face.
        body.addOrReplaceChild("throat",
                CubeListBuilder.create()
                        .texOffs(0, 29).addBox(-5.0F, 0.0F, -2.5F, 10.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 0.05F, -3.6F));

        // The leg pivot at x 7.05 sits just outside the body's half-width of 7. Left legs extend
        // toward +x from the pivot, and right legs mirror this with boxes starting at -3 or -4.
        body.addOrReplaceChild("front_left_leg",
                CubeListBuilder.create()
                        .texOffs(0, 38).addBox(0.0F, -1.0F, -1.5F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.offset(7.05F, 0.0F, -4.2F));

        body.addOrReplaceChild("front_right_leg",
                CubeListBuilder.create()
                        .texOffs(0, 38).addBox(-3.0F, -1.0F, -1.5F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.offset(-7.05F, 0.0F, -4.2F));

        // The second box is a foot plate starting at y 3.01 rather than 3, so it does not share a
        // face with the upper box, which ends at 3. It also reaches 2 units further forward, to z
        // -4.5.
        body.addOrReplaceChild("back_left_leg",
                CubeListBuilder.create()
                        .texOffs(14, 38).addBox(0.0F, -1.0F, -2.5F, 4.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
                        .texOffs(36, 38).addBox(0.0F, 3.01F, -4.5F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.offset(7.05F, 0.0F, 3.0F));

        body.addOrReplaceChild("back_right_leg",
                CubeListBuilder.create()
                        .texOffs(14, 38).addBox(-4.0F, -1.0F, -2.5F, 4.0F, 4.0F, 6.0F, new CubeDeformation(0.0F))
                        .texOffs(36, 38).addBox(-4.0F, 3.01F, -4.5F, 4.0F, 1.0F, 6.0F, new CubeDeformation(0.0F)),
                PartPose.offset(-7.05F, 0.0F, 3.0F));

        // 64 by 64 is the texture size the texOffs values above refer to.
        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // Only body is drawn directly; every other part is its descendant and renders through it.
        this.body.render(poseStack, buffer, packedLight, packedOverlay, color);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Airborne means neither on the ground nor in water, so a toad swimming or standing in
        // water uses the sitting or walking poses.
        boolean airborne = !entity.onGround() && !entity.isInWater();
        float walk = Mth.clamp(limbSwingAmount, 0.0F, 1.0F);
        // Calculated before any branch, so the throat pulses in every pose. sin(age * 0.14)
        // repeats about every 45 ticks. yScale swings between 0.84 and 1.16, and xScale between
        // 0.94 and 1.06, in the same phase.
        float breath = 1.0F + Mth.sin(ageInTicks * 0.14F) * 0.16F;
        this.throat.yScale = breath;
        this.throat.xScale = 1.0F + Mth.sin(ageInTicks * 0.14F) * 0.06F;

        // Checked first, so a toad that is in the air while sitting still gets the jump pose. Each
        // branch sets body.y, body.xRot and all four leg angles, because the shared model would
        // otherwise keep values from a previous toad or frame.
        if (airborne) {
            this.body.y = 19.0F;
            this.body.xRot = -0.28F;
            this.frontLeftLeg.xRot = -0.75F;
            this.frontRightLeg.xRot = -0.75F;
            this.backLeftLeg.xRot = 1.10F;
            this.backRightLeg.xRot = 1.10F;
            return;
        }

        // The body is lowered 0.6 units below its resting y of 20, with the back legs reset to
        // zero angle.
        if (entity.isInSittingPose()) {
            this.body.y = 20.6F;
            this.body.xRot = -0.10F;
            this.frontLeftLeg.xRot = -0.20F;
            this.frontRightLeg.xRot = -0.20F;
            this.backLeftLeg.xRot = 0.0F;
            this.backRightLeg.xRot = 0.0F;
            return;
        }

        // abs() gives two hops per sine cycle, about one every 3.5 units of limbSwing. With walk
        // at 1 and the sine at its peak, hop = 1.4, body.y = 18.6 and xRot = -0.04 - 0.098 =
        // -0.138. Standing still makes walk 0, which gives y 20 and flat legs.
        float hop = Mth.abs(Mth.sin(limbSwing * 0.90F)) * 1.4F * walk;
        this.body.y = 20.0F - hop;
        this.body.xRot = -0.04F - hop * 0.07F;
        // Front left and back right share a phase, and the other two are offset by π, so diagonal
        // pairs swing together. Back legs swing 0.85 rad and front legs 0.70 rad.
        this.frontLeftLeg.xRot = Mth.cos(limbSwing * 0.90F) * 0.70F * walk;
        this.frontRightLeg.xRot = Mth.cos(limbSwing * 0.90F + Mth.PI) * 0.70F * walk;
        this.backLeftLeg.xRot = Mth.cos(limbSwing * 0.90F + Mth.PI) * 0.85F * walk;
        this.backRightLeg.xRot = Mth.cos(limbSwing * 0.90F) * 0.85F * walk;
    }
}
