/*
 * Makes a glowing, easily broken block that throws landing entities back up. fallOn decides fall
 * damage, and updateEntityAfterFallOn then replaces the downward speed with an upward one. Both
 * methods test isSuppressingBounce in the same way, so an entity that suppresses bouncing lands as
 * it would on any ordinary block.
 */
package com.fennetra.mod.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.Vec3;

/** Sombrero de seta gigante elástico: las entidades rebotan sobre él. */
public class FontBouncyCapBlock extends Block {

    public FontBouncyCapBlock() {
        super(BlockBehaviour.Properties.of()
                .mapColor(MapColor.COLOR_PURPLE)
                .strength(0.2F)
                .sound(SoundType.WOOD)
                .lightLevel(state -> 10));
    }

    /** Como el bloque de slime: quien rebota no recibe daño de caída; agachado cae normal. */
    @Override
    public void fallOn(Level level, BlockState state, BlockPos pos, Entity entity, float fallDistance) {
        if (entity.isSuppressingBounce()) {
            super.fallOn(level, state, pos, entity, fallDistance);
        } else {
            // A damage multiplier of 0 still runs the fall-damage call, but the entity takes no
            // damage.
            entity.causeFallDamage(fallDistance, 0.0F, entity.damageSources().fall());
        }
    }

    /** La velocidad de caída se invierte hacia arriba (80 % para lo que no es un ser vivo). */
    @Override
    public void updateEntityAfterFallOn(BlockGetter level, Entity entity) {
        Vec3 motion = entity.getDeltaMovement();
        // Entities that are rising or still (y motion zero or above) get the ordinary landing
        // handling, so only a real descent is reflected.
        if (entity.isSuppressingBounce() || motion.y >= 0.0) {
            super.updateEntityAfterFallOn(level, entity);
        } else {
            // Example: an entity falling at -1.0 leaves at +1.0 if it is living, and at +0.8 if it
            // is an item or another non-living entity. Horizontal speed is kept.
            entity.setDeltaMovement(motion.x, -motion.y * (entity instanceof LivingEntity ? 1.0 : 0.8), motion.z);
        }
    }
}
