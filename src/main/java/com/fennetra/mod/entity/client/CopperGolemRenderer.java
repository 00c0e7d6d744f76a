/*
 * Draws the copper golem from its baked model and a single base texture, then draws the same model
 * a second time with a glow texture, at the default size.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.CopperGolemEntity;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class CopperGolemRenderer extends MobRenderer<CopperGolemEntity, CopperGolemModel<CopperGolemEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/copper_golem.png");
    /**
     * RenderType.eyes blends additively and EyesLayer draws at full brightness, so bright pixels
     * in this texture glow even in darkness, while black pixels add nothing and leave the base
     * texture showing.
     */
    private static final RenderType GLOW_TYPE =
            RenderType.eyes(ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/copper_golem_glow.png"));

    public CopperGolemRenderer(EntityRendererProvider.Context context) {
        // 0.45F is the shadow radius. The model is built once here and reused for every copper
        // golem drawn.
        super(context, new CopperGolemModel<>(context.bakeLayer(CopperGolemModel.LAYER_LOCATION)), 0.45F);

        this.addLayer(new EyesLayer<>(this) {
            @Override
            public RenderType renderType() {
                return GLOW_TYPE;
            }
        });
    }

    @Override
    public ResourceLocation getTextureLocation(CopperGolemEntity entity) {
        return TEXTURE;
    }
}
