// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Portal;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.portal.DimensionTransition;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final DamageSources DAMAGE_SOURCES = new DamageSources();
    private final EntityType<?> type;
    private final int id = ENTITY_COUNTER.incrementAndGet();
    private final java.util.UUID uuid = java.util.UUID.randomUUID();
    private Level level;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private boolean onGround, noGravity, shiftKeyDown;
    @Nullable
    private RemovalReason removalReason;
    @Nullable
    private Component customName;
    @Nullable
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();
    protected final RandomSource random = RandomSource.create();
    protected final SynchedEntityData entityData;
    public int tickCount;
    public float fallDistance;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        this.defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public java.util.UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    @Nullable
    public MinecraftServer getServer() { return level.getServer(); }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return DAMAGE_SOURCES; }

    // The game's level counts the ticks; no level loop runs here, so the entity does.
    public void tick() {
        tickCount++;
        handlePortal();
        checkInsideBlocks();
    }

    // As the game's move does each tick: every block the entity's box is in acts on it.
    protected void checkInsideBlocks() {
        AABB box = getBoundingBox().inflate(-1.0E-7);
        for (int bx = Mth.floor(box.minX); bx <= Mth.floor(box.maxX); bx++)
            for (int by = Mth.floor(box.minY); by <= Mth.floor(box.maxY); by++)
                for (int bz = Mth.floor(box.minZ); bz <= Mth.floor(box.maxZ); bz++) {
                    BlockPos p = new BlockPos(bx, by, bz);
                    level.getBlockState(p).entityInside(level, p, this);
                }
    }

    // Portals: the block marks the entity while inside; the next tick asks it for a destination
    // (the portals here wait no ticks, Portal's default). A trip puts the entity on portal cooldown,
    // renewed while it stays inside a portal.
    @Nullable
    private Portal portal;
    private BlockPos portalEntry;
    private int portalCooldown;

    public boolean canUsePortal(boolean allowPassengers) { return (allowPassengers || vehicle == null) && isAlive(); }

    public int getDimensionChangingDelay() { return 300; }

    public void setAsInsidePortal(Portal portal, BlockPos pos) {
        if (portalCooldown > 0) {
            portalCooldown = getDimensionChangingDelay();
            return;
        }
        this.portal = portal;
        this.portalEntry = pos.immutable();
    }

    protected void handlePortal() {
        if (portalCooldown > 0) portalCooldown--;
        if (portal != null && level instanceof ServerLevel sl) {
            DimensionTransition transition = portal.getPortalDestination(sl, this, portalEntry);
            portal = null;
            if (transition != null) {
                changeDimension(transition);
                portalCooldown = getDimensionChangingDelay();
            }
        }
    }

    // The game moves a copy of a non-player entity; here the entity itself moves, as a player does.
    @Nullable
    public Entity changeDimension(DimensionTransition transition) {
        if (transition.newLevel() != level) {
            level.removeEntity(this);
            level = transition.newLevel();
            level.addFreshEntity(this);
        }
        moveTo(transition.pos().x, transition.pos().y, transition.pos().z, transition.yRot(), transition.xRot());
        setDeltaMovement(transition.speed());
        transition.postDimensionTransition().onTransition(this);
        return this;
    }

    // Position, motion and rotation
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    /**
     * The game probes only 1.0E-5 below the feet and prefers the block actually supporting the
     * entity; this stub always probes 0.2 below.
     */
    public BlockPos getOnPos() { return BlockPos.containing(x, y - 0.2, z); }
    public double getEyeY() { return y + getEyeHeight(); }
    public float getEyeHeight() { return dimensions().eyeHeight(); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setPos(Vec3 pos) { setPos(pos.x, pos.y, pos.z); }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        setYRot(yRot);
        setXRot(xRot);
    }

    public void moveTo(double x, double y, double z) { setPos(x, y, z); }

    public void teleportTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public Vec3 getKnownMovement() { return deltaMovement; }

    public float getYRot() { return yRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public float getXRot() { return xRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }

    public Vec3 getLookAngle() { return calculateViewVector(xRot, yRot); }

    protected final Vec3 calculateViewVector(float xRot, float yRot) {
        float f = xRot * (float) (Math.PI / 180.0);
        float g = -yRot * (float) (Math.PI / 180.0);
        float h = Mth.cos(g), i = Mth.sin(g), j = Mth.cos(f), k = Mth.sin(f);
        return new Vec3(i * j, -k, h * j);
    }

    public boolean onGround() { return onGround; }
    public void setOnGround(boolean onGround) { this.onGround = onGround; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean noGravity) { this.noGravity = noGravity; }
    /**
     * The game returns a flag updated each tick from fluid anywhere in the bounding box; here only
     * the fluid at the block position counts.
     */
    public boolean isInWater() { return level.getFluidState(blockPosition()).is(FluidTags.WATER); }
    public boolean isPushedByFluid() { return true; }
    public boolean isShiftKeyDown() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }
    public boolean isSteppingCarefully() { return isShiftKeyDown(); }
    public boolean isSuppressingBounce() { return isShiftKeyDown(); }
    public boolean isSpectator() { return false; }

    public boolean canBeSeenAsEnemy() { return !isSpectator(); }
    public boolean isPickable() { return false; }
    public boolean canBeHitByProjectile() { return isAlive() && isPickable(); }
    public boolean fireImmune() { return type.fireImmune(); }

    public boolean causeFallDamage(float fallDistance, float multiplier, DamageSource source) { return false; }

    /**
     * Empty here, so nothing adds to fallDistance; the game's version adds each downward step and,
     * on landing, lets the block act on the fall and resets it.
     */
    protected void checkFallDamage(double y, boolean onGround, BlockState state, BlockPos pos) {}

    /**
     * Silent here; the game plays the step sound of the block's sound type.
     */
    protected void playStepSound(BlockPos pos, BlockState state) {}

    // Size, from the EntityType (living babies are half size)
    private EntityDimensions dimensions() {
        return this instanceof LivingEntity le ? type.getDimensions().scale(le.getScale()) : type.getDimensions();
    }

    public float getBbWidth() { return dimensions().width(); }
    public float getBbHeight() { return dimensions().height(); }
    public AABB getBoundingBox() { return dimensions().makeBoundingBox(x, y, z); }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px, dy = y - py, dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public double distanceToSqr(Vec3 v) { return distanceToSqr(v.x, v.y, v.z); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    // Removal
    public void remove(RemovalReason reason) { this.removalReason = reason; }
    /**
     * remove only records the reason: unlike the game, it leaves riding links and the level
     * untouched.
     */
    public void discard() { remove(RemovalReason.DISCARDED); }
    public boolean isRemoved() { return removalReason != null; }
    public boolean isAlive() { return !isRemoved(); }

    public boolean hurt(DamageSource source, float amount) { return false; }

    public boolean isAlliedTo(Entity other) { return false; }

    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    public void startSeenByPlayer(ServerPlayer player) {}

    public void stopSeenByPlayer(ServerPlayer player) {}

    // Names
    public void setCustomName(@Nullable Component name) { this.customName = name; }
    public boolean hasCustomName() { return customName != null; }
    public Component getName() { return customName != null ? customName : type.getDescription(); }
    /**
     * The game adds team formatting and a hover event; this returns the bare name.
     */
    public Component getDisplayName() { return getName(); }

    // Riding
    public boolean startRiding(Entity vehicle) {
        // The game first dismounts from a current vehicle and rejects riding loops; this stub
        // refuses any second ride and checks only for riding itself.
        if (vehicle == this || this.vehicle != null) return false;
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    @Nullable
    public Entity getVehicle() { return vehicle; }
    @Nullable
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    @Nullable
    public LivingEntity getControllingPassenger() { return null; }
    public List<Entity> getPassengers() { return List.copyOf(passengers); }
    public boolean isVehicle() { return !passengers.isEmpty(); }

    // Sounds and drops
    public SoundSource getSoundSource() { return SoundSource.NEUTRAL; }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // The game skips the sound for silent entities; there is no such check here.
        level.playSound(null, x, y, z, sound, getSoundSource(), volume, pitch);
    }

    @Nullable
    public ItemEntity spawnAtLocation(ItemLike item) { return spawnAtLocation(item, 0); }

    // As in the game, the int is a Y offset, not a count: one item is dropped.
    @Nullable
    public ItemEntity spawnAtLocation(ItemLike item, int yOffset) { return spawnAtLocation(new ItemStack(item), yOffset); }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack) { return spawnAtLocation(stack, 0.0F); }

    @Nullable
    public ItemEntity spawnAtLocation(ItemStack stack, float yOffset) {
        if (stack.isEmpty() || level.isClientSide) return null;
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
        return item;
    }

    // Save and load
    public CompoundTag saveWithoutId(CompoundTag tag) {
        // The game writes Pos, Motion and Rotation as lists, plus the UUID and more; these flat
        // keys only match this stub's load.
        tag.putDouble("PosX", x);
        tag.putDouble("PosY", y);
        tag.putDouble("PosZ", z);
        tag.putDouble("MotionX", deltaMovement.x);
        tag.putDouble("MotionY", deltaMovement.y);
        tag.putDouble("MotionZ", deltaMovement.z);
        tag.putFloat("YRot", yRot);
        tag.putFloat("XRot", xRot);
        tag.putBoolean("OnGround", onGround);
        tag.putBoolean("NoGravity", noGravity);
        tag.putFloat("FallDistance", fallDistance);
        addAdditionalSaveData(tag);
        return tag;
    }

    public void load(CompoundTag tag) {
        // The UUID is not read back, so a loaded entity keeps the random one it was built with,
        // unlike the game.
        moveTo(tag.getDouble("PosX"), tag.getDouble("PosY"), tag.getDouble("PosZ"), tag.getFloat("YRot"), tag.getFloat("XRot"));
        setDeltaMovement(tag.getDouble("MotionX"), tag.getDouble("MotionY"), tag.getDouble("MotionZ"));
        onGround = tag.getBoolean("OnGround");
        noGravity = tag.getBoolean("NoGravity");
        fallDistance = tag.getFloat("FallDistance");
        readAdditionalSaveData(tag);
    }

    protected abstract void readAdditionalSaveData(CompoundTag tag);

    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION
    }
}
