/*
 * Gives the Astralite pickaxe its tier stats and a short Haste II boost whenever it breaks an ore
 * on the server.
 */
package com.fennetra.mod.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.Tags;

/**
 * Pico de Astralita, del tier ASTRALITE (durabilidad 1800). Daño +1 y velocidad -2.8, como los
 * picos de vanilla.
 */
public class AstralitePickaxeItem extends PickaxeItem {

    public AstralitePickaxeItem(Properties properties) {
        // Attack speed is the player's 4.0 base minus 2.8, so 1.2 swings per second; damage is the
        // tier's bonus plus 1.
        super(ModToolTiers.ASTRALITE, properties.attributes(PickaxeItem.createAttributes(ModToolTiers.ASTRALITE, 1.0F, -2.8F)));
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        // Every ore in #c:ores (the mod's ores join it through its data) gives 10 s of Haste II,
        // so a vein goes faster.
        if (!level.isClientSide && state.is(Tags.Blocks.ORES)) {
            // Amplifier 1 is Haste II, and each ore broken resets the 200 ticks.
            miner.addEffect(new MobEffectInstance(MobEffects.DIG_SPEED, 200, 1));
        }
        // The base call still handles the wear for the broken block.
        return super.mineBlock(stack, level, state, pos, miner);
    }
}
