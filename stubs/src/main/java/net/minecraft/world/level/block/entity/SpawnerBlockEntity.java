// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;

public class SpawnerBlockEntity extends BlockEntity {
    @Nullable
    private EntityType<?> entityType;

    public SpawnerBlockEntity(BlockPos pos, BlockState state) { super(pos, state); }

    /**
     * The random source is ignored; vanilla hands it to the spawner logic.
     */
    public void setEntityId(EntityType<?> type, RandomSource random) {
        entityType = type;
        setChanged();
    }

    @Nullable
    public EntityType<?> getEntityType() { return entityType; }
}
