// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;

public record FluidState(Fluid type, int amount, boolean falling) {
    public Fluid getType() { return type; }

    public boolean isEmpty() { return type == Fluids.EMPTY; }

    public boolean isSource() { return type.isSource(this); }

    public boolean is(Fluid fluid) { return type == fluid; }

    // Vanilla's fluid tags: #water holds water and flowing water; #lava has no fluid in the stand-in.
    public boolean is(TagKey<Fluid> tag) {
        return !isEmpty() && tag.location().getNamespace().equals("minecraft") && tag.location().getPath().equals("water");
    }

    public BlockState createLegacyBlock() {
        if (isEmpty()) return Blocks.AIR.defaultBlockState();
        // Falling flow always maps to 8; Minecraft gives 16 - amount, e.g. 9 for amount 7.
        return Blocks.WATER.defaultBlockState().setValue(LiquidBlock.LEVEL, isSource() ? 0 : falling ? 8 : 8 - amount);
    }
}
