/*
 * Draws the font owl from its baked model, base texture and a full-brightness glow pass, enlarging
 * the model by a fixed factor on every frame.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.FontOwlEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class FontOwlRenderer extends MobRenderer<FontOwlEntity, FontOwlModel<FontOwlEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/font_owl.png");
    /**
     * Additive, full-bright pass: black pixels in this texture add nothing, and lit pixels glow
     * even in darkness.
     */
    private static final RenderType GLOW_TYPE =
            RenderType.eyes(ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/font_owl_glow.png"));

    public FontOwlRenderer(EntityRendererProvider.Context context) {
        // The shadow radius of 0.5F is not affected by the 1.45 scale below, so the shadow looks
        // small next to the enlarged body.
        super(context, new FontOwlModel<>(context.bakeLayer(FontOwlModel.LAYER_LOCATION)), 0.5F);
        this.addLayer(new EyesLayer<>(this) {
            @Override
            public RenderType renderType() {
                return GLOW_TYPE;
            }
        });
    }

    @Override
    protected void scale(FontOwlEntity entity, PoseStack poseStack, float partialTickTime) {
        // A uniform 1.45 makes a part 4 units wide draw as 5.8. Ground alignment holds because the
        // renderer's shift to ground level happens after this scale.
        poseStack.scale(1.45F, 1.45F, 1.45F);
    }

    @Override
    public ResourceLocation getTextureLocation(FontOwlEntity entity) {
        return TEXTURE;
    }
}
