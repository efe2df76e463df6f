// Stand-in for Minecraft's AbstractWidget, the base of Button and EditBox: not the game's code
// (see README).
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public abstract class AbstractWidget {
    protected int x, y, width, height;
    private boolean focused;

    protected AbstractWidget(int x, int y, int width, int height) {
        this.x = x; this.y = y; this.width = width; this.height = height;
    }

    public void m_252865_(int x) { this.x = x; }
    public void m_253211_(int y) { this.y = y; }
    public void m_93674_(int width) { this.width = width; }
    public void m_93692_(boolean focused) { this.focused = focused; }
    public boolean m_93696_() { return focused; }

    protected boolean isMouseOver(double mouseX, double mouseY) {
        return mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    public abstract void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick);

    /**
     * Any button counts and no click handler runs here, unlike Minecraft, which checks the button
     * and calls onClick.
     */
    public boolean m_6375_(double mouseX, double mouseY, int button) { return isMouseOver(mouseX, mouseY); }
    public boolean m_7933_(int key, int scanCode, int modifiers) { return false; }
    public boolean m_5534_(char c, int modifiers) { return false; }
}
