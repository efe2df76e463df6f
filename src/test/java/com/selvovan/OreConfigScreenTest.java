/*
 * Drives OreConfigScreen as a player would, by clicks, typed characters and key codes at fixed GUI
 * coordinates. Each test opens the screen by using the Rebirth Core in the air on a client-side
 * level. Each test then checks the painted text, collected by a GuiGraphics subclass, and the
 * entries in OreConfigManager and in the config. The coordinates follow the layout in the class
 * comment, so a change to the screen's layout means changing these numbers.
 */
package com.selvovan;

import com.selvovan.config.OreConfigManager;
import com.selvovan.config.SelvoVanConfig;
import com.selvovan.gui.OreConfigScreen;

import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Drives the screen at its own coordinates on the 640x360 GUI: the panel starts at (140, 43),
 * card i at y = 67 + 32 * i, the add bar's rows at y = 245 and 275, its buttons at y = 297.
 */
class OreConfigScreenTest extends HostTest {

    Screen screen;

    @BeforeEach
    void open() {
        // Two cards: iron_ore has a bonus drop, and stone has none, so it paints "none".
        config("minecraft:iron_ore,300,minecraft:diamond,50,2", "minecraft:stone,40");
        openWithTheCore();
    }

    /**
     * The true flag makes the Level client side, which is where a use in the air opens the screen.
     * Tests call this again to get a fresh screen with empty fields.
     */
    void openWithTheCore() {
        Item core = SelvoVan.REBIRTH_CORE.get();
        core.m_7203_(new Level(level.m_46472_(), true, null), new Player(new ItemStack(core, 1)), InteractionHand.MAIN_HAND);
        screen = Minecraft.m_91087_().screen;
    }

    /** The text the screen paints. */
    List<String> texts() {
        List<String> texts = new ArrayList<>();
        // Scale 1 keeps image pixels equal to GUI pixels. The override records every string before
        // it is drawn.
        screen.m_88315_(new GuiGraphics(new BufferedImage(640, 360, BufferedImage.TYPE_INT_ARGB), 1) {
            @Override
            public int m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
                texts.add(text.getString());
                return super.m_280614_(font, text, x, y, argb, shadow);
            }
        }, 0, 0, 0);
        return texts;
    }

    void click(int x, int y) { screen.m_6375_(x, y, 0); }
    void key(int key) { screen.m_7933_(key, 0, 0); }

    void type(String text) {
        for (char c : text.toCharArray()) screen.m_5534_(c, 0);
    }

    void erase(int chars) {
        // 259 is GLFW's backspace key code, so each call erases one character before the cursor.
        for (int i = 0; i < chars; i++) key(259);
    }

    /**
     * Fills the add bar: id and ticks on the row at y 245, and drop id, chance and amount on the
     * row at y 275. It then presses the add button at x 160 in the button row at y 297.
     */
    void add(String id, String ticks, String dropId, String chance, String amount) {
        click(160, 253); type(id);
        click(370, 253); type(ticks);
        click(160, 283); type(dropId);
        click(300, 283); type(chance);
        click(345, 283); type(amount);
        click(160, 300);
    }

    List<String> ores() {
        return OreConfigManager.get().getOreEntries().stream().map(e -> String.join(",", e)).toList();
    }

    @Test
    void theCoreOpensTheScreenListingEveryOreUnderItsTranslatedTitle() {
        assertInstanceOf(OreConfigScreen.class, screen);
        assertTrue(texts().containsAll(List.of("Ore Rebirth Configuration",
                "minecraft:iron_ore", "300t", "minecraft:diamond", "50%", "x2", "minecraft:stone", "40t", "none")));
    }

    @Test
    void theAddBarAddsAValidEntryToTheConfig() {
        add("minecraft:coal_ore", "60", "minecraft:diamond", "30", "4");
        assertTrue(texts().contains("Added & saved: minecraft:coal_ore"));
        // Index 2 shows that the new entry is appended after the two from open().
        assertEquals("minecraft:coal_ore,60,minecraft:diamond,30,4", ores().get(2));
        assertEquals("minecraft:coal_ore,60,minecraft:diamond,30,4", SelvoVanConfig.ORE_ENTRIES.get().get(2));
    }

    @Test
    void theAddBarRefusesBadInputAndAddsNothing() {
        String[][] cases = {{"iron_ore", "60", "", "Invalid block ID"},
                {"minecraft:coal_ore", "10", "", "Ticks must be >= 20"},
                {"minecraft:coal_ore", "60", "Bad Drop", "Invalid drop item ID"}};
        for (String[] bad : cases) {
            // Reopening each time clears the fields that the previous case filled.
            openWithTheCore();
            add(bad[0], bad[1], bad[2], "", "");
            assertTrue(texts().contains(bad[3]), bad[3]);
            assertEquals(2, ores().size());
        }
    }

    @Test
    void anInlineEditCommitsOnEnterOrAClickElsewhereAndCancelsOnEsc() {
        // y 72 lies in card 0, which starts at 67, and x 370 is its ticks field. Three backspaces
        // clear "300" before 400 is typed.
        click(370, 72); erase(3); type("400"); key(GLFW.GLFW_KEY_ENTER);
        assertTrue(texts().contains("Updated"));
        assertEquals("minecraft:iron_ore,400,minecraft:diamond,50,2", ores().get(0));

        // y 87 is card 0's chance field. The typed 150 is stored as 100, and a click outside the
        // panel commits the edit as Enter does.
        click(370, 87); erase(2); type("150"); click(600, 20);
        assertEquals("minecraft:iron_ore,400,minecraft:diamond,100,2", ores().get(0));

        // x 430 is the amount field. After Esc the typed 9 is dropped, and the screen stays open
        // because Esc only ends the edit.
        click(430, 87); type("9"); key(GLFW.GLFW_KEY_ESCAPE);
        assertEquals("minecraft:iron_ore,400,minecraft:diamond,100,2", ores().get(0));
        assertSame(screen, Minecraft.m_91087_().screen);
    }

    @Test
    void anInlineEditRefusesLowTicksAndNonNumbers() {
        // Both edits go to the ticks field. Each is refused with its own message, and the entry
        // keeps 300.
        click(370, 72); erase(3); type("5"); key(GLFW.GLFW_KEY_ENTER);
        assertTrue(texts().contains("Ticks must be >= 20"));
        click(370, 72); erase(3); type("abc"); key(GLFW.GLFW_KEY_ENTER);
        assertTrue(texts().contains("Must be a number"));
        assertEquals("minecraft:iron_ore,300,minecraft:diamond,50,2", ores().get(0));
    }

    @Test
    void theMinusButtonRemovesAnEntryAndResetReloadsTheList() {
        // (480, 80) is card 0's minus button. Removing iron_ore also rewrites the config's lines.
        click(480, 80);
        assertEquals(List.of("minecraft:stone,40,,0,1"), ores());
        assertEquals(List.of("minecraft:stone,40,,0,1"), SelvoVanConfig.ORE_ENTRIES.get());

        OreConfigManager.get().setOreEntry("minecraft:coal_ore", 60, "", 0, 1);
        // A change made straight in the manager is not painted until the reset button at (210,
        // 300) reloads the list.
        assertFalse(texts().contains("minecraft:coal_ore"));
        click(210, 300);
        assertTrue(texts().contains("minecraft:coal_ore"));
    }

    @Test
    void theWheelScrollsALongListAndHiddenCardsTakeNoClicks() {
        // With card i at y 67 + 32 * i, ore_7 would sit at y 291, below the visible list until the
        // wheel scrolls.
        config(IntStream.range(0, 8).mapToObj(i -> "minecraft:ore_" + i + ",20").toArray(String[]::new));
        openWithTheCore();
        assertFalse(texts().contains("minecraft:ore_7"));
        screen.m_6050_(300, 100, -10);
        assertTrue(texts().contains("minecraft:ore_7"));
        assertFalse(texts().contains("minecraft:ore_0"));
        // A partly hidden card's minus button now reaches above the list, under the title bar.
        click(483, 55);
        assertEquals(8, ores().size());
    }

    @Test
    void escOrCloseClosesTheScreen() {
        // With no field being edited, Esc closes the screen. (460, 300) is the close button.
        key(GLFW.GLFW_KEY_ESCAPE);
        assertNull(Minecraft.m_91087_().screen);
        openWithTheCore();
        click(460, 300);
        assertNull(Minecraft.m_91087_().screen);
    }
}
