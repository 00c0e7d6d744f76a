// Stand-in for NeoForge 21.1 (not served here): only what FenneTra calls.
package net.neoforged.neoforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.bus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();

    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
        // A second put for the same entity type within one event throws here, whereas NeoForge
        // checks only the vanilla defaults and lets a later put replace the earlier one.
        if (DefaultAttributes.hasSupplier(entity) || attributes.containsKey(entity))
            throw new IllegalStateException("Duplicate DefaultAttributes entry: " + entity);
        attributes.put(entity, map);
    }

    public Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributes() { return attributes; }
}
