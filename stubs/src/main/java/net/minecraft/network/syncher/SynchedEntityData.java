// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_IDS = new HashMap<>();
    private final Object holder;
    private final Map<Integer, Object> values;

    private SynchedEntityData(Object holder, Map<Integer, Object> values) {
        this.holder = holder;
        this.values = values;
    }

    // Ids continue after the highest id defined by a superclass, as in the game.
    public static synchronized <T> EntityDataAccessor<T> defineId(Class<?> clazz, EntityDataSerializer<T> serializer) {
        Integer last = LAST_IDS.get(clazz);
        for (Class<?> c = clazz.getSuperclass(); last == null && c != null; c = c.getSuperclass()) last = LAST_IDS.get(c);
        int id = last == null ? 0 : last + 1;
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        LAST_IDS.put(clazz, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.id())) throw new IllegalArgumentException("Unknown data id " + key.id() + " for " + holder);
        return (T) values.get(key.id());
    }

    /**
     * Unlike the game, no dirty flag is set and the holder's onSyncedDataUpdated is never called.
     */
    public <T> void set(EntityDataAccessor<T> key, T value) {
        get(key);
        values.put(key.id(), value);
    }

    public static class Builder {
        private final Object holder;
        private final Map<Integer, Object> values = new TreeMap<>();

        public Builder(Object holder) { this.holder = holder; }

        public <T> Builder define(EntityDataAccessor<T> key, T value) {
            if (values.containsKey(key.id())) throw new IllegalArgumentException("Duplicate id value for " + key.id() + "!");
            values.put(key.id(), value);
            return this;
        }

        /**
         * Accepts gaps between the defined ids, which the game rejects with an exception.
         */
        public SynchedEntityData build() { return new SynchedEntityData(holder, values); }
    }
}
