// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public record EntityDimensions(float width, float height, float eyeHeight) {
    public static EntityDimensions scalable(float width, float height) { return new EntityDimensions(width, height, height * 0.85F); }

    /**
     * Scales every size; the game returns a fixed size unchanged and also scales its attachments.
     */
    public EntityDimensions scale(float f) {
        return f == 1.0F ? this : new EntityDimensions(width * f, height * f, eyeHeight * f);
    }

    public EntityDimensions withEyeHeight(float eyeHeight) { return new EntityDimensions(width, height, eyeHeight); }

    public AABB makeBoundingBox(double x, double y, double z) {
        double w = width / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + height, z + w);
    }
}
