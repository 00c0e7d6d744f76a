// Stand-in for Minecraft 1.21.1 (not served here): only what FenneTra calls.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BookViewScreen extends Screen {
    private final BookAccess bookAccess;

    public BookViewScreen(BookAccess bookAccess) {
        this.bookAccess = bookAccess;
    }

    public BookAccess getBookAccess() {
        return bookAccess;
    }

    public record BookAccess(List<Component> pages) {
        public int getPageCount() {
            return pages.size();
        }
    }
}
