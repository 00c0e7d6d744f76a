// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    private final Map<ResourceLocation, StructureTemplate> templates = new HashMap<>();

    public StructureTemplate getOrCreate(ResourceLocation id) {
        // Never loads; Minecraft first tries its template sources.
        return templates.computeIfAbsent(id, k -> new StructureTemplate());
    }
}
