/*
 * Builds and animates a headless three-part model for MangoMobEntity. setupAnim turns the body by
 * half the look yaw. It derives one stride phase from limbSwing and uses that phase for both the
 * body's side-to-side rock and the opposite swing of the two legs.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.MangoMobEntity;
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

/**
 * A walking mango: one round body with a stem and a leaf on top, on two short legs. It has no
 * head, so the whole body turns toward what it looks at.
 */
public class MangoMobModel<T extends MangoMobEntity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("fennetra", "mango_mob"), "main");

    private final ModelPart body;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public MangoMobModel(ModelPart root) {
        this.body = root.getChild("body");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        CubeDeformation none = new CubeDeformation(0.0F);

        // The body pivot at y 18 is the bottom of the 11-tall box, so the body spans y 7 to 18 and
        // zRot rocks it on its base. The stem sits centred on top, and the leaf starts at the
        // stem's side, at x 0.5.
        root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-5.0F, -11.0F, -4.0F, 10.0F, 11.0F, 8.0F, none)
                .texOffs(36, 0).addBox(-0.5F, -13.0F, -0.5F, 1.0F, 2.0F, 1.0F, none)
                .texOffs(36, 4).addBox(0.5F, -13.0F, -0.5F, 4.0F, 1.0F, 2.0F, none), PartPose.offset(0.0F, 18.0F, 0.0F));
        // The leg pivot at y 18 plus the 6-tall box puts the feet at y 24.
        root.addOrReplaceChild("right_leg", CubeListBuilder.create()
                .texOffs(0, 19).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F, none), PartPose.offset(-2.5F, 18.0F, 0.0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create()
                .texOffs(0, 19).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 6.0F, 2.0F, none), PartPose.offset(2.5F, 18.0F, 0.0F));

        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        float phase = limbSwing * 0.6662F;
        // Only half the look yaw is applied, so 60 degrees turns the body 30 degrees, about 0.524
        // radians.
        this.body.yRot = netHeadYaw * 0.5F * ((float) Math.PI / 180.0F);
        // The rock shares cos(phase) with the right leg, so the body leans in time with the
        // stride. It reaches at most 0.15 radians at full amount and is 0 when standing still.
        this.body.zRot = Mth.cos(phase) * 0.15F * limbSwingAmount;
        this.rightLeg.xRot = Mth.cos(phase) * 1.4F * limbSwingAmount;
        // The left leg reads rightLeg.xRot as set on the line above, so these two lines must keep
        // this order.
        this.leftLeg.xRot = -this.rightLeg.xRot;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        this.body.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.rightLeg.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.leftLeg.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
