/*
 * Draws MonstruoBosqueEntity with a MonstruoBosqueModel baked from that model's LAYER_LOCATION and
 * a single fixed texture.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.MonstruoBosqueEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class MonstruoBosqueRenderer extends MobRenderer<MonstruoBosqueEntity, MonstruoBosqueModel<MonstruoBosqueEntity>> {
    /**
     * The path is resolved within the fennetra namespace, and every entity shares this one image.
     */
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/monstruo_bosque.png");

    public MonstruoBosqueRenderer(EntityRendererProvider.Context context) {
        // 0.8 is the shadow radius in blocks.
        super(context, new MonstruoBosqueModel<>(context.bakeLayer(MonstruoBosqueModel.LAYER_LOCATION)), 0.8F);
    }

    @Override
    public ResourceLocation getTextureLocation(MonstruoBosqueEntity entity) {
        // Every instance gets the same texture, whatever its state.
        return TEXTURE;
    }
}
