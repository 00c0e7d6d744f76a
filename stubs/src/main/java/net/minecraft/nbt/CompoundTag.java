// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    // Numbers, strings, booleans and int arrays (as immutable lists) are kept as plain values; nested compounds and lists as tags.
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean contains(String key) { return values.containsKey(key); }

    public Tag put(String key, Tag tag) {
        Object old = values.put(key, tag);
        return old instanceof Tag t ? t : null;
    }

    /**
     * Gives null for keys set by putInt, putString and the other typed setters, because those keep
     * plain values, unlike the game, which returns the matching number or string tag.
     */
    public Tag get(String key) { return values.get(key) instanceof Tag t ? t : null; }

    public void putInt(String key, int v) { values.put(key, v); }
    public void putFloat(String key, float v) { values.put(key, v); }
    public void putDouble(String key, double v) { values.put(key, v); }
    public void putString(String key, String v) { values.put(key, v); }
    public void putIntArray(String key, int[] v) { values.put(key, java.util.Arrays.stream(v).boxed().toList()); }
    public void putBoolean(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }

    private Number num(String key) { return values.get(key) instanceof Number n ? n : 0; }

    public int getInt(String key) { return num(key).intValue(); }
    public float getFloat(String key) { return num(key).floatValue(); }
    public double getDouble(String key) { return num(key).doubleValue(); }
    public boolean getBoolean(String key) { return num(key).byteValue() != 0; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }
    public int[] getIntArray(String key) { return values.get(key) instanceof java.util.List<?> l && !(l instanceof Tag) ? l.stream().mapToInt(i -> (Integer) i).toArray() : new int[0]; }

    @Override
    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof Tag t ? t.copy() : v));
        return c;
    }

    @Override
    public boolean equals(Object o) { return this == o || o instanceof CompoundTag c && values.equals(c.values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() { return values.toString(); }
}
