/*
 * Renders the astral moth with its own model at 1.25 times normal size and a shadow radius of
 * 0.45. On top of the base texture, an eyes-style layer draws a second glow texture.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.AstralMothEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class AstralMothRenderer extends MobRenderer<AstralMothEntity, AstralMothModel<AstralMothEntity>> {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "fennetra",
            "textures/entity/astral_moth.png"
    );
    /**
     * An eyes render type is drawn at full brightness whatever the light level, so this texture
     * glows even in the dark.
     */
    private static final RenderType GLOW_TYPE = RenderType.eyes(ResourceLocation.fromNamespaceAndPath(
            "fennetra",
            "textures/entity/astral_moth_glow.png"
    ));

    public AstralMothRenderer(EntityRendererProvider.Context context) {
        // The model parts are baked from the moth model's layer location, so that layer must be
        // registered with the client.
        super(context, new AstralMothModel<>(context.bakeLayer(AstralMothModel.LAYER_LOCATION)), 0.45f);
        // Overriding renderType is how this EyesLayer supplies the glow texture defined above.
        this.addLayer(new EyesLayer<>(this) {
            @Override
            public RenderType renderType() {
                return GLOW_TYPE;
            }
        });
    }

    @Override
    protected void scale(AstralMothEntity entity, PoseStack poseStack, float partialTickTime) {
        // Scales the whole model evenly on all three axes for every moth.
        poseStack.scale(1.25f, 1.25f, 1.25f);
    }

    @Override
    public ResourceLocation getTextureLocation(AstralMothEntity entity) {
        return TEXTURE;
    }
}
