// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    protected final Type type;
    protected final Holder<ArmorMaterial> material;

    public ArmorItem(Holder<ArmorMaterial> material, Type type, Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public int getDefense() {
        return material.value().getDefense(type);
    }

    @Override
    public boolean isValidRepairItem(ItemStack toRepair, ItemStack repair) {
        return material.value().repairIngredient().get().test(repair) || super.isValidRepairItem(toRepair, repair);
    }

    // Right-click wears the piece; what was worn goes back to the hand.
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        EquipmentSlot slot = type.getSlot();
        ItemStack worn = player.getItemBySlot(slot);
        if (ItemStack.isSameItemSameComponents(stack, worn) && stack.getCount() == worn.getCount()) {
            return InteractionResultHolder.fail(stack);
        }
        // Unlike the game, a worn piece with Curse of Binding comes off here outside creative too,
        // and no equip sound plays.
        ItemStack back = worn.isEmpty() ? stack : worn.copyAndClear();
        player.setItemSlot(slot, player.getAbilities().instabuild ? stack.copy() : stack.copyAndClear());
        return InteractionResultHolder.sidedSuccess(back, level.isClientSide());
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD, 11), CHESTPLATE(EquipmentSlot.CHEST, 16), LEGGINGS(EquipmentSlot.LEGS, 15), BOOTS(EquipmentSlot.FEET, 13);

        private final EquipmentSlot slot;
        private final int unitDurability;

        Type(EquipmentSlot slot, int unitDurability) {
            this.slot = slot;
            this.unitDurability = unitDurability;
        }

        public EquipmentSlot getSlot() {
            return slot;
        }

        public int getDurability(int multiplier) {
            return unitDurability * multiplier;
        }
    }
}
