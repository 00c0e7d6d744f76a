/*
 * Every call runs StandInLoader.load for the client side and then builds a new MinecraftServer, so
 * tests share what loading registered but each gets its own server and overworld.
 */
package com.fennetra.mod;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.StandInLoader;

/** Loads the mod once through the host's loader (client side) and hands each test a fresh server. */
public final class TestHost {
    private TestHost() {
    }

    public static MinecraftServer server() {
        StandInLoader.load(Dist.CLIENT);
        return new MinecraftServer();
    }

    public static ServerLevel overworld() {
        return server().overworld();
    }
}
