/*
 * Defines and animates a blocky four-legged model whose parts come from the mesh built in
 * createBodyLayer on a 64x64 texture. The constructor looks those parts up again by the same
 * string names in the baked tree. Each frame prepareMobModel caches the entity's interpolated
 * charge and attack progress, and setupAnim then mixes them with limb swing and age to set part
 * rotations and offsets. renderToBuffer draws Torso, which carries its child parts, plus the four
 * other root-level parts, shrunk for young entities.
 */
package com.fennetra.mod.entity.client;

import com.fennetra.mod.entity.ToroEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;

public class ToroModel<T extends ToroEntity> extends EntityModel<T> {
	/**
	 * Registry key the renderer bakes against; the same key must be registered with
	 * createBodyLayer for the layer to exist.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("fennetra", "toro"), "main");
	public final ModelPart Pataizquierda;
	public final ModelPart Pataderecha;
	public final ModelPart Patatraseraizquierda;
	public final ModelPart Patatraseraderecha;
	public final ModelPart Torso;
	public final ModelPart cola;
	public final ModelPart cabeza;
	public final ModelPart orejaIzquierda;
	public final ModelPart orejaDerecha;
	public final ModelPart Boca;
	public final ModelPart Cuernoizquierdo;
	public final ModelPart Cuernoderecho;
	public final ModelPart puntaCuernoIzquierdo;
	public final ModelPart puntaCuernoDerecho;
	public final ModelPart cuernointeriorderecho;
	public final ModelPart cuernointeriorizquierdo;
	/**
	 * Set by prepareMobModel and read by setupAnim, so both hold values for the entity currently
	 * being drawn.
	 */
	private float chargeProgress;
	private float attackProgress;

	/**
	 * Every name here must match a name passed to addOrReplaceChild exactly, and each part is
	 * fetched from the parent it was added under (cabeza from Torso, the horn tips from the
	 * horns), not from root; punta_cola and the _r1 boxes are not stored and simply follow their
	 * parents.
	 */
	public ToroModel(ModelPart root) {
		this.Pataizquierda = root.getChild("Pataizquierda");
		this.Pataderecha = root.getChild("Pataderecha");
		this.Patatraseraizquierda = root.getChild("Patatraseraizquierda");
		this.Patatraseraderecha = root.getChild("Patatraseraderecha");
		this.Torso = root.getChild("Torso");
		this.cola = Torso.getChild("cola");
		this.cabeza = Torso.getChild("cabeza");
		this.orejaIzquierda = cabeza.getChild("oreja_izquierda");
		this.orejaDerecha = cabeza.getChild("oreja_derecha");
		this.Boca = cabeza.getChild("Boca");
		this.Cuernoizquierdo = cabeza.getChild("Cuernoizquierdo");
		this.Cuernoderecho = cabeza.getChild("Cuernoderecho");
		this.puntaCuernoIzquierdo = Cuernoizquierdo.getChild("punta_cuerno_izquierdo");
		this.puntaCuernoDerecho = Cuernoderecho.getChild("punta_cuerno_derecho");
		this.cuernointeriorderecho = cabeza.getChild("cuernointeriorderecho");
		this.cuernointeriorizquierdo = cabeza.getChild("cuernointeriorizquierdo");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		partdefinition.addOrReplaceChild("Pataizquierda", CubeListBuilder.create()
			.texOffs(52, 34)
			.addBox(-1.5F, 0.0F, -1.5F, 3.0F, 10.0F, 3.0F,
				new CubeDeformation(0.0F))
			.texOffs(0, 0)
			.addBox(-1.5F, 8.0F, -1.5F, 3.0F, 2.0F, 3.0F,
				new CubeDeformation(0.2F)), PartPose.offset(4.5F, 14.0F, -9.0F));

		partdefinition.addOrReplaceChild("Pataderecha", CubeListBuilder.create()
			.texOffs(52, 34)
			.addBox(-1.5F, 0.0F, -1.5F, 3.0F, 10.0F, 3.0F,
				new CubeDeformation(0.0F))
			.texOffs(0, 0)
			.addBox(-1.5F, 8.0F, -1.5F, 3.0F, 2.0F, 3.0F,
				new CubeDeformation(0.2F)), PartPose.offset(-4.5F, 14.0F, -9.0F));

		PartDefinition Patatraseraizquierda = partdefinition.addOrReplaceChild("Patatraseraizquierda",
			CubeListBuilder.create()
				.texOffs(35, 28)
				.addBox(-2.0F, 8.0F, -2.0F, 4.0F, 2.0F, 4.0F,
					new CubeDeformation(0.2F)),
			PartPose.offset(3.0F, 14.0F, 10.5F));

		// The x and z half turns combine into a single half turn about y, flipping the box's x and
		// z extents while leaving its y span unchanged.
		Patatraseraizquierda.addOrReplaceChild("patatraseraizqueirda_r1",
			CubeListBuilder.create()
				.texOffs(48, 48)
				.addBox(-1.0F, -5.0F, -2.0F, 4.0F, 10.0F, 4.0F,
					new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(1.0F, 5.0F, 0.0F, 3.1416F, 0.0F, -3.1416F));

		PartDefinition Patatraseraderecha = partdefinition.addOrReplaceChild("Patatraseraderecha",
			CubeListBuilder.create()
				.texOffs(35, 28)
				.addBox(-2.0F, 8.0F, -2.0F, 4.0F, 2.0F, 4.0F,
					new CubeDeformation(0.2F)),
			PartPose.offset(-3.0F, 14.0F, 10.5F));

		Patatraseraderecha.addOrReplaceChild("patatraseraderecha_r1",
			CubeListBuilder.create()
				.texOffs(48, 48)
				.addBox(-3.0F, -5.0F, -2.0F, 4.0F, 10.0F, 4.0F,
					new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-1.0F, 5.0F, 0.0F, 3.1416F, 0.0F, -3.1416F));

		// Torso's offset y of 14 is the rest value that setupAnim rebuilds every frame as 14 plus
		// bob.
		PartDefinition Torso = partdefinition.addOrReplaceChild("Torso", CubeListBuilder.create()
			.texOffs(0, 0)
			.addBox(-7.0F, -12.0F, -12.0F, 14.0F, 12.0F, 15.0F,
				new CubeDeformation(0.0F))
			.texOffs(0, 28)
			.addBox(-6.0F, -8.0F, 3.0F, 12.0F, 8.0F, 11.0F,
				new CubeDeformation(0.0F))
			.texOffs(8, 12)
			.addBox(-5.0F, -14.5F, -10.5F, 10.0F, 3.0F, 8.0F,
				new CubeDeformation(0.0F))
			.texOffs(10, 14)
			.addBox(-4.5F, -10.5F, -13.5F, 9.0F, 7.0F, 3.0F,
				new CubeDeformation(0.0F))
			.texOffs(12, 16)
			.addBox(-2.5F, -4.0F, -12.8F, 5.0F, 4.0F, 5.0F,
				new CubeDeformation(0.0F))
			, PartPose.offset(0.0F, 14.0F, 0.5F));

		PartDefinition cola = Torso.addOrReplaceChild("cola",
			CubeListBuilder.create()
				.texOffs(36, 48)
				.addBox(-1.0F, 0.0F, -1.0F, 2.0F, 7.0F, 2.0F,
					new CubeDeformation(-0.2F)),
			PartPose.offsetAndRotation(0.0F, -7.2F, 13.8F, 0.3F, 0.0F, 0.0F));

		cola.addOrReplaceChild("punta_cola",
			CubeListBuilder.create()
				.texOffs(0, 6)
				.addBox(-1.5F, 0.0F, -1.5F, 3.0F, 3.0F, 3.0F,
					new CubeDeformation(-0.15F)),
			PartPose.offset(0.0F, 6.4F, 0.0F));

		PartDefinition cabeza = Torso.addOrReplaceChild("cabeza", CubeListBuilder.create()
			.texOffs(5, 48)
			.addBox(-4.0F, -4.0F, -6.0F, 8.0F, 7.0F, 6.0F,
				new CubeDeformation(0.0F))
			.texOffs(12, 16)
			.addBox(-4.0F, -4.6F, -6.3F, 8.0F, 2.0F, 3.0F,
				new CubeDeformation(0.15F))
			, PartPose.offset(0.0F, -8.0F, -12.0F));

		cabeza.addOrReplaceChild("oreja_izquierda",
			CubeListBuilder.create()
				.texOffs(0, 28)
				.addBox(0.0F, -1.0F, -0.5F, 3.0F, 2.0F, 1.0F,
					new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(3.8F, -1.5F, -2.5F, 0.0F, -0.25F, 0.25F));

		cabeza.addOrReplaceChild("oreja_derecha",
			CubeListBuilder.create()
				.texOffs(0, 28)
				.addBox(-3.0F, -1.0F, -0.5F, 3.0F, 2.0F, 1.0F,
					new CubeDeformation(0.0F)),
			PartPose.offsetAndRotation(-3.8F, -1.5F, -2.5F, 0.0F, 0.25F, -0.25F));

		cabeza.addOrReplaceChild("Boca", CubeListBuilder.create()
			.texOffs(33, 57)
			.addBox(-2.0F, 0.0F, -8.0F, 4.0F, 3.0F, 2.0F,
				new CubeDeformation(0.0F))
			.texOffs(58, 0)
			.addBox(-1.0F, 2.3F, -8.4F, 2.0F, 1.0F, 1.0F,
				new CubeDeformation(0.05F))
			, PartPose.ZERO);

		PartDefinition Cuernoizquierdo = cabeza.addOrReplaceChild("Cuernoizquierdo", CubeListBuilder.create()
			.texOffs(44, 0)
			.addBox(6.0F, -4.0F, -7.0F, 1.0F, 2.0F, 4.0F,
				new CubeDeformation(0.0F))
			, PartPose.ZERO);

		Cuernoizquierdo.addOrReplaceChild("punta_cuerno_izquierdo",
			CubeListBuilder.create()
				.texOffs(54, 0)
				.addBox(-0.5F, -4.0F, -0.5F, 1.0F, 4.0F, 1.0F,
					new CubeDeformation(0.1F)),
			PartPose.offsetAndRotation(6.5F, -3.2F, -6.6F, 0.55F, 0.0F, -0.22F));

		PartDefinition Cuernoderecho = cabeza.addOrReplaceChild("Cuernoderecho", CubeListBuilder.create()
			.texOffs(44, 0)
			.addBox(-7.0F, -4.0F, -7.0F, 1.0F, 2.0F, 4.0F,
				new CubeDeformation(0.0F))
			, PartPose.ZERO);

		Cuernoderecho.addOrReplaceChild("punta_cuerno_derecho",
			CubeListBuilder.create()
				.texOffs(54, 0)
				.addBox(-0.5F, -4.0F, -0.5F, 1.0F, 4.0F, 1.0F,
					new CubeDeformation(0.1F)),
			PartPose.offsetAndRotation(-6.5F, -3.2F, -6.6F, 0.55F, 0.0F, 0.22F));

		cabeza.addOrReplaceChild("cuernointeriorderecho",
			CubeListBuilder.create()
				.texOffs(44, 7)
				.addBox(-6.0F, -4.0F, -4.0F, 2.0F, 2.0F, 1.0F,
					new CubeDeformation(0.0F)),
			PartPose.ZERO);

		cabeza.addOrReplaceChild("cuernointeriorizquierdo",
			CubeListBuilder.create()
				.texOffs(44, 7)
				.addBox(4.0F, -4.0F, -4.0F, 2.0F, 2.0F, 1.0F,
					new CubeDeformation(0.0F)),
			PartPose.ZERO);

		// Every texOffs above must fit inside this 64x64 texture size.
		return LayerDefinition.create(meshdefinition, 64, 64);
	}

	/**
	 * Both values are interpolated by partialTick so the pose stays smooth between ticks.
	 */
	@Override
	public void prepareMobModel(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
		this.chargeProgress = entity.getChargeProgress(partialTick);
		this.attackProgress = entity.getAttackAnim(partialTick);
	}

	@Override
	public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay,
							   int color) {
		// The translate happens before the scale, so the 0.675 offset is not shrunk; popPose
		// restores the stack for whatever renders next.
		if (this.young) {
			poseStack.pushPose();
			poseStack.translate(0.0F, 0.675F, 0.0F);
			poseStack.scale(0.55F, 0.55F, 0.55F);
			// Only root-level parts are drawn; cabeza, cola, ears and horns render through Torso.
			this.Torso.render(poseStack, buffer, packedLight, packedOverlay, color);
			this.Pataizquierda.render(poseStack, buffer, packedLight, packedOverlay, color);
			this.Pataderecha.render(poseStack, buffer, packedLight, packedOverlay, color);
			this.Patatraseraizquierda.render(poseStack, buffer, packedLight, packedOverlay, color);
			this.Patatraseraderecha.render(poseStack, buffer, packedLight, packedOverlay, color);
			poseStack.popPose();
		} else {
			this.Torso.render(poseStack, buffer, packedLight, packedOverlay, color);
			this.Pataizquierda.render(poseStack, buffer, packedLight, packedOverlay, color);
			this.Pataderecha.render(poseStack, buffer, packedLight, packedOverlay, color);
			this.Patatraseraizquierda.render(poseStack, buffer, packedLight, packedOverlay, color);
			this.Patatraseraderecha.render(poseStack, buffer, packedLight, packedOverlay, color);
		}
	}

	@Override
	public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
						  float headPitch) {
		// Combined with the 0.55 body scale, a young head ends up at 0.55 × 1.24 = 0.682 of adult
		// size.
		float headScale = this.young ? 1.24F : 1.0F;
		this.cabeza.xScale = headScale;
		this.cabeza.yScale = headScale;
		this.cabeza.zScale = headScale;
		// Only the two horns and their tips are hidden; the cuernointerior parts stay visible on
		// young entities.
		this.Cuernoizquierdo.visible = !this.young;
		this.Cuernoderecho.visible = !this.young;
		this.puntaCuernoIzquierdo.visible = !this.young;
		this.puntaCuernoDerecho.visible = !this.young;

		// Clamping keeps every (1 - walkAmount) factor below in 0..1, so idle motions fade but
		// never invert while moving.
		float walkAmount = Mth.clamp(limbSwingAmount, 0.0F, 1.0F);
		float walkPhase = limbSwing * 0.6662F;
		float charge = this.chargeProgress;

		// Trot alternado: patas diagonales juntas, y al cargar se pueden agrupar en galope.
		float frontAmp = Mth.lerp(charge, 0.80F, 1.05F) * walkAmount;
		float backAmp = Mth.lerp(charge, 0.72F, 1.00F) * walkAmount;
		float frPhase = walkPhase;
		// At charge 0 the offsets are 0, π, 0.45 and π + 0.45 for front-right, front-left,
		// back-left and back-right, pairing diagonals; at charge 1 they become 0, 0.55, π and π +
		// 0.55, so both fronts move together and both backs move together, half a cycle apart.
		float flPhase = walkPhase + Mth.lerp(charge, (float) Math.PI, 0.55F);
		float blPhase = walkPhase + Mth.lerp(charge, 0.45F, (float) Math.PI);
		float brPhase = walkPhase + Mth.lerp(charge, (float) Math.PI + 0.45F, (float) Math.PI + 0.55F);
		this.Pataderecha.xRot = Mth.cos(frPhase) * frontAmp;
		this.Pataizquierda.xRot = Mth.cos(flPhase) * frontAmp;
		this.Patatraseraizquierda.xRot = Mth.cos(blPhase) * backAmp;
		this.Patatraseraderecha.xRot = Mth.cos(brPhase) * backAmp;

		// Rebote de la espalda. El galope se ve más brusco y alto que la marcha normal.
		float walkBob = (0.5F + 0.5F * Mth.cos(walkPhase * 2.0F)) * 0.75F * walkAmount;
		float gallopBob = (0.5F + 0.5F * Mth.cos(walkPhase)) * 1.10F * walkAmount;
		float bodyDrop = Mth.lerp(charge, walkBob, gallopBob);
		float idleBreath = Mth.sin(ageInTicks * 0.08F) * 0.15F * (1.0F - walkAmount);
		// A positive bodyDrop moves the torso down, since model-space y grows downward.
		this.Torso.y = 14.0F + bodyDrop + idleBreath;

		// The legs are not children of Torso, so each one repeats bodyDrop to stay attached;
		// max(0, sin) lifts a leg only during the half of its cycle where sin is positive, by at
		// most liftScale (0.55 walking, 0.85 galloping at full swing).
		float liftScale = Mth.lerp(charge, 0.55F, 0.85F) * walkAmount;
		this.Pataderecha.y = 14.0F + bodyDrop - Math.max(0.0F, Mth.sin(frPhase)) * liftScale;
		this.Pataizquierda.y = 14.0F + bodyDrop - Math.max(0.0F, Mth.sin(flPhase)) * liftScale;
		this.Patatraseraizquierda.y = 14.0F + bodyDrop - Math.max(0.0F, Mth.sin(blPhase)) * liftScale;
		this.Patatraseraderecha.y = 14.0F + bodyDrop - Math.max(0.0F, Mth.sin(brPhase)) * liftScale;

		// Side roll keeps 40% of its strength at full charge, while yaw sway drops to zero.
		this.Torso.zRot = Mth.sin(walkPhase) * 0.045F * walkAmount * (1.0F - 0.60F * charge);
		this.Torso.yRot = Mth.cos(walkPhase) * 0.030F * walkAmount * (1.0F - charge);
		float walkPitch = Mth.sin(walkPhase * 2.0F) * 0.020F * walkAmount;
		// The 0.06 constant adds a fixed forward tilt to the gallop pose, even when standing
		// still.
		float gallopPitch = Mth.sin(walkPhase) * 0.100F * walkAmount + 0.06F;
		this.Torso.xRot = Mth.lerp(charge, walkPitch, gallopPitch);

		// Yaw is limited to ±50 degrees and pitch to -30..35 degrees before conversion to radians.
		float headYRot = Mth.clamp(netHeadYaw, -50.0F, 50.0F) * ((float) Math.PI / 180.0F);
		float headXRot = Mth.clamp(headPitch, -30.0F, 35.0F) * ((float) Math.PI / 180.0F);
		float headBreath = Mth.sin(ageInTicks * 0.08F - 0.5F) * 0.025F * (1.0F - walkAmount);
		float headWalkNod = Mth.sin(walkPhase * 2.0F - 0.6F) * 0.045F * walkAmount * (1.0F - 0.50F * charge);
		float chargeHeadDip = 0.42F * charge;
		// sin(attackProgress·π) is 0 at 0 and 1 and peaks at 1 when attackProgress is 0.5, so the
		// head swings 0.55 rad opposite to chargeHeadDip and back within one attack.
		float goreSwing = Mth.sin(this.attackProgress * (float) Math.PI);
		// cabeza inherits Torso's rotation, so it cancels half the yaw and roll and 40% of the
		// pitch to keep the head steadier than the body.
		this.cabeza.yRot = headYRot - this.Torso.yRot * 0.50F;
		this.cabeza.xRot = headXRot + headBreath + headWalkNod + chargeHeadDip - 0.55F * goreSwing - this.Torso.xRot * 0.40F;
		this.cabeza.zRot = -this.Torso.zRot * 0.50F;

		// La cola se alza cuando carga y se balancea más al caminar.
		this.cola.xRot = Mth.lerp(charge, 0.30F + walkAmount * 0.18F, 0.95F) + Mth.sin(walkPhase * 2.0F) * 0.08F * walkAmount;
		this.cola.zRot = Mth.sin(ageInTicks * 0.14F) * 0.22F + Mth.sin(walkPhase) * 0.16F * walkAmount;

		// Las orejas se pegan hacia atrás durante la carga y se mueven levemente todo el tiempo.
		float earTwitch = Mth.sin(ageInTicks * 0.11F) * 0.06F;
		// Both ears share one twitch value with opposite signs, so they stay mirrored while yRot
		// moves from ±0.22 to ±0.65 and the roll flattens from ±0.25 to ±0.05 as charge rises.
		this.orejaIzquierda.yRot = Mth.lerp(charge, -0.22F, -0.65F) + earTwitch;
		this.orejaIzquierda.zRot = Mth.lerp(charge, 0.25F, 0.05F);
		this.orejaDerecha.yRot = Mth.lerp(charge, 0.22F, 0.65F) - earTwitch;
		this.orejaDerecha.zRot = Mth.lerp(charge, -0.25F, -0.05F);
	}
}
