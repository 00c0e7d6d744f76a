// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
}
