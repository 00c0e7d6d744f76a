/*
 * Makes a solid block that launches entities upward. stepOn runs while an entity stands on top: it
 * raises the vertical speed, clears the accumulated fall distance and, on the server, gives living
 * entities Slow Falling for the way down. Sneaking entities are left alone, and the inherited
 * stepOn runs in both cases.
 */
package com.fennetra.mod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;

/** Corriente Astral: bloque sólido que impulsa hacia arriba a quien está encima. */
public class WindVentBlock extends Block {
    /** Unos 31 bloques de subida: más que la cima de las islas flotantes (hasta 28) y el santuario del cielo (24). */
    private static final double LAUNCH_SPEED = 2.6;

    public WindVentBlock() {
        super(BlockBehaviour.Properties.of()
                .mapColor(MapColor.STONE)
                .strength(2.0F, 6.0F)
                .sound(SoundType.AMETHYST)
                .lightLevel(state -> 7));
    }

    /**
     * Lanza hacia arriba a quien lo pisa, con Caída Lenta para aterrizar sin daño. Agachado se
     * puede estar encima sin salir despedido, como en el bloque de magma.
     */
    @Override
    public void stepOn(Level level, BlockPos pos, BlockState state, Entity entity) {
        if (!entity.isSteppingCarefully()) {
            Vec3 motion = entity.getDeltaMovement();
            // Math.max never slows an entity that already rises faster than LAUNCH_SPEED; an
            // entity that is falling or standing is set to 2.6.
            entity.setDeltaMovement(motion.x, Math.max(motion.y, LAUNCH_SPEED), motion.z);
            // Clearing fallDistance on every contact means a fall that ends on the vent causes no
            // damage.
            entity.fallDistance = 0.0F;
            if (!level.isClientSide && entity instanceof LivingEntity living) {
                // 100 ticks at level 0 lasts 5 seconds. The two false flags mark the effect as not
                // ambient and hide its particles.
                living.addEffect(new MobEffectInstance(MobEffects.SLOW_FALLING, 100, 0, false, false));
            }
        }
        super.stepOn(level, pos, state, entity);
    }
}
