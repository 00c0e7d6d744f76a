// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootTable;

public abstract class RandomizableContainerBlockEntity extends BlockEntity {
    @Nullable
    protected ResourceKey<LootTable> lootTable;
    protected long lootTableSeed;
    private final List<ItemStack> items;

    protected RandomizableContainerBlockEntity(BlockPos pos, BlockState state, int size) {
        super(pos, state);
        items = new ArrayList<>(Collections.nCopies(size, ItemStack.EMPTY));
    }

    public void setLootTable(@Nullable ResourceKey<LootTable> lootTable, long seed) {
        this.lootTable = lootTable;
        this.lootTableSeed = seed;
    }

    @Nullable
    public ResourceKey<LootTable> getLootTable() { return lootTable; }

    public int getContainerSize() { return items.size(); }

    /**
     * Vanilla unpacks the loot table before a slot is read or written; here slots are used as they
     * are and the table stays set.
     */
    public ItemStack getItem(int slot) { return items.get(slot); }

    public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    // Vanilla unpacks (and so drops) the loot table before clearing; the loot itself is not evaluated here.
    public void clearContent() {
        lootTable = null;
        Collections.fill(items, ItemStack.EMPTY);
    }
}
