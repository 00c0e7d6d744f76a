// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;
import net.minecraft.world.item.ItemStack;

// Slots in the game's order: 36 main slots (0-8 the hotbar), 4 armour slots (feet to head), the offhand.
public class Inventory {
    public final List<ItemStack> items = emptyList(36);
    public final List<ItemStack> armor = emptyList(4);
    public final List<ItemStack> offhand = emptyList(1);
    public final Player player;
    public int selected;

    public Inventory(Player player) { this.player = player; }

    private static List<ItemStack> emptyList(int size) {
        ItemStack[] a = new ItemStack[size];
        Arrays.fill(a, ItemStack.EMPTY);
        return Arrays.asList(a);
    }

    public int getContainerSize() { return 41; }

    private List<ItemStack> listFor(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
    private int indexIn(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }

    public ItemStack getItem(int slot) { return slot < 0 || slot >= 41 ? ItemStack.EMPTY : listFor(slot).get(indexIn(slot)); }
    /**
     * Bad slots throw here; the game ignores them.
     */
    public void setItem(int slot, ItemStack stack) { listFor(slot).set(indexIn(slot), stack); }
    public ItemStack getSelected() { return items.get(selected); }

    // The player's tick ticks every stack; each list counts its slots from 0, as in the game.
    public void tick() {
        for (List<ItemStack> list : List.of(items, armor, offhand))
            for (int i = 0; i < list.size(); i++)
                if (!list.get(i).isEmpty()) list.get(i).getItem().inventoryTick(list.get(i), player.level(), player, i, selected == i);
    }

    // Merges into matching stacks first, then fills the first empty main slot, as the game does.
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // The game first tops up the selected slot, then the offhand; here the scan starts at slot
        // 0.
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            ItemStack s = items.get(i);
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) {
                int moved = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                if (moved > 0) {
                    s.grow(moved);
                    stack.shrink(moved);
                }
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copyAndClear());
            }
        }
        // In creative the game voids a stack that finds no room and returns true.
        return stack.isEmpty();
    }
}
