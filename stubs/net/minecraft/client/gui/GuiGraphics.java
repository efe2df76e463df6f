// Stand-in for Minecraft's GuiGraphics: not the game's code (see README). It paints fills and
// text on a BufferedImage, so a screen can be saved as a PNG; the scissor is a clip.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final Graphics2D g;

    /** Each GUI pixel becomes scale x scale image pixels. */
    public GuiGraphics(BufferedImage image, int scale) {
        g = image.createGraphics();
        g.scale(scale, scale);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        g.setColor(new Color(argb, true));
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /** Text with its top at y; the shadow is not drawn here. */
    public int m_280614_(Font font, Component text, int x, int y, int argb, boolean shadow) {
        g.setFont(font.awt);
        g.setColor(new Color(argb, true));
        String s = text.getString();
        g.drawString(s, x, y + g.getFontMetrics().getAscent());
        return x + g.getFontMetrics().stringWidth(s);
    }

    public void m_280653_(Font font, Component text, int centreX, int y, int argb) {
        g.setFont(font.awt);
        m_280614_(font, text, centreX - g.getFontMetrics().stringWidth(text.getString()) / 2, y, argb, true);
    }

    /**
     * Unlike the game's scissor stack, a new clip replaces the last one and m_280618_ clears all
     * clips.
     */
    public void m_280588_(int x1, int y1, int x2, int y2) { g.setClip(x1, y1, x2 - x1, y2 - y1); }

    public void m_280618_() { g.setClip(null); }
}
