/*
 * Builds and poses a small bird model for FontOwlEntity. setupAnim always aims the head and then
 * branches on entity.isFlying(). In flight the wings flap on a timer and the legs hold a fixed
 * angle. Perched, the wings lie flat and the legs follow the walk. Every branch assigns both
 * wings' zRot and both legs' xRot, so switching between states never leaves a stale angle behind.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.FontOwlEntity;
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
 * An owl. While isFlying() the wings spread and flap and the legs tuck back; perched, the wings
 * rest folded against the body and the legs walk.
 */
public class FontOwlModel<T extends FontOwlEntity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("fennetra", "font_owl"), "main");

    private final ModelPart body;
    private final ModelPart head;
    private final ModelPart rightWing;
    private final ModelPart leftWing;
    private final ModelPart rightLeg;
    private final ModelPart leftLeg;

    public FontOwlModel(ModelPart root) {
        this.body = root.getChild("body");
        this.head = root.getChild("head");
        this.rightWing = root.getChild("right_wing");
        this.leftWing = root.getChild("left_wing");
        this.rightLeg = root.getChild("right_leg");
        this.leftLeg = root.getChild("left_leg");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        CubeDeformation none = new CubeDeformation(0.0F);

        // Around its pivot at y 16, the body spans y 12 to 20. The second box is a flat tail plate
        // at the back of the body's bottom, at z 2.5 to 5.5.
        root.addOrReplaceChild("body", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-3.0F, -4.0F, -2.5F, 6.0F, 8.0F, 5.0F, none)
                .texOffs(26, 13).addBox(-2.0F, 3.0F, 2.5F, 4.0F, 1.0F, 3.0F, none), PartPose.offset(0.0F, 16.0F, 0.0F));
        // The head pivot at y 12 is the top of the body. The head box rises 5 above that pivot,
        // and two single-unit tufts sit on its top corners at y -6.
        root.addOrReplaceChild("head", CubeListBuilder.create()
                .texOffs(22, 0).addBox(-3.0F, -5.0F, -3.0F, 6.0F, 5.0F, 6.0F, none)
                .texOffs(46, 0).addBox(-3.0F, -6.0F, -1.0F, 1.0F, 1.0F, 1.0F, none)
                .texOffs(46, 0).addBox(2.0F, -6.0F, -1.0F, 1.0F, 1.0F, 1.0F, none), PartPose.offset(0.0F, 12.0F, 0.0F));
        // The wing pivots sit on the body's upper side edges (x ±3, y 12.5), and the 6-tall boxes
        // hang down from them. zRot therefore swings each wing out or in about its top.
        root.addOrReplaceChild("right_wing", CubeListBuilder.create()
                .texOffs(0, 13).addBox(-1.0F, 0.0F, -2.0F, 1.0F, 6.0F, 4.0F, none), PartPose.offset(-3.0F, 12.5F, 0.0F));
        root.addOrReplaceChild("left_wing", CubeListBuilder.create()
                .texOffs(10, 13).addBox(0.0F, 0.0F, -2.0F, 1.0F, 6.0F, 4.0F, none), PartPose.offset(3.0F, 12.5F, 0.0F));
        // The leg pivot at y 20 plus the 4-tall box puts the feet at y 24.
        root.addOrReplaceChild("right_leg", CubeListBuilder.create()
                .texOffs(20, 13).addBox(-0.5F, 0.0F, -1.0F, 1.0F, 4.0F, 2.0F, none), PartPose.offset(-1.5F, 20.0F, 0.0F));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create()
                .texOffs(20, 13).addBox(-0.5F, 0.0F, -1.0F, 1.0F, 4.0F, 2.0F, none), PartPose.offset(1.5F, 20.0F, 0.0F));

        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        this.head.yRot = netHeadYaw * ((float) Math.PI / 180.0F);
        this.head.xRot = headPitch * ((float) Math.PI / 180.0F);
        if (entity.isFlying()) {
            // flap moves between 0.5-0.9 = -0.4 and 0.5+0.9 = 1.4 radians, centred on 0.5, so the
            // wings stay spread on average. One beat lasts about 4.8 ticks (2π/1.3).
            float flap = 0.5F + Mth.sin(ageInTicks * 1.3F) * 0.9F;
            // Opposite signs on the two wings mirror them, so they open and close together.
            this.rightWing.zRot = flap;
            this.leftWing.zRot = -flap;
            // In flight the legs ignore limbSwing and are held at 0.6 radians.
            this.rightLeg.xRot = 0.6F;
            this.leftLeg.xRot = 0.6F;
        } else {
            // With limbSwingAmount 0.5 and the cosine at 1, each leg swings 0.7 radians.
            float swing = Mth.cos(limbSwing * 0.6662F) * 1.4F * limbSwingAmount;
            // Flattening the wings here undoes the last flap angle once the owl lands.
            this.rightWing.zRot = 0.0F;
            this.leftWing.zRot = 0.0F;
            this.rightLeg.xRot = swing;
            this.leftLeg.xRot = -swing;
        }
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        this.body.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.head.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.rightWing.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.leftWing.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.rightLeg.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.leftLeg.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
