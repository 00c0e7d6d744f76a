// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.block;

/**
 * Every constant is an empty marker with no sound events, volume or pitch, unlike vanilla's.
 */
public class SoundType {
    public static final SoundType EMPTY = new SoundType(), WOOD = new SoundType(),
            GRAVEL = new SoundType(), GRASS = new SoundType(), LILY_PAD = new SoundType(),
            STONE = new SoundType(), METAL = new SoundType(), GLASS = new SoundType(),
            WET_GRASS = new SoundType(), COBWEB = new SoundType(), SLIME_BLOCK = new SoundType(),
            CHAIN = new SoundType(), AMETHYST = new SoundType(), AMETHYST_CLUSTER = new SoundType(),
            SPORE_BLOSSOM = new SoundType(), FLOWERING_AZALEA = new SoundType(),
            MOSS_CARPET = new SoundType(), MOSS = new SoundType(), DEEPSLATE = new SoundType(),
            MUD = new SoundType(), SPAWNER = new SoundType(),
            SWEET_BERRY_BUSH = new SoundType(), VINE = new SoundType();

    private SoundType() {}
}
