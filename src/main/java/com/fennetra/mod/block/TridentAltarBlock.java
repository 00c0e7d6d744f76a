/*
 * Makes an altar block that summons a FontGuardianEntity when a player uses NUCLEO_ASTRAL on it.
 * Only the server creates and spawns the entity; the client just reports success so the hand
 * swings. The guardian receives the altar's position through setHomePos before it is added to the
 * level.
 */
package com.fennetra.mod.block;

import com.fennetra.mod.entity.FontGuardianEntity;
import com.fennetra.mod.init.ModEntities;
import com.fennetra.mod.init.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Altar del Tridente. Con el Núcleo Astral despierta al Guardián Astral de Font. Las propiedades
 * vienen de ModBlocks.
 */
public class TridentAltarBlock extends Block {

    public TridentAltarBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * El Núcleo Astral se gasta (salvo en creativo) y el Guardián aparece encima del altar, con el
     * altar como hogar. Cualquier otro objeto sigue la interacción normal.
     */
    @Override
    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hitResult) {
        if (!stack.is(ModItems.NUCLEO_ASTRAL.get())) {
            return super.useItemOn(stack, state, level, pos, player, hand, hitResult);
        }
        if (!level.isClientSide) {
            FontGuardianEntity guardian = ModEntities.FONT_GUARDIAN.get().create(level);
            if (guardian == null) {
                // If the entity type cannot create an instance, the interaction fails and the item
                // is not used up.
                return ItemInteractionResult.FAIL;
            }
            // The guardian is placed at the block's centre, one block up, so it stands on the
            // altar. Its yaw is the player's plus 180 degrees, so it faces the player.
            guardian.moveTo(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5, player.getYRot() + 180.0F, 0.0F);
            guardian.setHomePos(pos);
            level.addFreshEntity(guardian);
            if (!player.getAbilities().instabuild) {
                // The item is spent only after the guardian has been added, and never in creative
                // mode.
                stack.shrink(1);
            }
        }
        // The client gets SUCCESS and the server gets CONSUME.
        return ItemInteractionResult.sidedSuccess(level.isClientSide);
    }
}
