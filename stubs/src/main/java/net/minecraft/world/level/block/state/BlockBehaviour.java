// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.MapCodec;
import java.util.List;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;

    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
    }

    public Properties properties() { return properties; }

    /**
     * The factory is never used here, unlike vanilla, whose codec decodes the properties and calls
     * it.
     */
    public static <B extends net.minecraft.world.level.block.Block> MapCodec<B> simpleCodec(Function<Properties, B> factory) {
        return new MapCodec<>(List.of("properties"));
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? state.getShape(level, pos) : Shapes.empty();
    }

    protected VoxelShape getBlockSupportShape(BlockState state, BlockGetter level, BlockPos pos) {
        // Passes a null context where vanilla passes CollisionContext.empty(), so collision
        // overrides reached from here must accept null.
        return getCollisionShape(state, level, pos, null);
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) { return true; }

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighborState,
                                     LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    // Vanilla's waterloggable blocks each answer this; the stand-in answers it once here.
    protected FluidState getFluidState(BlockState state) {
        return state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED)
                ? Fluids.WATER.getSource(false) : Fluids.EMPTY.defaultFluidState();
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {}

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player,
                                              InteractionHand hand, BlockHitResult hitResult) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        return InteractionResult.PASS;
    }

    @FunctionalInterface
    public interface StateArgumentPredicate<A> {
        boolean test(BlockState state, BlockGetter level, BlockPos pos, A value);
    }

    public static class Properties {
        public float destroyTime, explosionResistance;
        public ToIntFunction<BlockState> lightEmission = s -> 0;
        public SoundType soundType = SoundType.STONE;
        public Function<BlockState, MapColor> mapColor = s -> MapColor.NONE;
        public boolean hasCollision = true, requiresCorrectToolForDrops, replaceable, isAir, forceSolidOn, forceSolidOff;
        public StateArgumentPredicate<EntityType<?>> isValidSpawn =
                (s, level, pos, type) -> s.isFaceSturdy(level, pos, Direction.UP) && s.getLightEmission() < 14;

        public static Properties of() { return new Properties(); }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties o = block.properties, p = new Properties();
            p.destroyTime = o.destroyTime;
            p.explosionResistance = o.explosionResistance;
            p.lightEmission = o.lightEmission;
            p.soundType = o.soundType;
            p.mapColor = o.mapColor;
            p.hasCollision = o.hasCollision;
            p.requiresCorrectToolForDrops = o.requiresCorrectToolForDrops;
            p.replaceable = o.replaceable;
            p.isAir = o.isAir;
            p.forceSolidOn = o.forceSolidOn;
            p.forceSolidOff = o.forceSolidOff;
            p.isValidSpawn = o.isValidSpawn;
            return p;
        }

        public Properties mapColor(MapColor color) { mapColor = s -> color; return this; }

        public Properties mapColor(Function<BlockState, MapColor> color) { mapColor = color; return this; }

        // Note blocks, occlusion and the random-tick loop are not run here: these keep nothing.
        public Properties instrument(NoteBlockInstrument value) { return this; }

        public Properties strength(float destroy, float explosion) {
            destroyTime = destroy;
            explosionResistance = Math.max(0.0F, explosion);
            return this;
        }

        public Properties strength(float value) { return strength(value, value); }

        public Properties instabreak() { return strength(0.0F); }

        public Properties sound(SoundType type) { soundType = type; return this; }

        public Properties lightLevel(ToIntFunction<BlockState> light) { lightEmission = light; return this; }

        public Properties requiresCorrectToolForDrops() { requiresCorrectToolForDrops = true; return this; }

        public Properties noOcclusion() { return this; }

        public Properties noCollission() { hasCollision = false; return this; }

        public Properties randomTicks() { return this; }

        public Properties replaceable() { replaceable = true; return this; }

        public Properties air() { isAir = true; return this; }

        public Properties forceSolidOn() { forceSolidOn = true; return this; }

        public Properties forceSolidOff() { forceSolidOff = true; return this; }

        public Properties isValidSpawn(StateArgumentPredicate<EntityType<?>> predicate) { isValidSpawn = predicate; return this; }
    }
}
