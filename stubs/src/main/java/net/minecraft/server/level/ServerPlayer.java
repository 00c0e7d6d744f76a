// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

// A player on the server with no connection behind it.
public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level) {
        super(level);
    }


    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != level()) {
            level().removeEntity(this);
            setLevel(level);
            level.addFreshEntity(this);
        }
        moveTo(x, y, z, yRot, xRot);
    }
}
