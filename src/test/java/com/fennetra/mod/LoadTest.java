/*
 * Starts the host, then counts the entries the mod put into each registry, along with the entity
 * attributes and spawn placements the loader collected. It also checks the mod's creative tab: its
 * id and identity, its size, that no item appears twice, that every mod item is covered, the first
 * two entries, the icon and the display name.
 */
package com.fennetra.mod;

import static org.junit.jupiter.api.Assertions.*;

import com.fennetra.mod.init.ModCreativeTabs;
import com.fennetra.mod.init.ModItems;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInLoader;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** L1 and L2: the mod loads through the host's loader, and its creative tab lists its items. */
class LoadTest {

    @BeforeAll
    static void load() {
        TestHost.server();
    }

    /**
     * Counts only keys in the mod's namespace, so entries that the game or anything else registers
     * never affect the totals.
     */
    private static long fennetraEntries(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(FenneTraMod.MOD_ID)).count();
    }

    @Test
    void registersEverythingTheModDeclares() {
        Map<Registry<?>, Long> expected = Map.of(
                BuiltInRegistries.SOUND_EVENT, 5L, BuiltInRegistries.BLOCK, 68L,
                BuiltInRegistries.ARMOR_MATERIAL, 3L, BuiltInRegistries.ITEM, 134L,
                BuiltInRegistries.ENTITY_TYPE, 15L, BuiltInRegistries.FEATURE, 17L,
                BuiltInRegistries.STRUCTURE_TYPE, 1L, BuiltInRegistries.STRUCTURE_PIECE, 1L,
                BuiltInRegistries.CREATIVE_MODE_TAB, 1L);
        // The registry's toString is the failure message, so a failing count shows which registry
        // was off.
        expected.forEach((registry, count) -> assertEquals(count, fennetraEntries(registry), registry.toString()));

        // Both are fixed totals of what the mod handed the loader while loading, so adding an
        // entity with attributes or a spawn rule means raising these numbers.
        assertEquals(12, StandInLoader.attributes.size());
        assertEquals(11, StandInLoader.spawnPlacements.size());
    }

    @Test
    void creativeTabListsEveryItemOnceInTheCodesOrder() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("fennetra", "fennetra_tab"));
        assertSame(ModCreativeTabs.FONT_TAB.get(), tab);
        List<ItemStack> contents = tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));

        // Equals the item count above; together with the duplicate check and the coverage loop,
        // this means the tab lists exactly the mod's items, once each.
        assertEquals(134, contents.size());
        Set<Item> items = new HashSet<>();
        contents.forEach(stack -> assertTrue(items.add(stack.getItem()), "listed twice: " + stack.getItem()));
        for (Item item : BuiltInRegistries.ITEM) {
            if (BuiltInRegistries.ITEM.getKey(item).getNamespace().equals("fennetra")) assertTrue(items.contains(item));
        }
        // Order is checked only for the first two entries; anything after them may move without
        // failing.
        assertSame(ModItems.GUIA_FONT.get(), contents.get(0).getItem());
        assertSame(ModItems.FONT_STONE.get(), contents.get(1).getItem());
        assertSame(ModItems.FONT_DIMENSION.get(), tab.getIconItem().getItem());
        // The display name is compared as its raw translation key.
        assertEquals("itemGroup.fennetra_tab", tab.getDisplayName().getString());
    }
}
