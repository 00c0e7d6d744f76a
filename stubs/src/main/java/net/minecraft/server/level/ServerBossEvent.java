// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.server.level;

import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
}
