// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /**
     * The game returns one cached fall and magic source; this stub builds a new one per call.
     */
    public DamageSource fall() { return new DamageSource("fall", null, null); }
    public DamageSource magic() { return new DamageSource("magic", null, null); }
    public DamageSource indirectMagic(Entity direct, @Nullable Entity causing) { return new DamageSource("indirectMagic", direct, causing); }
    public DamageSource mobAttack(LivingEntity mob) { return new DamageSource("mob", mob, mob); }
    public DamageSource playerAttack(Player player) { return new DamageSource("player", player, player); }
    public DamageSource thrown(Entity direct, @Nullable Entity causing) { return new DamageSource("thrown", direct, causing); }
    public DamageSource arrow(Entity arrow, @Nullable Entity causing) { return new DamageSource("arrow", arrow, causing); }
}
