// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.server.level;

import java.util.List;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    @Override
    public ServerLevel getLevel() { return this; }

    @Override
    public long getSeed() { return server.getSeed(); }

    @Override
    public GameRules getGameRules() { return server.getGameRules(); }

    public StructureTemplateManager getStructureManager() { return server.getStructureManager(); }

    @Override
    public List<ServerPlayer> players() {
        return getAllEntities().stream().filter(e -> e instanceof ServerPlayer).map(e -> (ServerPlayer) e).toList();
    }

    // Returns how many players the packet would reach, as the game does.
    public <T extends ParticleOptions> int sendParticles(T particle, double x, double y, double z, int count,
                                                         double dx, double dy, double dz, double speed) {
        particles.add(new ParticleRecord(particle, x, y, z, count, dx, dy, dz, speed));
        // Counts every player in the level, whereas the game counts only the players within 32
        // blocks of the point.
        return players().size();
    }
}
