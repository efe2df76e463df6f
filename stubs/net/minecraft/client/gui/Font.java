// Stand-in for Minecraft's Font: not the game's code (see README). GuiGraphics draws with it.
package net.minecraft.client.gui;

public class Font {
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, 8);
}
