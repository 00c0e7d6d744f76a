// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    @Nullable
    public abstract AgeableMob getBreedOffspring(ServerLevel level, AgeableMob otherParent);

    public int getAge() { return age; }
    /**
     * The game's setAge also syncs the baby flag and fires a hook when crossing between baby and
     * adult; here it only stores.
     */
    public void setAge(int age) { this.age = age; }
    public void ageUp(int seconds) { setAge(Math.min(0, age + seconds * 20)); }
    public static int getSpeedUpSecondsWhenFeeding(int ticksUntilAdult) { return (int) ((float) (ticksUntilAdult / 20) * 0.1F); }

    @Override
    public boolean isBaby() { return age < 0; }
    public void setBaby(boolean baby) { setAge(baby ? -24000 : 0); }

    @Override
    public void aiStep() {
        super.aiStep();
        if (isAlive() && !level().isClientSide) setAge(age < 0 ? age + 1 : age > 0 ? age - 1 : 0);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("Age", age);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        setAge(tag.getInt("Age"));
    }
}
