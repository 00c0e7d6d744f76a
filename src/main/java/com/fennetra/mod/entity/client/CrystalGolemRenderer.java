/*
 * Draws the crystal golem from its baked model and base texture and adds a full-brightness glow
 * pass. The whole model is enlarged by a fixed factor in every frame.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.CrystalGolemEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;

public class CrystalGolemRenderer extends MobRenderer<CrystalGolemEntity, CrystalGolemModel<CrystalGolemEntity>> {
    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/crystal_golem.png");
    /**
     * With additive blending at full light, only the non-black pixels of this texture show,
     * glowing over the base pass whatever the world light.
     */
    private static final RenderType GLOW_TYPE =
            RenderType.eyes(ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/crystal_golem_glow.png"));

    public CrystalGolemRenderer(EntityRendererProvider.Context context) {
        // The 0.75F shadow radius is fixed here on its own, so the scale override below enlarges
        // the model but not its shadow.
        super(context, new CrystalGolemModel<>(context.bakeLayer(CrystalGolemModel.LAYER_LOCATION)), 0.75F);
        this.addLayer(new EyesLayer<>(this) {
            @Override
            public RenderType renderType() {
                return GLOW_TYPE;
            }
        });
    }

    @Override
    protected void scale(CrystalGolemEntity entity, PoseStack poseStack, float partialTickTime) {
        // The same factor on all three axes keeps the proportions: a part 10 units tall draws as
        // 11.2. The renderer's later shift to ground level happens in this scaled space, so the
        // feet still meet the ground.
        poseStack.scale(1.12F, 1.12F, 1.12F);
    }

    @Override
    public ResourceLocation getTextureLocation(CrystalGolemEntity entity) {
        return TEXTURE;
    }
}
