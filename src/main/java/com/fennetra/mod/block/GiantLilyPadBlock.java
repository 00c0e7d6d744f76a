package com.fennetra.mod.block;

import com.fennetra.mod.init.ModBlocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.WaterlilyBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A 2x2 lily pad.
 *
 * <p>Occupies a 2x2 footprint on the water surface: each of the four blocks sits on water,
 * with no fluid at its own position. Every block carries the {@link #PART} property, which
 * names its quadrant; the NW quadrant is the origin and the others are reached via
 * {@link Part#dx}/{@link Part#dz} offsets. Placement from the item is handled by
 * {@link #getStateForPlacement} / {@link #setPlacedBy}; world generation uses
 * {@link #tryPlace2x2}.</p>
 */
public class GiantLilyPadBlock extends WaterlilyBlock {

    public static final EnumProperty<Part> PART = EnumProperty.create("part", Part.class);
    /**
     * The full block width and 1.5 pixels tall are used for every quadrant, so the four shapes
     * join edge to edge.
     */
    protected static final VoxelShape SHAPE = Block.box(0.0, 0.0, 0.0, 16.0, 1.5, 16.0);

    public GiantLilyPadBlock() {
        super(BlockBehaviour.Properties.of()
                .mapColor(MapColor.PLANT)
                .instabreak()
                .sound(SoundType.LILY_PAD)
                .lightLevel(s -> 8)
                .noOcclusion());

        // Any state works as the default because PART is always set explicitly wherever a pad is
        // placed.
        registerDefaultState(this.stateDefinition.any().setValue(PART, Part.NW));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(PART);
    }

    @Override
    public VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    // -------------------------------------------------------------------------
    // Placement validation
    // -------------------------------------------------------------------------

    /** The supporting block must be water, with no fluid directly above it. */
    @Override
    protected boolean mayPlaceOn(BlockState state, BlockGetter level, BlockPos pos) {
        // Here pos is the supporting block, so pos.above() is the pad's own cell. This is the same
        // rule as canSupportWater, seen from one block lower.
        FluidState support = level.getFluidState(pos);
        FluidState above = level.getFluidState(pos.above());
        return support.getType() == Fluids.WATER && above.getType() == Fluids.EMPTY;
    }

    /**
     * Water below AND no fluid at the given position.
     *
     * <p>This is the core "does this quadrant have open water here?" check, used for
     * survival, item placement and world generation.</p>
     */
    private static boolean canSupportWater(LevelReader level, BlockPos pos) {
        FluidState below = level.getFluidState(pos.below());
        FluidState at = level.getFluidState(pos);
        return below.getType() == Fluids.WATER && at.getType() == Fluids.EMPTY;
    }

    /**
     * Whether a single quadrant position can receive a lily pad quadrant from the item.
     * The target must be air or replaceable AND have open water (water below, no fluid at it).
     */
    private static boolean canPlaceQuadrant(LevelReader level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return (state.isAir() || state.canBeReplaced()) && canSupportWater(level, pos);
    }

    /**
     * Returns the origin (NW position) of a 2x2 lily pad footprint given a quadrant's
     * world position and its part.
     */
    public static BlockPos getOrigin(BlockPos pos, Part part) {
        // For example, SE at (5,64,7) gives origin (4,64,6).
        return pos.offset(-part.dx, 0, -part.dz);
    }

    /**
     * Attempts to place a complete 2x2 lily pad footprint with its NW corner at {@code origin}.
     * All four quadrants must be air AND have open water (water below, no fluid at it).
     * Uses UPDATE_CLIENTS (no neighbour updates).
     * Returns {@code true} if placed.
     */
    public static boolean tryPlace2x2(WorldGenLevel level, BlockPos origin) {
        // All four quadrants are checked before any is set, so a failed check leaves the world
        // untouched. Only air is accepted here, which is stricter than item placement, where
        // replaceable blocks also count.
        for (Part p : Part.values()) {
            BlockPos quadPos = origin.offset(p.dx, 0, p.dz);
            if (!level.getBlockState(quadPos).isAir() || !canSupportWater(level, quadPos)) return false;
        }
        BlockState base = ModBlocks.GIANT_LILY_PAD.get().defaultBlockState();
        for (Part p : Part.values()) {
            // Without neighbour updates, the quadrants placed first do not see their siblings
            // still missing and do not break each other.
            level.setBlock(origin.offset(p.dx, 0, p.dz), base.setValue(PART, p), Block.UPDATE_CLIENTS);
        }
        return true;
    }

    // -------------------------------------------------------------------------
    // Item placement (player or dispenser)
    // -------------------------------------------------------------------------

    /**
     * Determines which {@link Part} the clicked position becomes.
     *
     * <p>Each part is tried in order, treating the clicked position as that quadrant.
     * The first part whose whole 2x2 footprint is valid is returned; if none fits,
     * placement is refused.</p>
     */
    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        Level level = context.getLevel();
        BlockPos clicked = context.getClickedPos();

        // Candidates are tried in declaration order (NW, NE, SW, SE), so when several footprints
        // fit, the one extending east and south from the clicked block wins. For example, clicking
        // (10,64,10) as SE gives origin (9,64,9) and covers x and z 9..10.
        for (Part candidate : Part.values()) {
            BlockPos origin = getOrigin(clicked, candidate);
            boolean allValid = true;
            for (Part p : Part.values()) {
                if (!canPlaceQuadrant(level, origin.offset(p.dx, 0, p.dz))) {
                    allValid = false;
                    break;
                }
            }
            if (allValid) {
                return defaultBlockState().setValue(PART, candidate);
            }
        }
        // Null refuses the placement, so the item is not used up.
        return null;
    }

    /**
     * Fills the three other quadrants after the item places one of them.
     * Uses UPDATE_ALL (send to clients + notify neighbours).
     */
    @Override
    public void setPlacedBy(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
        super.setPlacedBy(level, pos, state, placer, stack);
        // Siblings are only placed on the server; the client receives them as block updates.
        if (!level.isClientSide) {
            BlockPos origin = getOrigin(pos, state.getValue(PART));
            for (Part p : Part.values()) {
                BlockPos quadPos = origin.offset(p.dx, 0, p.dz);
                // Skips the item-placed quadrant so its state is not overwritten. The others get
                // matching parts, so their neighbour updates pass the sibling check in
                // updateShape.
                if (!quadPos.equals(pos)) {
                    level.setBlock(quadPos, defaultBlockState().setValue(PART, p), Block.UPDATE_ALL);
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Survival
    // -------------------------------------------------------------------------

    /**
     * Each quadrant survives based on its own position: water below and no fluid at it.
     */
    @Override
    public boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return canSupportWater(level, pos);
    }

    @Override
    public BlockState updateShape(BlockState state, Direction dir, BlockState neighborState,
                                  LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // This quadrant's own water check runs first and covers changes below or at this position.
        if (!canSupportWater(level, pos)) return Blocks.AIR.defaultBlockState();

        // A sibling quadrant was removed or replaced: this quadrant breaks too.
        Part part = state.getValue(PART);
        BlockPos origin = getOrigin(pos, part);
        for (Part p : Part.values()) {
            BlockPos quadPos = origin.offset(p.dx, 0, p.dz);
            // Short-circuit matters: getValue(PART) is only reached once is(this) holds, since
            // other blocks' states lack PART. A neighbour outside the footprint never matches
            // here, so only a missing or mismatched sibling breaks this quadrant.
            if (quadPos.equals(neighborPos) && (!neighborState.is(this) || neighborState.getValue(PART) != p)) {
                return Blocks.AIR.defaultBlockState();
            }
        }

        return super.updateShape(state, dir, neighborState, level, pos, neighborPos);
    }

    // -------------------------------------------------------------------------
    // Breaking: pop off other quadrants without spawning extra drops
    // -------------------------------------------------------------------------

    /**
     * Survival break of a non-NW quadrant: the three non-NW quadrants are removed
     * without drops and the NW quadrant is destroyed with drops. Survival break of the
     * NW quadrant: the other three are removed without drops.
     * Removals use UPDATE_ALL | UPDATE_KNOWN_SHAPE | UPDATE_SUPPRESS_DROPS: the
     * shape updates would break the remaining quadrants with drops, since suppression does not
     * carry to neighbours.
     *
     * <p>Creative break: the other quadrants are removed without drops, each with
     * break particles.</p>
     */
    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        if (!level.isClientSide) {
            Part brokenPart = state.getValue(PART);
            BlockPos origin = getOrigin(pos, brokenPart);
            if (player.isCreative()) {
                for (Part p : Part.values()) {
                    BlockPos quadPos = origin.offset(p.dx, 0, p.dz);
                    if (!quadPos.equals(pos) && level.getBlockState(quadPos).is(this)) {
                        // UPDATE_KNOWN_SHAPE keeps the other quadrants from breaking with drops,
                        // UPDATE_SUPPRESS_DROPS suppresses this one's. The is(this) check skips
                        // quadrants already removed or replaced.
                        level.setBlock(quadPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | Block.UPDATE_KNOWN_SHAPE | Block.UPDATE_SUPPRESS_DROPS);
                        // 2001: block break particles and sound
                        level.levelEvent(player, 2001,
                                quadPos, Block.getId(state));
                    }
                }
            } else {
                // Survival: remove the three non-NW quadrants silently, the broken one too when it is
                // one of them, so that the NW break cannot break it with drops.
                for (Part p : Part.values()) {
                    if (p != Part.NW) {
                        BlockPos quadPos = origin.offset(p.dx, 0, p.dz);
                        if (level.getBlockState(quadPos).is(this)) {
                            level.setBlock(quadPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL | Block.UPDATE_KNOWN_SHAPE | Block.UPDATE_SUPPRESS_DROPS);
                        }
                    }
                }
                // Only the NW quadrant drops in survival, so the whole pad yields a single drop
                // whichever quadrant is broken. A broken NW quadrant drops through the player's own break.
                if (brokenPart != Part.NW && level.getBlockState(origin).is(this)) {
                    level.destroyBlock(origin, true, player);
                }
            }
        }
        // Still runs for the broken quadrant itself, after its siblings have been dealt with.
        return super.playerWillDestroy(level, pos, state, player);
    }

    // -------------------------------------------------------------------------
    // Part enum
    // -------------------------------------------------------------------------

    public enum Part implements StringRepresentable {
        /**
         * Declaration order sets placement preference in getStateForPlacement. The serialized
         * names are stored as the "part" property values in block states.
         */
        NW("nw", 0, 0),
        NE("ne", 1, 0),
        SW("sw", 0, 1),
        SE("se", 1, 1);

        private final String name;
        /** Column offset from the anchor (NW). 0 = same column, 1 = one block east. */
        public final int dx;
        /** Row offset from the anchor (NW). 0 = same row, 1 = one block south. */
        public final int dz;

        Part(String name, int dx, int dz) {
            this.name = name;
            this.dx = dx;
            this.dz = dz;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }
}
