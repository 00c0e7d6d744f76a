/*
 * Draws the astral arrow projectile with the standard arrow model and swaps in its own texture.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.AstralArrowEntity;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class AstralArrowRenderer extends ArrowRenderer<AstralArrowEntity> {
    /**
     * The same texture is returned for every arrow entity, whatever its state.
     */
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "fennetra",
            "textures/entity/projectiles/astral_arrow.png");

    public AstralArrowRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public ResourceLocation getTextureLocation(AstralArrowEntity entity) {
        return TEXTURE;
    }
}
