/*
 * Describes a moth's geometry and animation for rendering. createBodyLayer builds four root-level
 * parts on a 64 by 64 texture, and the constructor looks them up by the same names. setupAnim
 * poses the head and wings each frame from the entity's state, and renderToBuffer draws all four
 * parts. Because every part hangs directly off the root, turning the head moves neither the body
 * nor the wings.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.AstralMothEntity;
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
 * A moth with flat wings. The wings flap with ageInTicks in flight and lie still, spread almost
 * flat, while isClinging(). The antennae are part of the head.
 */
public class AstralMothModel<T extends AstralMothEntity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("fennetra", "astral_moth"), "main");

    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart rightWing;
    private final ModelPart leftWing;

    /**
     * These child names must match the ones given in createBodyLayer, or the lookup fails.
     */
    public AstralMothModel(ModelPart root) {
        this.body = root.getChild("body");
        this.head = root.getChild("head");
        this.rightWing = root.getChild("right_wing");
        this.leftWing = root.getChild("left_wing");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        CubeDeformation none = new CubeDeformation(0.0F);

        // The body is 3 by 3 by 8 pixels, centred on its pivot at y 18 and running from z -4 to 4.
        root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-1.5F, -1.5F, -4.0F, 3.0F, 3.0F, 8.0F, none), PartPose.offset(0.0F, 18.0F, 0.0F));
        // The head pivots at the body's front end, z -4, and its box extends forward from there.
        // The two 1 by 4 antennae rise above it and share one texture patch.
        root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(22, 0).addBox(-1.5F, -1.5F, -3.0F, 3.0F, 3.0F, 3.0F, none)
                .texOffs(34, 0).addBox(-2.0F, -5.5F, -2.5F, 1.0F, 4.0F, 1.0F, none)
                .texOffs(34, 0).addBox(1.0F, -5.5F, -2.5F, 1.0F, 4.0F, 1.0F, none), PartPose.offset(0.0F, 18.0F, -4.0F));
        // Each wing hinges at a body side, x ±1.5, at y 16.5, the top of the body. Its box extends
        // outward from that hinge, so zRot flaps it up and down.
        root.addOrReplaceChild("right_wing", CubeListBuilder.create()
                .texOffs(0, 11).addBox(-10.0F, 0.0F, -4.0F, 10.0F, 1.0F, 9.0F, none), PartPose.offset(-1.5F, 16.5F, 0.0F));
        root.addOrReplaceChild("left_wing", CubeListBuilder.create()
                .texOffs(0, 21).addBox(0.0F, 0.0F, -4.0F, 10.0F, 1.0F, 9.0F, none), PartPose.offset(1.5F, 16.5F, 0.0F));

        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.head.yRot = netHeadYaw * ((float) Math.PI / 180.0F);
        this.head.xRot = headPitch * ((float) Math.PI / 180.0F);
        // Clinging holds a fixed tilt of 0.15 radians. In flight the angle swings within ±0.8
        // radians, one full beat about every 3.5 ticks. At ageInTicks 1 it is sin(1.8) × 0.8,
        // about 0.78.
        float wing = entity.isClinging() ? 0.15F : Mth.sin(ageInTicks * 1.8F) * 0.8F;
        // The opposite signs mirror the two wings, so they rise and fall together.
        this.rightWing.zRot = wing;
        this.leftWing.zRot = -wing;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        this.body.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.head.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.rightWing.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.leftWing.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
