/*
 * Builds and animates a four-legged model for FontDeerEntity. createBodyLayer lays out a body, one
 * head part and four legs, and the constructor fetches them by the same names. setupAnim turns the
 * head toward the look angles and swings the legs in diagonal pairs, then renderToBuffer draws all
 * six parts. Because the neck, muzzle and antlers share the head part, a single yaw or pitch moves
 * all of them.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.FontDeerEntity;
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
 * A deer: the head part carries the neck and both antlers, so they turn together.
 */
public class FontDeerModel<T extends FontDeerEntity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("fennetra", "font_deer"), "main");

    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart frontLeftLeg;
    private final ModelPart frontRightLeg;
    private final ModelPart backLeftLeg;
    private final ModelPart backRightLeg;

    public FontDeerModel(ModelPart root) {
        this.body = root.getChild("body");
        this.head = root.getChild("head");
        this.frontLeftLeg = root.getChild("front_left_leg");
        this.frontRightLeg = root.getChild("front_right_leg");
        this.backLeftLeg = root.getChild("back_left_leg");
        this.backRightLeg = root.getChild("back_right_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        CubeDeformation none = new CubeDeformation(0.0F);

        // Around its pivot at y 11, the body box spans y 7 to 15 and z -8 to 8. The small second
        // box sits just behind it, at z 8 to 9.
        root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-4.0F, -4.0F, -8.0F, 8.0F, 8.0F, 16.0F, none)
                .texOffs(48, 0).addBox(-1.0F, -4.0F, 8.0F, 2.0F, 3.0F, 1.0F, none), PartPose.offset(0.0F, 11.0F, 0.0F));
        // The head pivot at (0, 9, -7) lies at the base of the 9-tall neck box, just inside the
        // front top of the body. Yaw and pitch therefore swing the neck, the muzzle box and both
        // antler boxes about that base.
        root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(8, 24).addBox(-1.5F, -8.0F, -2.0F, 3.0F, 9.0F, 3.0F, none)
                .texOffs(20, 24).addBox(-2.5F, -12.0F, -5.0F, 5.0F, 4.0F, 6.0F, none)
                .texOffs(42, 24).addBox(-4.0F, -17.0F, -1.0F, 1.0F, 5.0F, 1.0F, none)
                .texOffs(42, 24).addBox(3.0F, -17.0F, -1.0F, 1.0F, 5.0F, 1.0F, none), PartPose.offset(0.0F, 9.0F, -7.0F));
        // The legs start at y 15 and are 9 tall, so the hooves reach y 24. All four legs use the
        // same box and texture region (0, 24) and differ only in their pivot.
        root.addOrReplaceChild("front_left_leg", CubeListBuilder.create()
                .texOffs(0, 24).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 9.0F, 2.0F, none), PartPose.offset(2.5F, 15.0F, -6.0F));
        root.addOrReplaceChild("front_right_leg", CubeListBuilder.create()
                .texOffs(0, 24).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 9.0F, 2.0F, none), PartPose.offset(-2.5F, 15.0F, -6.0F));
        root.addOrReplaceChild("back_left_leg", CubeListBuilder.create()
                .texOffs(0, 24).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 9.0F, 2.0F, none), PartPose.offset(2.5F, 15.0F, 6.0F));
        root.addOrReplaceChild("back_right_leg", CubeListBuilder.create()
                .texOffs(0, 24).addBox(-1.0F, 0.0F, -1.0F, 2.0F, 9.0F, 2.0F, none), PartPose.offset(-2.5F, 15.0F, 6.0F));

        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // Look angles arrive in degrees, and the pi/180 factor turns 90 into about 1.571 radians.
        this.head.yRot = netHeadYaw * ((float) Math.PI / 180.0F);
        this.head.xRot = headPitch * ((float) Math.PI / 180.0F);
        // Diagonal legs move together.
        float swing = Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
        this.frontLeftLeg.xRot = swing;
        this.backRightLeg.xRot = swing;
        this.frontRightLeg.xRot = -swing;
        this.backLeftLeg.xRot = -swing;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // Every part hangs directly off the root, so each one needs its own render call here to be
        // drawn.
        this.body.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.head.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.frontLeftLeg.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.frontRightLeg.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.backLeftLeg.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.backRightLeg.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
