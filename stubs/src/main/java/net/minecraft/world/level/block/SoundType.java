// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType EMPTY = new SoundType(1.0F, 1.0F), WOOD = new SoundType(1.0F, 1.0F),
            GRAVEL = new SoundType(1.0F, 1.0F), GRASS = new SoundType(1.0F, 1.0F), LILY_PAD = new SoundType(1.0F, 1.0F),
            STONE = new SoundType(1.0F, 1.0F), METAL = new SoundType(1.0F, 1.5F), GLASS = new SoundType(1.0F, 1.0F),
            WET_GRASS = new SoundType(1.0F, 1.0F), COBWEB = new SoundType(1.0F, 1.0F), SLIME_BLOCK = new SoundType(1.0F, 1.0F),
            CHAIN = new SoundType(1.0F, 1.0F), AMETHYST = new SoundType(1.0F, 1.0F), AMETHYST_CLUSTER = new SoundType(1.0F, 1.0F),
            SPORE_BLOSSOM = new SoundType(1.0F, 1.0F), FLOWERING_AZALEA = new SoundType(1.0F, 1.0F),
            MOSS_CARPET = new SoundType(1.0F, 1.0F), MOSS = new SoundType(1.0F, 1.0F), DEEPSLATE = new SoundType(1.0F, 1.0F),
            MUD = new SoundType(1.0F, 1.0F), SPAWNER = new SoundType(1.0F, 1.0F),
            SWEET_BERRY_BUSH = new SoundType(1.0F, 1.0F), VINE = new SoundType(1.0F, 1.0F);

    private final float volume, pitch;

    public SoundType(float volume, float pitch) {
        this.volume = volume;
        this.pitch = pitch;
    }

}
