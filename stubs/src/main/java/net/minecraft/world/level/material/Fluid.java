// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.material;

public class Fluid {
    private final String family;
    private final boolean source;

    public Fluid(String family, boolean source) {
        this.family = family;
        this.source = source;
    }

    public boolean isSource(FluidState state) { return source; }

    public FluidState defaultFluidState() { return new FluidState(this, source ? 8 : 0, false); }

    /**
     * Always water, whatever this fluid; Minecraft's FlowingFluid gives its own source.
     */
    public FluidState getSource(boolean falling) { return new FluidState(Fluids.WATER, 8, falling); }

    public FluidState getFlowing(int amount, boolean falling) { return new FluidState(Fluids.FLOWING_WATER, amount, falling); }

    @Override
    public String toString() { return (source ? "" : "flowing_") + family; }
}
