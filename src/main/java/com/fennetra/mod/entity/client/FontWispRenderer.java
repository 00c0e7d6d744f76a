/*
 * Draws the font wisp with a glow pass and forces its base pass to a high block light value, so
 * the body stays lit wherever it flies.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.FontWispEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

public class FontWispRenderer extends MobRenderer<FontWispEntity, FontWispModel<FontWispEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/font_wisp.png");
    /**
     * Additive, full-bright pass drawn over the base texture; black pixels leave the base
     * unchanged.
     */
    private static final RenderType GLOW_TYPE =
            RenderType.eyes(ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/font_wisp_glow.png"));

    public FontWispRenderer(EntityRendererProvider.Context context) {
        // 0.25F gives the wisp the smallest shadow radius of these renderers.
        super(context, new FontWispModel<>(context.bakeLayer(FontWispModel.LAYER_LOCATION)), 0.25F);
        this.addLayer(new EyesLayer<>(this) {
            @Override
            public RenderType renderType() {
                return GLOW_TYPE;
            }
        });
    }

    @Override
    protected int getBlockLightLevel(FontWispEntity entity, BlockPos pos) {
        return 14;
    }

    @Override
    public ResourceLocation getTextureLocation(FontWispEntity entity) {
        return TEXTURE;
    }
}
