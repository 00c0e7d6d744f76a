/*
 * Draws the font deer from its baked model and base texture, then repeats the model with a glow
 * texture at full brightness, at the default size.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.FontDeerEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class FontDeerRenderer extends MobRenderer<FontDeerEntity, FontDeerModel<FontDeerEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/font_deer.png");
    /**
     * Additive blending means black areas of this texture leave the base pass unchanged, and lit
     * areas glow regardless of surrounding light.
     */
    private static final RenderType GLOW_TYPE =
            RenderType.eyes(ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/font_deer_glow.png"));

    public FontDeerRenderer(EntityRendererProvider.Context context) {
        // 0.65F is the shadow radius. No scale override exists, so model and shadow keep their
        // default sizes.
        super(context, new FontDeerModel<>(context.bakeLayer(FontDeerModel.LAYER_LOCATION)), 0.65F);

        this.addLayer(new EyesLayer<>(this) {
            @Override
            public RenderType renderType() {
                return GLOW_TYPE;
            }
        });
    }

    @Override
    public ResourceLocation getTextureLocation(FontDeerEntity entity) {
        return TEXTURE;
    }
}
