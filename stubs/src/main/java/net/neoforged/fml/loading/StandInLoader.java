// Stand-in for NeoForge 21.1 (not served here): only what FenneTra calls.
package net.neoforged.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

// Loads the mod named by META-INF/neoforge.mods.toml the way NeoForge does, once per JVM and for one
// side (the mod's registers are static and attach to one bus only). Its results stay in these fields.
public final class StandInLoader {
    public static Dist side;
    public static IEventBus modBus;
    public static ModContainer container;
    public static Object mod;
    public static Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes;
    public static Map<EntityType<?>, RegisterSpawnPlacementsEvent.Placement<?>> spawnPlacements;
    public static Map<ModelLayerLocation, LayerDefinition> layerDefinitions = Map.of();
    public static Map<EntityType<?>, EntityRenderer<?>> renderers = Map.of();
    public static MinecraftServer server;
    private static Path modRoot;

    private StandInLoader() {
    }

    public static void main(String[] args) {
        load(args.length > 0 && args[0].equals("server") ? Dist.DEDICATED_SERVER : Dist.CLIENT);
        System.out.println("FenneTra loaded by the stand-in host (" + side + "), mod " + container.getModId());
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
            Map<String, Integer> perNamespace = new TreeMap<>();
            registry.keySet().forEach(id -> perNamespace.merge(id.getNamespace(), 1, Integer::sum));
            System.out.println("  registry " + registry.key().location() + ": " + perNamespace);
        }
        System.out.println("  entity attributes: " + attributes.size());
        System.out.println("  spawn placements: " + spawnPlacements.size());
        System.out.println("  layer definitions: " + layerDefinitions.size());
        System.out.println("  renderers built: " + renderers.size());
        List<ResourceLocation> levels = new ArrayList<>();
        for (ServerLevel level : server.getAllLevels()) levels.add(level.dimension().location());
        System.out.println("  levels: " + levels);
    }

    /**
     * NeoForge fixes the side once from the launch environment. Here the first call fixes it, a
     * later call for the same side returns without reloading, and a call for the other side
     * throws.
     */
    public static synchronized void load(Dist dist) {
        if (side == null) {
            side = dist;
            loadCommon();
            if (dist == Dist.CLIENT) loadClient();
            server = new MinecraftServer();
        } else if (dist != side) {
            throw new IllegalStateException("Already loaded as " + side);
        }
    }

    private static void loadCommon() {
        String modId = readModId();
        modBus = BusBuilder.builder().build();
        container = new ModContainer(modId);
        try {
            // Only the first class whose @Mod value equals the mod id is constructed, and it must
            // have an (IEventBus, ModContainer) constructor.
            Class<?> modClass = scan(c -> c.isAnnotationPresent(Mod.class) && c.getAnnotation(Mod.class).value().equals(modId)).get(0);
            mod = modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot construct the @Mod class of " + modId, e);
        }
        registerSubscribers(side);
        for (Registry<?> registry : BuiltInRegistries.REGISTRY) modBus.post(new RegisterEvent(registry.key()));
        modBus.post(new FMLCommonSetupEvent());
        attributes = modBus.post(new EntityAttributeCreationEvent()).getAttributes();
        attributes.forEach(DefaultAttributes::put);
        spawnPlacements = modBus.post(new RegisterSpawnPlacementsEvent()).getPlacements();
    }

    private static void loadClient() {
        modBus.post(new FMLClientSetupEvent());
        layerDefinitions = modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions()).getLayerDefinitions();
        renderers = EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(layerDefinitions));
    }

    private static void registerSubscribers(Dist dist) {
        for (Class<?> c : scan(c -> c.isAnnotationPresent(EventBusSubscriber.class))) {
            EventBusSubscriber s = c.getAnnotation(EventBusSubscriber.class);
            if (!s.modid().isEmpty() && !s.modid().equals(container.getModId())) continue;
            if (!Arrays.asList(s.value()).contains(dist)) continue;
            (s.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
        }
    }

    private static String readModId() {
        URL toml = StandInLoader.class.getClassLoader().getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("No META-INF/neoforge.mods.toml on the classpath");
        try (InputStream in = toml.openStream()) {
            URI uri = toml.toURI();
            if (uri.getScheme().equals("jar")) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException ignored) {
                }
            }
            modRoot = Path.of(uri).getParent().getParent();
            // Only the first modId line of the file is read, while NeoForge parses the whole TOML
            // and can load several mods from one file.
            Matcher m = Pattern.compile("(?m)^\\s*modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!m.find()) throw new IllegalStateException("No modId in " + toml);
            return m.group(1);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + toml, e);
        }
    }

    // Classes of the mod file (the folder or jar holding the mods.toml) that pass the test.
    private static List<Class<?>> scan(java.util.function.Predicate<Class<?>> test) {
        List<Class<?>> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(modRoot)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = modRoot.relativize(p).toString().replace('\\', '/').replace('/', '.');
                if (name.endsWith("module-info.class") || name.endsWith("package-info.class")) continue;
                try {
                    // NeoForge finds annotated classes from its scan data without loading them.
                    // Here each class file is loaded, uninitialised, to test it, and classes that
                    // fail to load are silently skipped.
                    Class<?> c = Class.forName(name.substring(0, name.length() - 6), false, StandInLoader.class.getClassLoader());
                    if (test.test(c)) found.add(c);
                } catch (LinkageError | ClassNotFoundException ignored) {
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot scan " + modRoot, e);
        }
        return found;
    }
}
