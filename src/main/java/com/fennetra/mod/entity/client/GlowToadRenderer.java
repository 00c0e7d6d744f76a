package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.GlowToadEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws the glow toad with a full-brightness glow pass over its base texture. The model is sized
 * by age: babies are shrunk and adults enlarged on each frame.
 */
public class GlowToadRenderer extends MobRenderer<GlowToadEntity, GlowToadModel<GlowToadEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/glow_toad.png");
    /**
     * Additive, full-bright pass: only the non-black pixels of this texture show, glowing over the
     * base pass.
     */
    private static final RenderType GLOW_TYPE =
            RenderType.eyes(ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/glow_toad_glow.png"));

    public GlowToadRenderer(EntityRendererProvider.Context context) {
        // The shadow radius of 0.75F is the same for babies and adults, since the age-based scale
        // below resizes only the model.
        super(context, new GlowToadModel<>(context.bakeLayer(GlowToadModel.LAYER_LOCATION)), 0.75F);
        this.addLayer(new EyesLayer<>(this) {
            @Override
            public RenderType renderType() {
                return GLOW_TYPE;
            }
        });
    }

    @Override
    protected void scale(GlowToadEntity entity, PoseStack poseStack, float partialTickTime) {
        // isBaby() is checked on every frame, so a toad that grows up changes size at once. 0.65 /
        // 1.32 is about 0.49, so a baby draws at roughly half adult size, and the adult body's 14
        // units of width draw as about 18.5.
        float s = entity.isBaby() ? 0.65F : 1.32F;
        poseStack.scale(s, s, s);
    }

    @Override
    public ResourceLocation getTextureLocation(GlowToadEntity entity) {
        return TEXTURE;
    }
}
