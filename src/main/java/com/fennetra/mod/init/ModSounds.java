/*
 * Registers the mod's sound events in a deferred register under the "fennetra" namespace, using
 * one shared helper. Each holder resolves after register(bus) is called on the mod event bus.
 */
package com.fennetra.mod.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, "fennetra");
    public static final DeferredHolder<SoundEvent, SoundEvent> FELXING = registerSound("felxing");
    /**
     * The registry path is "sonidomonstruo", with no underscore, even though the constant has one.
     * Sound assets have to use that exact id.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> SONIDO_MONSTRUO = registerSound("sonidomonstruo");
    public static final DeferredHolder<SoundEvent, SoundEvent> GUNSHOT = registerSound("gunshot");
    public static final DeferredHolder<SoundEvent, SoundEvent> CAN_OPEN = registerSound("can_open");
    public static final DeferredHolder<SoundEvent, SoundEvent> MAGIC_TRIDENT = registerSound("magic_trident");

    private static DeferredHolder<SoundEvent, SoundEvent> registerSound(String name) {
        return SOUND_EVENTS.register(name,
                () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath("fennetra", name)));
    }
    public static void register(IEventBus bus) { SOUND_EVENTS.register(bus); }
}
