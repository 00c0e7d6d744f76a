/*
 * Builds and animates a one-part model for FontWispEntity. The core part owns both shell boxes and
 * the two spark children, so setupAnim only moves the core and renderToBuffer draws the whole tree
 * with a single call. Only ageInTicks drives the motion.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.FontWispEntity;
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
 * A floating core inside a slightly larger shell, with two sparks that circle it as the core
 * spins. Everything hangs off the core, which bobs up and down with ageInTicks.
 */
public class FontWispModel<T extends FontWispEntity> extends EntityModel<T> {
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("fennetra", "font_wisp"), "main");

    private final ModelPart core;

    public FontWispModel(ModelPart root) {
        this.core = root.getChild("core");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        CubeDeformation none = new CubeDeformation(0.0F);

        // The same 6-unit cube is drawn twice. The second copy is inflated by 1.0 on every side,
        // so it draws 8 by 8 by 8 around the first and takes its texture from v 12.
        PartDefinition core = root.addOrReplaceChild("core", CubeListBuilder.create()
                .texOffs(0, 0).addBox(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F, none)
                .texOffs(0, 12).addBox(-3.0F, -3.0F, -3.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(1.0F)),
                PartPose.offset(0.0F, 16.0F, 0.0F));
        // The sparks are added under core rather than root, 6 units to either side of its centre.
        // They therefore follow the core's bob and yRot.
        core.addOrReplaceChild("left_spark", CubeListBuilder.create()
                .texOffs(24, 0).addBox(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, none), PartPose.offset(6.0F, 0.0F, 0.0F));
        core.addOrReplaceChild("right_spark", CubeListBuilder.create()
                .texOffs(24, 0).addBox(-1.0F, -1.0F, -1.0F, 2.0F, 2.0F, 2.0F, none), PartPose.offset(-6.0F, 0.0F, 0.0F));

        return LayerDefinition.create(mesh, 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        // The core's y is set to an absolute value each frame rather than added to, so it bobs
        // between 14.5 and 17.5 around the layer pivot of 16 without drifting. One cycle takes
        // about 63 ticks.
        this.core.y = 16.0F + Mth.sin(ageInTicks * 0.1F) * 1.5F;
        // yRot grows by 0.08 radians per tick, so the core carries the sparks through a full
        // circle in about 78.5 ticks.
        this.core.yRot = ageInTicks * 0.08F;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        this.core.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
