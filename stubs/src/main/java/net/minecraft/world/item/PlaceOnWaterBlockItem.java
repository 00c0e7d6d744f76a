// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class PlaceOnWaterBlockItem extends BlockItem {
    public PlaceOnWaterBlockItem(Block block, Properties properties) {
        super(block, properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }

    // The player's view ray (4.5 blocks) stops at the first block or fluid; the block goes on the cell above it.
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        Vec3 look = player.getLookAngle();
        BlockPos prev = BlockPos.containing(player.getX(), player.getEyeY(), player.getZ());
        for (double d = 0.0; d <= 4.5; d += 0.05) {
            BlockPos pos = BlockPos.containing(player.getX() + look.x * d, player.getEyeY() + look.y * d, player.getZ() + look.z * d);
            // Any fluid stops the ray here, flowing or not, whereas Minecraft's clip stops only at
            // fluid sources; the 0.05-block steps may also miss a cell that the ray only grazes at
            // a corner.
            if (!level.getBlockState(pos).isAir() || level.getFluidState(pos).getType() != Fluids.EMPTY) {
                Direction face = pos.getY() != prev.getY() ? (pos.getY() < prev.getY() ? Direction.UP : Direction.DOWN)
                        : pos.getX() != prev.getX() ? (pos.getX() < prev.getX() ? Direction.EAST : Direction.WEST)
                        : pos.getZ() < prev.getZ() ? Direction.SOUTH : Direction.NORTH;
                BlockPos above = pos.above();
                BlockHitResult hit = new BlockHitResult(new Vec3(above.getX() + 0.5, above.getY() + 0.5, above.getZ() + 0.5), face, above, false);
                InteractionResult result = super.useOn(new UseOnContext(player, hand, hit));
                return new InteractionResultHolder<>(result, player.getItemInHand(hand));
            }
            prev = pos;
        }
        return InteractionResultHolder.pass(player.getItemInHand(hand));
    }
}
