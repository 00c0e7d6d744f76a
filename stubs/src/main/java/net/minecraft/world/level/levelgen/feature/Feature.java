// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {
    /**
     * Codec ignored here, unlike Minecraft's Feature.
     */
    public Feature(Codec<FC> codec) {}

    public abstract boolean place(FeaturePlaceContext<FC> context);
}
