// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

// Modifiers are not applied here: the value is the base value.
public class AttributeInstance {
    private double baseValue;

    public AttributeInstance(Holder<Attribute> attribute, double baseValue) {
        this.baseValue = baseValue;
    }

    public double getBaseValue() { return baseValue; }
    /**
     * Not clamped either; the game sanitizes the value into the attribute's range.
     */
    public double getValue() { return baseValue; }
}
