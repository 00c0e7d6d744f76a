// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;

public class Items {
    /**
     * Each plain() entry is a bare Item here, so unlike Minecraft, COD, SALMON and TROPICAL_FISH
     * have no food and TORCH, LANTERN and GLOWSTONE place no block.
     */
    public static final Item AIR = plain();
    public static final Item IRON_INGOT = plain();
    public static final Item COPPER_INGOT = plain();
    public static final Item AMETHYST_SHARD = plain();
    public static final Item GLOW_INK_SAC = plain();
    public static final Item WHEAT = plain();
    public static final Item COD = plain();
    public static final Item SALMON = plain();
    public static final Item TROPICAL_FISH = plain();
    public static final Item TORCH = plain();
    public static final Item LANTERN = plain();
    public static final Item SOUL_LANTERN = plain();
    public static final Item GLOWSTONE = plain();
    public static final Item ARROW = new ArrowItem(new Item.Properties());
    public static final Item BONE_MEAL = new BoneMealItem(new Item.Properties());
    public static final Item GLASS_BOTTLE = plain();
    public static final Item BOW = new BowItem(new Item.Properties().durability(384));

    // Vanilla items carry no ids here, so their memberships are fixed; the mod's come from its data files.
    public static boolean isTagged(Item item, TagKey<Item> tag) {
        if (tag.equals(ItemTags.ARROWS) && item == ARROW) return true;
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        return id != null && Blocks.itemMembers(tag.location()).contains(id.toString());
    }

    private static Item plain() {
        return new Item(new Item.Properties());
    }
}
