// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.server;

import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import javax.annotation.Nullable;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

// Holds the overworld plus one level per data/<ns>/dimension/<name>.json on the classpath (its generator is not run).
public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private final long seed;

    public MinecraftServer() { this(0L); }

    public MinecraftServer(long seed) {
        this.seed = seed;
        // Only the overworld is always present, unlike the game, which also creates the nether and
        // the end.
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        for (String id : findDimensionFiles()) {
            ResourceKey<Level> key = ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(id));
            levels.putIfAbsent(key, new ServerLevel(this, key));
        }
    }

    private static TreeSet<String> findDimensionFiles() {
        TreeSet<String> ids = new TreeSet<>();
        try {
            Enumeration<URL> roots = MinecraftServer.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if (url.getProtocol().equals("jar")) {
                    JarURLConnection conn = (JarURLConnection) url.openConnection();
                    conn.setUseCaches(false);
                    try (JarFile jar = conn.getJarFile()) {
                        jar.stream().forEach(e -> addId(ids, e.getName().substring("data/".length())));
                    }
                } else if (url.getProtocol().equals("file")) {
                    Path root = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(root)) {
                        files.forEach(p -> addId(ids, root.relativize(p).toString().replace('\\', '/')));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot list the dimension data files", e);
        }
        return ids;
    }

    // rel is "<ns>/dimension/<name>.json"
    private static void addId(TreeSet<String> ids, String rel) {
        String[] parts = rel.split("/", 3);
        if (parts.length == 3 && parts[1].equals("dimension") && parts[2].endsWith(".json")) {
            ids.add(parts[0] + ":" + parts[2].substring(0, parts[2].length() - ".json".length()));
        }
    }

    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }

    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }

    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }

    public GameRules getGameRules() { return gameRules; }

    public StructureTemplateManager getStructureManager() { return structureManager; }

    public long getSeed() { return seed; }
}
