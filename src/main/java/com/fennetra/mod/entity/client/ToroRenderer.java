/*
 * Draws ToroEntity with a ToroModel baked from ToroModel.LAYER_LOCATION, a shadow radius of 0.85,
 * and the same texture for every entity.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.ToroEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ToroRenderer extends MobRenderer<ToroEntity, ToroModel<ToroEntity>> {
	private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("fennetra", "textures/entity/texturetoro.png");

	public ToroRenderer(EntityRendererProvider.Context context) {
		super(context, new ToroModel<>(context.bakeLayer(ToroModel.LAYER_LOCATION)), 0.85f);
	}

	@Override
	public ResourceLocation getTextureLocation(ToroEntity entity) {
		return TEXTURE;
	}
}
