// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

// A sparse world: blocks in a map (air elsewhere), heightmaps read from it; light, sky and biome
// answer from what the caller set, else from the stored blocks. Sounds, particles and events are recorded.
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = key("overworld");

    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<Long, TreeSet<Integer>> columns = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final Map<BlockPos, Integer> skyLight = new HashMap<>(), blockLight = new HashMap<>();
    private final Map<Long, Holder<Biome>> biomes = new HashMap<>();
    private Holder<Biome> defaultBiome = new Holder.Reference<>(ResourceKey.create(Registries.BIOME,
            ResourceLocation.fromNamespaceAndPath("minecraft", "plains")), new Biome());
    private final List<Entity> entities = new ArrayList<>();
    private final GameRules gameRules = new GameRules();

    public record SoundRecord(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public record ParticleRecord(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {}

    public record EventRecord(@Nullable Entity entity, @Nullable BlockPos pos, int type, int data) {}

    public final List<SoundRecord> sounds = new ArrayList<>();
    public final List<ParticleRecord> particles = new ArrayList<>();
    public final List<EventRecord> levelEvents = new ArrayList<>(), entityEvents = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    private static ResourceKey<Level> key(String path) {
        return ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }

    private static long column(int x, int z) { return ((long) x << 32) | (z & 0xFFFFFFFFL); }

    public ResourceKey<Level> dimension() { return dimension; }

    @Override
    public boolean isClientSide() { return isClientSide; }

    @Override
    public RandomSource getRandom() { return random; }

    public GameRules getGameRules() { return gameRules; }

    @Override
    @Nullable
    public MinecraftServer getServer() { return null; }

    /**
     * Fixed at 384 rows from -64 for every dimension, the nether and end included; the game takes
     * both values from the level's dimension type.
     */
    @Override
    public int getHeight() { return 384; }

    @Override
    public int getMinBuildHeight() { return -64; }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState s = blocks.get(pos);
        return s == null ? Blocks.AIR.defaultBlockState() : s;
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return isOutsideBuildHeight(pos) ? Fluids.EMPTY.defaultFluidState() : getBlockState(pos).getFluidState();
    }

    /**
     * Only stores the state, swaps block entities and runs shape updates: there are no onPlace,
     * onRemove or neighborChanged calls, no light updates and no client packets as in the game,
     * and the game's 512-deep limit on chained updates is absent, so flags other than
     * UPDATE_KNOWN_SHAPE change nothing.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        BlockPos key = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
        BlockState old = getBlockState(key);
        if (old == state) return false;
        long col = column(key.getX(), key.getZ());
        if (state.isAir()) {
            blocks.remove(key);
            TreeSet<Integer> ys = columns.get(col);
            if (ys != null) ys.remove(key.getY());
        } else {
            blocks.put(key, state);
            columns.computeIfAbsent(col, c -> new TreeSet<>()).add(key.getY());
        }
        BlockEntity be = blockEntities.get(key);
        if (be != null && old.getBlock() != state.getBlock()) {
            blockEntities.remove(key);
            be = null;
        }
        if (be != null) be.setBlockState(state);
        else if (state.getBlock() instanceof EntityBlock eb) {
            BlockEntity created = eb.newBlockEntity(key, state);
            if (created != null) {
                created.setLevel(this);
                blockEntities.put(key, created);
            }
        }
        // The game's shape updates: each neighbour answers the change, unless the flags say the shapes are known.
        if ((flags & Block.UPDATE_KNOWN_SHAPE) == 0) {
            for (Direction d : Direction.values()) {
                BlockPos n = key.relative(d);
                BlockState ns = getBlockState(n), updated = ns.updateShape(d.getOpposite(), state, this, n, key);
                if (updated == ns) continue;
                // A neighbour that turns to air is always destroyed with drops asked for, whatever
                // UPDATE_SUPPRESS_DROPS says; the game honours that flag at this step.
                if (updated.isAir()) destroyBlock(n, true, null);
                else setBlock(n, updated, flags & ~Block.UPDATE_NEIGHBORS);
            }
        }
        return true;
    }

    @Override
    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL | (isMoving ? 64 : 0));
    }

    // Drops come from loot tables, which are not evaluated here.
    @Override
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, @Nullable Entity entity) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        levelEvent(2001, pos, Block.getId(state));
        return setBlock(pos, getFluidState(pos).createLegacyBlock(), Block.UPDATE_ALL);
    }

    @Override
    @Nullable
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        TreeSet<Integer> ys = columns.get(column(x, z));
        if (ys != null) {
            for (int y : ys.descendingSet()) {
                if (opaqueFor(type, blocks.get(new BlockPos(x, y, z)))) return y + 1;
            }
        }
        return getMinBuildHeight();
    }

    private static boolean opaqueFor(Heightmap.Types type, BlockState s) {
        return switch (type) {
            case WORLD_SURFACE_WG, WORLD_SURFACE -> !s.isAir();
            case OCEAN_FLOOR_WG, OCEAN_FLOOR -> s.blocksMotion();
            case MOTION_BLOCKING -> s.blocksMotion() || !s.getFluidState().isEmpty();
            case MOTION_BLOCKING_NO_LEAVES -> (s.blocksMotion() || !s.getFluidState().isEmpty()) && !(s.getBlock() instanceof LeavesBlock);
        };
    }

    /**
     * Tests block collision shapes only: the entity argument is ignored, and neither other
     * entities nor the world border ever block the box, unlike the game's check.
     */
    @Override
    public boolean noCollision(@Nullable Entity entity, AABB box) {
        for (int x = Mth.floor(box.minX); x < Mth.ceil(box.maxX); x++)
            for (int y = Mth.floor(box.minY); y < Mth.ceil(box.maxY); y++)
                for (int z = Mth.floor(box.minZ); z < Mth.ceil(box.maxZ); z++) {
                    BlockPos p = new BlockPos(x, y, z);
                    BlockState s = blocks.get(p);
                    if (s == null) continue;
                    VoxelShape shape = s.getCollisionShape(this, p).move(x, y, z);
                    for (AABB b : shape.toAabbs()) if (b.intersects(box)) return false;
                }
        return true;
    }

    /**
     * A new ChunkAccess made from the position alone on each call, so blocks set through this
     * Level are never held in it.
     */
    @Override
    public ChunkAccess getChunk(int x, int z) { return new ChunkAccess(new ChunkPos(x, z)); }

    // Every chunk counts as loaded.
    @Override
    public boolean hasChunk(int x, int z) { return true; }

    // ---- light, sky, biome ----

    public void setBrightness(LightLayer layer, BlockPos pos, int value) {
        (layer == LightLayer.SKY ? skyLight : blockLight).put(pos.immutable(), value);
    }

    // Unset sky light is 15 at or above the MOTION_BLOCKING surface and 0 below; unset block light is the block's own emission.
    @Override
    public int getBrightness(LightLayer layer, BlockPos pos) {
        Integer set = (layer == LightLayer.SKY ? skyLight : blockLight).get(pos);
        if (set != null) return set;
        if (layer == LightLayer.BLOCK) return getBlockState(pos).getLightEmission();
        return pos.getY() >= getHeight(Heightmap.Types.MOTION_BLOCKING, pos.getX(), pos.getZ()) ? 15 : 0;
    }

    // Biomes are kept per column; a column nobody set has the default biome.
    public void setBiome(int x, int z, Holder<Biome> biome) { biomes.put(column(x, z), biome); }

    public void setDefaultBiome(Holder<Biome> biome) { defaultBiome = biome; }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) { return biomes.getOrDefault(column(pos.getX(), pos.getZ()), defaultBiome); }

    // ---- entities ----

    @Override
    public boolean addFreshEntity(Entity entity) {
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }

    public List<Entity> getAllEntities() {
        entities.removeIf(Entity::isRemoved);
        return List.copyOf(entities);
    }

    public void removeEntity(Entity entity) { entities.remove(entity); }

    @Override
    public List<Entity> getEntities(@Nullable Entity except, AABB box, Predicate<? super Entity> predicate) {
        return getEntitiesOfClass(Entity.class, box, e -> e != except && predicate.test(e));
    }

    @Override
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
        List<T> out = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && predicate.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    @Override
    public List<? extends Player> players() {
        return getAllEntities().stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList();
    }

    // ---- what the mod sends: sounds, particles, events ----

    @Override
    public void playSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(player, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(@Nullable Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new SoundRecord(player, x, y, z, sound, source, volume, pitch));
    }

    @Override
    public void addParticle(ParticleOptions particle, double x, double y, double z, double xd, double yd, double zd) {
        particles.add(new ParticleRecord(particle, x, y, z, 1, xd, yd, zd, 0.0));
    }

    @Override
    public void levelEvent(@Nullable Player player, int type, BlockPos pos, int data) {
        levelEvents.add(new EventRecord(player, pos.immutable(), type, data));
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
        entityEvents.add(new EventRecord(entity, null, event, 0));
    }
}
