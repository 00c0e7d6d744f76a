// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public class MobEffects {
    public static final Holder<MobEffect> MOVEMENT_SPEED = register("speed");
    public static final Holder<MobEffect> DIG_SPEED = register("haste");
    public static final Holder<MobEffect> JUMP = register("jump_boost");
    public static final Holder<MobEffect> CONFUSION = register("nausea");
    public static final Holder<MobEffect> REGENERATION = register("regeneration");
    public static final Holder<MobEffect> NIGHT_VISION = register("night_vision");
    public static final Holder<MobEffect> SLOW_FALLING = register("slow_falling");
    public static final Holder<MobEffect> DAMAGE_RESISTANCE = register("resistance");
    public static final Holder<MobEffect> GLOWING = register("glowing");
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness");

    /**
     * Effects here are unregistered direct holders; Minecraft registers each and returns a
     * registry reference holder.
     */
    private static Holder<MobEffect> register(String name) { return Holder.direct(new MobEffect("effect.minecraft." + name)); }
}
