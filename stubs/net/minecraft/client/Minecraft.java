// Stand-in for Minecraft's client: not the game's code (see README). It shows one screen at a
// time at a fixed GUI size.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    /** A 1920x1080 window at GUI scale 3. */
    public static final int GUI_WIDTH = 640, GUI_HEIGHT = 360;
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font f_91062_ = new Font();
    public Screen screen;

    public static Minecraft m_91087_() { return INSTANCE; }

    /** Shows a screen; null closes the one shown. */
    public void m_91152_(Screen next) {
        // Unlike the game, the old screen's removed() is not called.
        screen = next;
        if (next != null) next.init(f_91062_, GUI_WIDTH, GUI_HEIGHT);
    }
}
