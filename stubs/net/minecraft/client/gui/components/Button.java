// Stand-in for Minecraft's Button: not the game's code (see README).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final Component label;
    private final OnPress onPress;

    private Button(int x, int y, int width, int height, Component label, OnPress onPress) {
        super(x, y, width, height);
        this.label = label;
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component label, OnPress onPress) { return new Builder(label, onPress); }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        g.m_280509_(x, y, x + width, y + height, isMouseOver(mouseX, mouseY) ? 0xFF8080A0 : 0xFF606060);
        g.m_280653_(Minecraft.m_91087_().f_91062_, label, x + width / 2, y + (height - 8) / 2, 0xFFFFFFFF);
    }

    /**
     * Any mouse button presses it and no sound plays; the game's button answers only the left
     * button and plays a click sound.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (!isMouseOver(mouseX, mouseY)) return false;
        onPress.onPress(this);
        return true;
    }

    public interface OnPress { void onPress(Button button); }

    public static class Builder {
        private final Component label;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        private Builder(Component label, OnPress onPress) { this.label = label; this.onPress = onPress; }

        public Builder m_252794_(int x, int y) { this.x = x; this.y = y; return this; }
        public Builder m_253046_(int width, int height) { this.width = width; this.height = height; return this; }
        public Button m_253136_() { return new Button(x, y, width, height, label, onPress); }
    }
}
