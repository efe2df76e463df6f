// Stand-in for Minecraft's EditBox, a one-line text field: not the game's code (see README).
// Typed chars go to the end of the value; Backspace (259) removes the last one.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private Component hint = Component.m_237119_();

    /**
     * The label is dropped here; the game's field keeps it as its message.
     */
    public EditBox(Font font, int x, int y, int width, int height, Component label) {
        super(x, y, width, height);
        this.font = font;
    }

    public void m_94199_(int max) {
        maxLength = max;
        m_94144_(value);
    }

    public void m_257771_(Component hint) { this.hint = hint; }

    public void m_94144_(String s) { value = s.length() > maxLength ? s.substring(0, maxLength) : s; }

    public String m_94155_() { return value; }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(x, y, x + width, y + height, m_93696_() ? 0xFFFFFFFF : 0xFFA0A0A0);
        g.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        boolean showHint = value.isEmpty() && !m_93696_();
        g.m_280614_(font, showHint ? hint : Component.m_237113_(value + (m_93696_() ? "_" : "")),
                x + 4, y + (height - 8) / 2, showHint ? 0xFF707070 : 0xFFE0E0E0, true);
    }

    /**
     * Only Backspace is handled; the game's field also edits with Delete, the arrow keys and
     * paste.
     */
    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        if (!m_93696_() || key != 259 || value.isEmpty()) return false;
        value = value.substring(0, value.length() - 1);
        return true;
    }

    @Override
    public boolean m_5534_(char c, int modifiers) {
        if (!m_93696_() || c < ' ' || value.length() >= maxLength) return false;
        value += c;
        return true;
    }
}
