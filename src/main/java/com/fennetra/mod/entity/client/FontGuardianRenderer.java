/*
 * Draws the font guardian with a full-brightness glow pass over its base texture. The model's size
 * follows the entity's phase, so it grows a little when the entity reports phase two.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.FontGuardianEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class FontGuardianRenderer extends MobRenderer<FontGuardianEntity, FontGuardianModel<FontGuardianEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/font_guardian.png");
    /**
     * Additive, full-bright pass: only non-black pixels of this texture show, over the base
     * texture.
     */
    private static final RenderType GLOW_TYPE =
            RenderType.eyes(ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/font_guardian_glow.png"));

    public FontGuardianRenderer(EntityRendererProvider.Context context) {
        // Shadow radius 0.75F stays the same in both phases; only the model's size changes with
        // phase.
        super(context, new FontGuardianModel<>(context.bakeLayer(FontGuardianModel.LAYER_LOCATION)), 0.75F);
        this.addLayer(new EyesLayer<>(this) {
            @Override
            public RenderType renderType() {
                return GLOW_TYPE;
            }
        });
    }

    @Override
    protected void scale(FontGuardianEntity entity, PoseStack poseStack, float partialTickTime) {
        // isPhaseTwo() is read on every frame, so a phase change shows on the next frame drawn.
        // 1.28 / 1.22 is about 1.05, so phase two draws roughly 5% larger than phase one, not 28%
        // larger than phase one.
        float s = entity.isPhaseTwo() ? 1.28F : 1.22F;
        poseStack.scale(s, s, s);
    }

    @Override
    public ResourceLocation getTextureLocation(FontGuardianEntity entity) {
        return TEXTURE;
    }
}
