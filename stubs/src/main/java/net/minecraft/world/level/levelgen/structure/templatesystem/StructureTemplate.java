// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class StructureTemplate {
    private final List<StructureBlockInfo> blocks = new ArrayList<>();
    private Vec3i size = new Vec3i(0, 0, 0);

    public Vec3i getSize() {
        return size;
    }

    public void fillFromWorld(Level level, BlockPos corner, Vec3i size, boolean withEntities, @Nullable Block toIgnore) {
        blocks.clear();
        this.size = size;
        for (int x = 0; x < size.getX(); x++) {
            for (int y = 0; y < size.getY(); y++) {
                for (int z = 0; z < size.getZ(); z++) {
                    BlockPos at = new BlockPos(corner.getX() + x, corner.getY() + y, corner.getZ() + z);
                    BlockState state = level.getBlockState(at);
                    if (toIgnore != null && state.is(toIgnore)) continue;
                    // Block entities get an empty tag here; Minecraft saves their full data.
                    blocks.add(new StructureBlockInfo(new BlockPos(x, y, z), state,
                            level.getBlockEntity(at) != null ? new CompoundTag() : null));
                }
            }
        }
    }

    /**
     * Mirror is never applied; Minecraft mirrors before rotating.
     */
    private static BlockPos transform(BlockPos pos, Rotation rotation, BlockPos pivot, BlockPos offset) {
        int x = pos.getX(), y = pos.getY() + offset.getY(), z = pos.getZ(), px = pivot.getX(), pz = pivot.getZ();
        int ox = offset.getX(), oz = offset.getZ();
        return switch (rotation) {
            case COUNTERCLOCKWISE_90 -> new BlockPos(ox + px - pz + z, y, oz + px + pz - x);
            case CLOCKWISE_90 -> new BlockPos(ox + px + pz - z, y, oz + pz - px + x);
            case CLOCKWISE_180 -> new BlockPos(ox + px + px - x, y, oz + pz + pz - z);
            default -> new BlockPos(ox + x, y, oz + z);
        };
    }

    public boolean placeInWorld(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings,
            RandomSource random, int flags) {
        if (blocks.isEmpty()) return false;
        for (StructureBlockInfo info : blocks) {
            BlockPos world = transform(info.pos(), settings.getRotation(), settings.getRotationPivot(), offset);
            // The state is not rotated here; Minecraft rotates and mirrors each block state.
            StructureBlockInfo rel = new StructureBlockInfo(world, info.state(), info.nbt());
            for (StructureProcessor p : settings.getProcessors()) {
                rel = p.processBlock(level, offset, pos, info, rel, settings);
                if (rel == null) break;
            }
            if (rel == null) continue;
            if (level.setBlock(rel.pos(), rel.state(), flags) && rel.nbt() != null
                    && level.getBlockEntity(rel.pos()) instanceof RandomizableContainerBlockEntity) {
                // The seed is drawn and dropped; Minecraft stores it as LootTableSeed and loads
                // the block entity data.
                random.nextLong();
            }
        }
        return true;
    }

    public record StructureBlockInfo(BlockPos pos, BlockState state, @Nullable CompoundTag nbt) {
    }
}
