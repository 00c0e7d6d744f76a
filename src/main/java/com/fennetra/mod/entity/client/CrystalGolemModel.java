/*
 * Builds and animates the model for CrystalGolemEntity. createBodyLayer lays out six parts
 * directly under the root on a 64 by 64 texture, and the constructor fetches those parts back by
 * the same names. setupAnim poses them each frame from the walk, look and attackTime values, and
 * renderToBuffer draws each one. The part names are the only link between the layer and the
 * fields, so a rename has to be made in both places.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.CrystalGolemEntity;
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
 * A heavy golem with two crystal spikes on its shoulders and long arms that slam together on
 * attackTime.
 */
public class CrystalGolemModel<T extends CrystalGolemEntity> extends EntityModel<T> {
    /**
     * Layer key for this model's mesh. A renderer bakes the root passed to the constructor from
     * this key, as MonstruoBosqueRenderer does with its own.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("fennetra", "crystal_golem"), "main");

    private final ModelPart head;
    private final ModelPart body;
    private final ModelPart rightArm;
    private final ModelPart leftArm;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public CrystalGolemModel(ModelPart root) {
        this.head = root.getChild("head");
        this.body = root.getChild("body");
        this.rightArm = root.getChild("right_arm");
        this.leftArm = root.getChild("left_arm");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        CubeDeformation none = new CubeDeformation(0.0F);

        // The body pivot sits at y -2 and its main box hangs 16 by 14 by 10 below it, while the
        // two small boxes stand above its top face. A box's texture footprint is 2*(w+d) wide, so
        // the 16 by 10 body takes u 0 to 52 and the spikes start at u 52.
        root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-8.0F, 0.0F, -5.0F, 16.0F, 14.0F, 10.0F, none)
                .texOffs(52, 0).addBox(-7.0F, -5.0F, -1.0F, 2.0F, 5.0F, 2.0F, none)
                .texOffs(52, 0).addBox(5.0F, -6.0F, -1.0F, 2.0F, 6.0F, 2.0F, none), PartPose.offset(0.0F, -2.0F, 0.0F));
        root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(0, 24).addBox(-4.0F, -8.0F, -4.0F, 8.0F, 8.0F, 8.0F, none), PartPose.offset(0.0F, -2.0F, -2.0F));
        // The box runs outward from the shoulder pivot at x -8 to x -12, so xRot swings the arm
        // from the shoulder. Being 20 long, the arm hangs down to y 19.
        root.addOrReplaceChild("right_arm", CubeListBuilder.create()
                .texOffs(32, 24).addBox(-4.0F, 0.0F, -3.0F, 4.0F, 20.0F, 6.0F, none), PartPose.offset(-8.0F, -1.0F, 0.0F));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create()
                .texOffs(32, 24).addBox(0.0F, 0.0F, -3.0F, 4.0F, 20.0F, 6.0F, none), PartPose.offset(8.0F, -1.0F, 0.0F));
        // The leg pivot at y 12 plus the 12-tall box puts the feet at y 24.
        root.addOrReplaceChild("right_leg", CubeListBuilder.create()
                .texOffs(0, 40).addBox(-3.0F, 0.0F, -3.0F, 6.0F, 12.0F, 6.0F, none), PartPose.offset(-4.0F, 12.0F, 0.0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create()
                .texOffs(0, 40).addBox(-3.0F, 0.0F, -3.0F, 6.0F, 12.0F, 6.0F, none), PartPose.offset(4.0F, 12.0F, 0.0F));

        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Look angles arrive in degrees, and the pi/180 factor turns 90 into about 1.571 radians,
        // the unit the rotations use.
        this.head.yRot = netHeadYaw * ((float) Math.PI / 180.0F);
        this.head.xRot = headPitch * ((float) Math.PI / 180.0F);
        float swing = Mth.cos(limbSwing * 0.6662F) * limbSwingAmount;
        this.rightLeg.xRot = swing;
        this.leftLeg.xRot = -swing;
        // sin(attackTime*pi) goes from 0 up to 1 at attackTime 0.5 and back down to 0. The slam
        // therefore peaks at 2.0 radians mid-attack and is 0 between attacks.
        float slam = Mth.sin(this.attackTime * Mth.PI) * 2.0F;
        // Each arm counter-swings its leg at half the amplitude, and both arms subtract the slam.
        // With swing 0.8 and slam 2.0, the right arm gets -2.4 and the left arm -1.6.
        this.rightArm.xRot = -swing * 0.5F - slam;
        this.leftArm.xRot = swing * 0.5F - slam;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        this.head.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.body.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.rightArm.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.leftArm.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.rightLeg.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.leftLeg.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
