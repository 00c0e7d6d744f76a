package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.MangoMobEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/**
 * Like the Toro, Monstruo and Nutria renderers, it has no glow layer; it draws the base texture alone.
 */
public class MangoMobRenderer extends MobRenderer<MangoMobEntity, MangoMobModel<MangoMobEntity>> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/mangomobreal.png");

    public MangoMobRenderer(EntityRendererProvider.Context context) {
        // 0.5 is the shadow radius in blocks.
        super(context,
                new MangoMobModel<>(context.bakeLayer(MangoMobModel.LAYER_LOCATION)),
                0.5F);
    }

    @Override
    public ResourceLocation getTextureLocation(MangoMobEntity entity) {
        return TEXTURE;
    }
}
