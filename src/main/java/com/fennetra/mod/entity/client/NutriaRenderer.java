/*
 * Draws the nutria with a NutriaModel baked from its layer, one fixed texture and a shadow, and
 * shrinks babies through the scale hook that MobRenderer runs before drawing the model.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.NutriaEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class NutriaRenderer extends MobRenderer<NutriaEntity, NutriaModel<NutriaEntity>> {
    /**
     * One texture for every nutria, because getTextureLocation ignores the entity it is given.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/nutria.png");

    public NutriaRenderer(EntityRendererProvider.Context context) {
        // 0.4 is the shadow radius in blocks.
        super(context, new NutriaModel<>(context.bakeLayer(NutriaModel.LAYER_LOCATION)), 0.4F);
    }

    @Override
    protected void scale(NutriaEntity entity, PoseStack poseStack, float partialTickTime) {
        // Babies are drawn at half size; the feet stay on the ground.
        float s = entity.isBaby() ? 0.5F : 1.0F;
        poseStack.scale(s, s, s);
    }

    @Override
    public ResourceLocation getTextureLocation(NutriaEntity entity) {
        return TEXTURE;
    }
}
