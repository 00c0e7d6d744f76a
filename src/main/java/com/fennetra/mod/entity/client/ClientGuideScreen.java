/*
 * Opens an in-game book on the client that serves as the mod's guide. A fixed list of text pages
 * is wrapped in book access data and shown in the vanilla book reading screen. The pages use
 * legacy section-sign formatting codes for colour and bold, and newline characters for line
 * breaks.
 */
package com.fennetra.mod.entity.client;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Marked client-only because it uses Minecraft.getInstance() and a GUI screen, which exist only in
 * the client distribution. Callers on shared code paths must make sure it is reached only on the
 * client.
 */
@OnlyIn(Dist.CLIENT)
public class ClientGuideScreen {
    /**
     * Holds 16 pages, and list order is page order in the book. Each literal is shown as written,
     * with no translation lookup. A section sign followed by a code switches colour or style until
     * the next code, and each newline starts a new line. List.of gives an immutable list that
     * cannot contain null, so pages must be added here in the source.
     */
    private static final List<Component> PAGES = List.of(
            Component.literal("§5§lCRÓNICAS DE FONT\n§5§lDIMENSION\n\n§0Manual de supervivencia y crafteos del mod.\n\nDescubre cómo abrir el portal a la Dimensión Font, sus minerales, armas, criaturas, bebidas, crafteos mágicos y el enfrentamiento final.\n\n§8Pasa página con las flechas inferiores."),
            Component.literal("§1§l1. ABRIR EL PORTAL\n\n§0Explora bosques y praderas del Overworld hasta encontrar las grandes §2Ruinas de Font§0.\n\n§8• §0Bajo su Monolito de Luz hallarás el §5Encendedor de Font§0.\n§8• Crafteo alternativo:§0 3x Lingote de Katron + Mechero + Katron Plex.\n§8• Marco:§0 construye un portal cerrado de §6Mena de Katron§0 (mín. 4x5)."),
            Component.literal("§1§l2. KATRON Y EQUIPO\n\n§6Mena de Katron:§0 mina bajo tierra y fúndela en horno para obtener §6Lingotes de Katron§0.\n\n§8• Espada y Armadura de Katron:§0 se craftean igual que las de hierro o diamante.\n§8• Placa de Hierro:§0 3x Lingote de Hierro en horizontal.\n§8• Palo Blanco:§0 úsalo en armas y herramientas especiales."),
            Component.literal("§1§l3. MADERAS Y LUZ\n\n§8• Troncos Font, Palmera y Ancestrales:§0 1 tronco = 4 tablones (para escaleras, losas, puertas y trampillas).\n\n§8• Bloque de Luz:§0 crafteable con §ePolvo de Polilla Luminoso§0 (x4) o §bPolvo de Font§0.\n\n§8• Farol de Ámbar (Luz 15):§0 4x Cobre en esquinas + 4x Tablones Ancestrales + 1x §6Ámbar de Font§0."),
            Component.literal("§1§l4. JUNGLA Y FRUTAS\n\n§2Armadura y Hacha de la Jungla:§0 pieza de diamante + 2x Corazón de Monstruo; el §2set completo (4 piezas)§0 otorga §2Salto II§0.\n\n§6Coco:§0 cae de palmeras de playa; ábrelo en mesa de crafteo para comerlo.\n§6Mango y Kiwi:§0 frutas nutritivas; el §2Kiwi§0 además sirve para interactuar con mobs mágicos."),
            Component.literal("§1§l5. ELIXIR Y BEBIDAS\n\n§3Elixir del Bosque:§0 Setas Luminosas + Polvo de Font + Botella de Cristal. Otorga Regeneración, Velocidad y Visión Nocturna.\n\n§5Energéticas:§0 combina §eTaurina§0, latas y frutas (Manzana, Mango, Sandía o Coco) para crear las 5 bebidas Monster y Eneryeti."),
            Component.literal("§1§l6. PISTOLA Y BALAS\n\n§8• Crafteo Pistola:\n§0  Fila 1: Hierro, Hierro, Katron\n  Fila 2: _, Placa Hierro, Hierro\n  Fila 3: _, _, Tablones\n\n§8• Crafteo Balas (x8):\n§0  Columna: Cobre + Pólvora + Pepita de Hierro.\n\n§0Cargador de 6 tiros. §bShift+Clic§0 recarga. Disparos a la cabeza = §415 daño§0."),
            Component.literal("§1§l7. FAUNA OVERWORLD\n\n§4Toro Bravo:§0 críalo con una Vaca usando Trigo para obtener §6Mini Toros§0.\n\n§6Gólem de Cobre:§0 habita junto a las estructuras de la Dimensión Font; pulsa botones, te defiende y se repara con Cobre."),
            Component.literal("§1§l8. BIOMAS DE FONT I\n\n§2Bosque Mágico:§0 árboles luminosos, Ciervos Astrales, Espíritus y templos ocultos.\n\n§3Claro Bioluminiscente:§0 setas gigantes elásticas para rebotar y cristales.\n\n§6Arboleda Titánica:§0 árboles gigantes con vetas de §6Ámbar§0, §2Lianas trepables§0 y Búhos."),
            Component.literal("§1§l9. BIOMAS DE FONT II\n\n§2Ciénega Bioluminiscente:§0 nenúfares 2x2, §3Sapos Luminosos§0 montables y §bNutrias Astrales§0 (dales setas, kiwi o Polvo de Font para tesoros de la dimensión).\n\n§5Cañón de Cristal:§0 agujas de amatista, §dAstralita§0 y §5Gólems de Cristal§0.\n\n§bArchipiélago Astral:§0 islas flotantes y §ePolillas Astrales§0: se pegan a la luz y generan §ePolvo de Polilla§0 si hay cristales cerca."),
            Component.literal("§5§l10. ASTRALITA Y CIELO\n\n§dPico de Astralita:§0 3x Gema de Astralita + 2x Palo Blanco (otorga Prisa al minar menas).\n\n§bCristal de Retorno:§0 1x Bloque de Astralita (9 gemas) + 4x Cobre en esquinas + 2x Katron + 2x Ámbar. §5Shift+Clic§0 guarda un punto; Clic teletransporta.\n\n§3Corriente Astral:§0 te impulsa a las islas flotantes."),
            Component.literal("§1§l9. FAUNA MÁGICA\n\n§3Espíritu de Font:§0 fuente principal de §bPolvo de Font§0.\n\n§2Ciervo Astral:§0 dale Polvo de Font o Kiwi con clic derecho para recibir §bAsta Mágica§0.\n\n§6Búho Ancestral:§0 vive en las copas gigantes; dale Polvo o Kiwi para obtener §3Pluma Astral§0."),
            Component.literal("§1§l10. MAGIA (PARTE 1)\n\n§3Báculo del Bosque:§0 Asta Mágica + Polvo de Font + Palo Blanco.\n§8• §0Clic: lanza orbes mágicos.\n§8• §0Shift+Clic: acelera cultivos 5x5.\n\n§eAmuleto de Pluma:§0 2x Katron + 2x Ámbar + Pluma Astral. Te impulsa al cielo con Caída Lenta."),
            Component.literal("§1§l11. MAGIA (PARTE 2)\n\n§5Corona Astral (Casco):\n§0  Fila 1: Asta, Ámbar, Asta\n  Fila 2: Katron, Asta, Katron\n§0Da §3Visión Nocturna§0 pasiva y amortigua caídas.\n\n§bFlechas Astrales (x8):\n§0  Columna: Asta + Palo + Pluma Astral.\n§0Más daño, Brillo y Lentitud."),
            Component.literal("§5§l12. NÚCLEO ASTRAL\n\n§0Crafteo del §5Núcleo Astral§0:\n§8• §04x Ámbar de Font (esquinas)\n§8• §02x Asta Mágica (lados)\n§8• §0Arriba: Lingote de Katron\n§8• §0Centro: Polvo de Font\n§8• §0Abajo: Pluma Astral\n\nÚsalo sobre el §5Altar del Tridente§0 en su Santuario de 8 pilares."),
            Component.literal("§5§l13. TRIDENTE REAL\n\n§0Al activar el Altar despierta el §5Guardián Astral de Font§0 (2 fases). Al vencerlo suelta el §b§lReal Font Trident§0:\n\n§8• §0+8 Daño cuerpo a cuerpo.\n§8• §0Clic: 12 colmillos en línea.\n§8• §0Shift+Clic: Anillo 360° + Resistencia.\n§8• §0Reparable con Katron o Asta.")
    );

    /**
     * Builds a fresh book view each time it is called and replaces whatever screen is currently
     * open.
     */
    public static void open() {
        // The book access wraps the page list directly, so the page count the screen shows equals
        // the size of PAGES.
        BookViewScreen.BookAccess access = new BookViewScreen.BookAccess(PAGES);
        Minecraft.getInstance().setScreen(new BookViewScreen(access));
    }
}
