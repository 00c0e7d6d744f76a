// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;

public class ExperienceOrb extends Entity {
    private int value;

    public ExperienceOrb(EntityType<? extends ExperienceOrb> type, Level level) {
        super(type, level);
    }

    /**
     * Unlike the game, gives the orb no random yaw or starting motion.
     */
    public ExperienceOrb(Level level, double x, double y, double z, int value) {
        this(EntityType.EXPERIENCE_ORB, level);
        setPos(x, y, z);
        this.value = value;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {}

    public int getValue() { return value; }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { value = tag.getInt("Value"); }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { tag.putInt("Value", value); }
}
