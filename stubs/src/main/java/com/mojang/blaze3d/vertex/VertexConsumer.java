// Stand-in for Mojang's blaze3d (not served here): only what FenneTra calls.
package com.mojang.blaze3d.vertex;

/**
 * Declares no methods, unlike the real interface, which takes vertex data.
 */
public interface VertexConsumer {
}
