/*
 * Lets the player edit a list of ore entries in a Forge client screen, where each entry holds a
 * block id, a tick count, an optional bonus drop item, a chance and an amount. On setup it copies
 * the entries out of OreConfigManager into a local list, then draws them as a scrollable list of
 * cards above an add bar with five input boxes and three buttons. Clicking a value on a card opens
 * one floating EditBox over it, which commits on Enter, on a click elsewhere or when the screen
 * closes. Each add, remove and accepted inline edit calls saveNow, which rebuilds the manager's
 * ore map from the local list and sends the whole list to the server. The fields entries,
 * scrollOffset and maxScroll are shared by every method, and refreshScroll has to run whenever the
 * list changes size.
 */
package com.selvovan.gui;

import com.selvovan.config.OreConfigManager;
import com.selvovan.network.PacketHandler;
import com.selvovan.network.SyncOreConfigPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.network.PacketDistributor;

import org.lwjgl.glfw.GLFW;

public class OreConfigScreen extends Screen {

    // ── Single compact layout ──────────────────────────────────
    private static final int GUI_W    = 360;
    /**
     * The add bar's buttons start 254 px below the top and are 16 px tall, ending at 270, so this
     * height leaves 4 px under them.
     */
    private static final int GUI_H    = 274;

    private static final int TITLE_H  = 22;
    /**
     * Each card holds two text lines, drawn at cardY+4 and cardY+18.
     */
    private static final int CARD_H   = 32; // line1=header, line2=drop rate
    /**
     * 140 px fits 4.375 cards, so scrolling starts at five entries: maxScroll = 5*32-140 = 20.
     */
    private static final int LIST_H   = 140; // scrollable list height
    private static final int PAD      = 10;

    // Column x positions between PAD and GUI_W-PAD
    private static final int ID_W    = 210;  // flex block-id area
    private static final int SHORT_W = 50;   // w of ticks / chance / amount
    private static final int COL_ID  = PAD;
    /**
     * Relative x positions: short column at 10+210+4 = 224 and remove button at 360-10-14 = 336.
     * The button is 14 wide, so it ends at 350, which is GUI_W-PAD.
     */
    private static final int COL_SHT = COL_ID + ID_W + 4;
    private static final int COL_REM = GUI_W - PAD - 14; // remove button x

    // ── Colors ────────────────────────────────────────────────
    private static final int C_PANEL      = 0xFFD4C9AE;
    private static final int C_TITLE      = 0xFF4A3728;
    private static final int C_TITLE_T    = 0xFFFFEECC;
    private static final int C_HEADER     = 0xFF6B5744;
    private static final int C_CARD_A     = 0x22000000;
    private static final int C_CARD_B     = 0x11FFFFFF;
    private static final int C_CARD_HOV   = 0x33FFFFFF; // hover highlight
    private static final int C_CARD_BDR   = 0x44000000; // card bottom border
    private static final int C_ACCENT     = 0xFF8B3A2A;
    private static final int C_TEXT       = 0xFF2C1F14; // main text
    private static final int C_DIM        = 0xFF7A6A5A; // dim text, still legible
    private static final int C_LABEL      = 0xFF5A4535; // labels
    private static final int C_RED        = 0xFFB71C1C;
    private static final int C_RED_HOV    = 0xFFE53935;
    private static final int C_OK         = 0xFF1B5E20;
    private static final int C_ERR        = 0xFF7F0000;

    // ── Inline-edit field kinds ───────────────────────────────
    private static final int F_TICKS = 0, F_DROPID = 1, F_CHANCE = 2, F_AMOUNT = 3;

    // ── Data ──────────────────────────────────────────────────
    static class OreEntry {
        String blockId, dropItemId;
        int ticks, chance, amount;
        OreEntry(String blockId, int ticks, String dropItemId, int chance, int amount) {
            this.blockId = blockId; this.ticks = ticks; this.dropItemId = dropItemId != null ? dropItemId : "";
            this.chance = chance; this.amount = Math.max(1, amount);
        }
    }

    // ── Fields & state ────────────────────────────────────────
    private final List<OreEntry> entries = new ArrayList<>();
    private int scrollOffset = 0;
    private int maxScroll    = 0;

    /**
     * All three are set together by startInline and cleared together by cancelInline. editIdx is a
     * position in entries, not a reference to an entry.
     */
    private int editIdx   = -1;
    private int editField = -1;
    private EditBox inlineBox = null;

    // Bottom add-bar boxes
    private EditBox addBlockId, addTicks, addDropId, addChance, addAmount;

    /**
     * A statusExp of 0 means no message has been set yet. Otherwise the message shows until the
     * clock passes this time.
     */
    private String statusMsg = "";
    private int    statusClr = C_OK;
    private long   statusExp = 0;

    private int guiLeft, guiTop;

    public OreConfigScreen() { super(Component.m_237115_("gui.selvovan.title")); }

    /**
     * Screen setup. Centers the panel, reloads the entries and creates the add-bar widgets. Each
     * manager entry is a string array in the order block id, ticks, drop id, chance, amount, and
     * Integer.parseInt throws if a numeric field is not a number.
     */
    @Override
    protected void m_7856_() {
        guiLeft = (f_96543_ - GUI_W) / 2;
        guiTop  = (f_96544_ - GUI_H) / 2;

        // Clearing first stops a repeated setup call from appending a second copy of every entry.
        entries.clear();
        OreConfigManager.get().getOreEntries().forEach(e ->
            entries.add(new OreEntry(
                e[0],
                Integer.parseInt(e[1]),
                e[2],                       // dropItemId
                Integer.parseInt(e[3]),     // chance
                Integer.parseInt(e[4]))));  // amount

        // Relative to guiTop: sepY = 22+140+10 = 172, blockRowY = 202, dropRowY = 232, btnRowY =
        // 254. The render method repeats these numbers to place its labels, so both places must
        // change together.
        int sepY      = guiTop + TITLE_H + LIST_H + 10;
        int blockRowY = sepY + 10 + 20;   // column sub-header + row
        int dropRowY  = blockRowY + 30;   // extra gap then drop row (chance + amount)
        int btnRowY   = dropRowY  + 22;

        addBlockId = box(guiLeft + PAD,              blockRowY, ID_W,    "block ID");
        addTicks   = box(guiLeft + COL_SHT,          blockRowY, SHORT_W, "ticks");

        // Drop row: item id wide, chance narrow, amount narrow
        int dropIdW = ID_W - 72;  // 138
        int chanceW = 42;
        int amtW    = 34;
        addDropId = box(guiLeft + PAD,                        dropRowY, dropIdW, "item ID");
        addChance = box(guiLeft + PAD + dropIdW + 4,          dropRowY, chanceW, "chance");
        addAmount = box(guiLeft + PAD + dropIdW + 4 + chanceW + 4, dropRowY, amtW, "amt");

        // Add sits at PAD and Reset 54 px to its right. Close is right-aligned to GUI_W-PAD and
        // calls the overridden close method, so a pending inline edit is committed before the
        // screen closes.
        m_142416_(Button.m_253074_(Component.m_237113_("Add"), b -> onAdd())
            .m_252794_(guiLeft + PAD,  btnRowY).m_253046_(50, 16).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.selvovan.reset"), b -> onReset())
            .m_252794_(guiLeft + PAD + 54, btnRowY).m_253046_(50, 16).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.selvovan.close"), b -> m_7379_())
            .m_252794_(guiLeft + GUI_W - PAD - 50, btnRowY).m_253046_(50, 16).m_253136_());

        // Works out maxScroll from the list just loaded and pulls back any older scroll offset
        // that is now out of range.
        refreshScroll();
    }

    /**
     * Each add-bar box is 16 px tall, holds up to 128 characters and shows its hint until text is
     * entered. Registering the box lets the base screen draw it and pass it input.
     */
    private EditBox box(int x, int y, int w, String hint) {
        EditBox b = new EditBox(f_96547_, x, y, w, 16, Component.m_237119_());
        b.m_94199_(128);
        b.m_257771_(Component.m_237113_(hint));
        m_142416_(b);
        return b;
    }

    /**
     * Drawing order matters. The panel and list go first, then the base screen's registered
     * widgets, then the inline box last so it covers everything. The inline box is never
     * registered, so this method draws it by hand.
     */
    @Override
    public void m_88315_(GuiGraphics g, int mx, int my, float pt) {
        // Outer border + panel
        g.m_280509_(guiLeft - 3, guiTop - 3, guiLeft + GUI_W + 3, guiTop + GUI_H + 3, 0xFF8B7355);
        g.m_280509_(guiLeft,     guiTop,     guiLeft + GUI_W,     guiTop + GUI_H,      C_PANEL);

        // Title bar
        g.m_280509_(guiLeft, guiTop, guiLeft + GUI_W, guiTop + TITLE_H, C_TITLE);
        g.m_280653_(f_96547_, Component.m_237115_("gui.selvovan.title"),
            guiLeft + GUI_W / 2, guiTop + 5, C_TITLE_T);
        g.m_280509_(guiLeft, guiTop + TITLE_H, guiLeft + GUI_W, guiTop + TITLE_H + 1, C_ACCENT);

        // Scrollable list
        int listTop = guiTop + TITLE_H + 2;
        renderList(g, mx, my, listTop);
        renderScrollBar(g, listTop);

        // Add-bar
        int sepY      = guiTop + TITLE_H + LIST_H + 10;
        int blockRowY = sepY + 10 + 20;
        int dropRowY  = blockRowY + 30;

        g.m_280509_(guiLeft, sepY, guiLeft + GUI_W, sepY + 1, C_ACCENT);
        g.m_280614_(f_96547_, Component.m_237113_("Add block:"),
            guiLeft + PAD, sepY + 4, C_HEADER, false);
        g.m_280614_(f_96547_, Component.m_237113_("Block ID"),
            guiLeft + PAD, blockRowY - 10, C_DIM,   false);
        g.m_280614_(f_96547_, Component.m_237113_("Bonus drop"),
            guiLeft + PAD, dropRowY  - 10, C_DIM,   false);

        // Status
        if (statusExp > 0 && System.currentTimeMillis() < statusExp)
            g.m_280653_(f_96547_, Component.m_237113_(statusMsg),
                guiLeft + GUI_W / 2, guiTop + GUI_H - 6, statusClr);

        super.m_88315_(g, mx, my, pt);
        renderInline(g, mx, my, pt);
    }

    /**
     * The scissor limits drawing to the list window, which is GUI_W-5 wide, leaving room for the 4
     * px scroll bar. Card i sits at i*CARD_H minus scrollOffset. For example, at offset 20 card 0
     * starts 20 px above listTop and only its lower part shows.
     */
    private void renderList(GuiGraphics g, int mx, int my, int listTop) {
        g.m_280588_(guiLeft, listTop, guiLeft + GUI_W - 5, listTop + LIST_H);

        for (int i = 0; i < entries.size(); i++) {
            int cardY = listTop + i * CARD_H - scrollOffset;
            // A card is skipped only when it lies wholly above or wholly below the window. A card
            // that is partly visible is still drawn and then clipped.
            if (cardY + CARD_H < listTop || cardY > listTop + LIST_H) continue;

            OreEntry e = entries.get(i);
            // Hover is turned off while an inline edit is open, so cards under the floating box do
            // not light up.
            boolean hov = mx >= guiLeft && mx <= guiLeft + GUI_W - 5
                       && my >= cardY   && my <  cardY + CARD_H && inlineBox == null;

            g.m_280509_(guiLeft, cardY, guiLeft + GUI_W - 5, cardY + CARD_H,
                hov ? C_CARD_HOV : (i % 2 == 0 ? C_CARD_A : C_CARD_B));
            // Bottom row border
            g.m_280509_(guiLeft, cardY + CARD_H - 1, guiLeft + GUI_W - 5, cardY + CARD_H, C_CARD_BDR);

            // Line 1: blockId · Ticks
            int line1 = cardY + 4;
            int line2 = cardY + 4 + 14;

            // blockId — left
            String idDisp = e.blockId.length() > 30 ? "..." + e.blockId.substring(e.blockId.length() - 29) : e.blockId;
            g.m_280614_(f_96547_, Component.m_237113_(idDisp), guiLeft + COL_ID, line1, C_TEXT, false);
            // ticks value
            if (!(editIdx == i && editField == F_TICKS))
                g.m_280614_(f_96547_, Component.m_237113_(e.ticks + "t"), guiLeft + COL_SHT, line1, C_DIM, false);

            // Line 2: Drop rate label · chance · amount
            g.m_280614_(f_96547_, Component.m_237113_("Drop:"), guiLeft + COL_ID, line2, C_LABEL, false);
            if (!(editIdx == i && editField == F_DROPID)) {
                String dropDisp = e.dropItemId.isEmpty() ? "none" : e.dropItemId;
                g.m_280614_(f_96547_, Component.m_237113_(dropDisp), guiLeft + COL_ID + 30, line2, C_DIM, false);
            }
            // A chance of 0 shows "-" and hides the amount.
            if (!(editIdx == i && editField == F_CHANCE))
                g.m_280614_(f_96547_, Component.m_237113_(e.chance > 0 ? e.chance + "%" : "-"), guiLeft + COL_SHT, line2, C_DIM, false);
            if (!(editIdx == i && editField == F_AMOUNT) && e.chance > 0)
                g.m_280614_(f_96547_, Component.m_237113_("x" + e.amount), guiLeft + COL_SHT + SHORT_W + 4, line2, C_DIM, false);

            // Remove "-"
            int rx = guiLeft + COL_REM;
            boolean removeHovered = mx >= rx && mx <= rx + 14 && my >= cardY + 8 && my <= cardY + CARD_H - 8 && inlineBox == null;
            g.m_280509_(rx, cardY + 8, rx + 14, cardY + CARD_H - 8, removeHovered ? C_RED_HOV : C_RED);
            g.m_280653_(f_96547_, Component.m_237113_("-"), rx + 7, cardY + 12, 0xFFFFFFFF);
        }
        // Turns off the scissor set at the start of this method, so later drawing is not clipped
        // to the list.
        g.m_280618_();
    }

    /**
     * Thumb height is LIST_H squared over the content height, and never less than 14. With 10
     * entries the content is 320 px, so tbh = 19600/320 = 61 and maxScroll = 180. At offset 90 the
     * thumb sits 0.5*79 = 39 px down. It is only drawn when maxScroll > 0, which requires at least
     * five entries, so the division has a nonzero divisor.
     */
    private void renderScrollBar(GuiGraphics g, int listTop) {
        if (maxScroll <= 0) return;
        int tx = guiLeft + GUI_W - 4;
        int tbh = Math.max(14, (int)(LIST_H * (LIST_H / (float)(entries.size() * CARD_H))));
        int tby = listTop + (int)((float)scrollOffset / maxScroll * (LIST_H - tbh));
        g.m_280509_(tx, listTop, tx + 4, listTop + LIST_H, 0x33000000);
        g.m_280509_(tx, tby, tx + 4, tby + tbh, C_ACCENT);
    }

    /**
     * The box position is worked out again each frame from scrollOffset, so it follows the card
     * while the list scrolls. These per-field positions must match the copy in the click handler,
     * which uses them to tell clicks inside the box from clicks outside it. The box is drawn after
     * the scissor is off, so it is not clipped to the list.
     */
    private void renderInline(GuiGraphics g, int mx, int my, float pt) {
        if (inlineBox == null || editIdx < 0) return;
        int listTop = guiTop + TITLE_H + 2;
        int cardY   = listTop + editIdx * CARD_H - scrollOffset;
        int bx, by, bw;
        switch (editField) {
            case F_TICKS:  bx = guiLeft + COL_SHT;               by = cardY + 2;  bw = SHORT_W; break;
            case F_DROPID: bx = guiLeft + COL_ID + 30;           by = cardY + 15; bw = ID_W - 30; break;
            case F_CHANCE: bx = guiLeft + COL_SHT;               by = cardY + 15; bw = SHORT_W; break;
            case F_AMOUNT: bx = guiLeft + COL_SHT + SHORT_W + 4; by = cardY + 15; bw = 28; break;
            default: return;
        }
        g.m_280509_(bx - 2, by - 1, bx + bw + 2, by + 17, C_TEXT);
        g.m_280509_(bx - 1, by,     bx + bw + 1, by + 16, C_PANEL);
        g.m_280509_(bx - 2, by - 1, bx + bw + 2, by,      C_ACCENT);
        g.m_280509_(bx - 2, by + 16, bx + bw + 2, by + 17, C_ACCENT);
        inlineBox.m_252865_(bx); inlineBox.m_253211_(by + 1); inlineBox.m_93674_(bw);
        inlineBox.m_88315_(g, mx, my, pt);
        g.m_280614_(f_96547_, Component.m_237113_("Enter=ok  Esc=cancel"), bx, by + 18, C_DIM, false);
    }

    // ── Input ───────────────────────────────────────────────────

    @Override
    public boolean m_6375_(double mx, double my, int btn) {
        // While an edit is open, a click inside its frame goes to the box. Any other click commits
        // the edit first and is then handled normally, so clicking another value both saves the
        // current edit and opens the new one.
        if (inlineBox != null) {
            int listTop = guiTop + TITLE_H + 2;
            int cardY   = listTop + editIdx * CARD_H - scrollOffset;
            int bx, by, bw;
            switch (editField) {
                case F_TICKS:  bx = guiLeft + COL_SHT;               by = cardY + 2;  bw = SHORT_W; break;
                case F_DROPID: bx = guiLeft + COL_ID + 30;           by = cardY + 15; bw = ID_W - 30; break;
                case F_CHANCE: bx = guiLeft + COL_SHT;               by = cardY + 15; bw = SHORT_W; break;
                case F_AMOUNT: bx = guiLeft + COL_SHT + SHORT_W + 4; by = cardY + 15; bw = 28; break;
                default: bx = 0; by = 0; bw = 0;
            }
            // The click area is the same rectangle as the dark border drawn around the box.
            if (mx >= bx - 2 && mx <= bx + bw + 2 && my >= by - 1 && my <= by + 17)
                return inlineBox.m_6375_(mx, my, btn);
            commitInline();
        }

        int listTop = guiTop + TITLE_H + 2;
        for (int i = 0; i < entries.size(); i++) {
            int cardY = listTop + i * CARD_H - scrollOffset;
            if (cardY + CARD_H < listTop || cardY > listTop + LIST_H) continue;
            // These offsets, +2 and +15, match the inline box's y positions, not the text lines
            // drawn at +4 and +18.
            int line1 = cardY + 2, line2 = cardY + 15;

            // Remove
            int rx = guiLeft + COL_REM;
            // The remove button is tested first, so the click ends here once the entry is removed.
            // Returning right away also avoids reading past the shrunken list in the same loop. It
            // takes clicks only inside the list window, where the scissor lets it show.
            if (mx >= rx && mx <= rx + 14 && my >= cardY + 8 && my <= cardY + CARD_H - 8
                    && my >= listTop && my <= listTop + LIST_H) {
                entries.remove(i); saveNow(); refreshScroll(); status("Removed", C_ERR); return true;
            }
            // Ticks
            if (mx >= guiLeft + COL_SHT && mx < guiLeft + COL_SHT + SHORT_W
                    && my >= line1 && my < line1 + 14 && cardY >= listTop) {
                startInline(i, F_TICKS, String.valueOf(entries.get(i).ticks)); return true;
            }
            // DropId
            if (mx >= guiLeft + COL_ID + 30 && mx < guiLeft + COL_SHT
                    && my >= line2 && my < line2 + 14 && cardY >= listTop) {
                startInline(i, F_DROPID, entries.get(i).dropItemId); return true;
            }
            // Chance
            if (mx >= guiLeft + COL_SHT && mx < guiLeft + COL_SHT + SHORT_W
                    && my >= line2 && my < line2 + 14 && cardY >= listTop) {
                startInline(i, F_CHANCE, entries.get(i).chance > 0 ? String.valueOf(entries.get(i).chance) : ""); return true;
            }
            // Amount
            if (mx >= guiLeft + COL_SHT + SHORT_W + 4 && mx < guiLeft + COL_REM
                    && my >= line2 && my < line2 + 14 && cardY >= listTop) {
                startInline(i, F_AMOUNT, String.valueOf(entries.get(i).amount)); return true;
            }
        }
        // Clicks that miss every card go to the base screen, which passes them to the add-bar
        // boxes and buttons.
        return super.m_6375_(mx, my, btn);
    }

    /**
     * Wheel input scrolls only when the pointer is over the list rectangle. With a delta of 1 the
     * offset drops by 32, clamped at 0.
     */
    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        int listTop = guiTop + TITLE_H + 2;
        if (mx >= guiLeft && mx <= guiLeft + GUI_W && my >= listTop && my <= listTop + LIST_H) {
            // One wheel notch moves the list by one card. The offset is kept between 0 and
            // maxScroll.
            scrollOffset = Math.max(0, Math.min(maxScroll, scrollOffset - (int)(delta * CARD_H)));
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    /**
     * While an edit is open but its box is not focused, other keys fall through to the checks
     * below. When no edit is open, Escape goes through the close override.
     */
    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        if (inlineBox != null) {
            // Enter commits the edit and Escape cancels it. Here Escape only ends the inline edit
            // and does not close the screen.
            if (key == GLFW.GLFW_KEY_ENTER)  { commitInline();  return true; }
            if (key == GLFW.GLFW_KEY_ESCAPE) { cancelInline();  return true; }
            if (inlineBox.m_93696_()) return inlineBox.m_7933_(key, scan, mods);
        }
        if (key == GLFW.GLFW_KEY_ESCAPE) { m_7379_(); return true; }
        return super.m_7933_(key, scan, mods);
    }

    /**
     * Typed characters go to the inline box only while it exists and has focus. Otherwise the base
     * screen passes them to the focused add-bar box.
     */
    @Override
    public boolean m_5534_(char c, int mods) {
        if (inlineBox != null && inlineBox.m_93696_()) return inlineBox.m_5534_(c, mods);
        return super.m_5534_(c, mods);
    }

    // ── Actions ───────────────────────────────────────────────

    private void startInline(int idx, int field, String value) {
        // A new box is made for every edit. Its starting position and 50 px width are replaced on
        // each frame by renderInline. Length limits are 128 characters for the drop id, 3 for the
        // amount (at most 999) and 6 for ticks and chance. Focusing the box lets the key and
        // character handlers pass input to it.
        editIdx   = idx;
        editField = field;
        int maxLength = field == F_DROPID ? 128 : field == F_AMOUNT ? 3 : 6;
        inlineBox = new EditBox(f_96547_, 0, 0, 50, 14, Component.m_237119_());
        inlineBox.m_94199_(maxLength);
        inlineBox.m_94144_(value);
        inlineBox.m_93692_(true);
    }

    /**
     * Parses the trimmed text using the rule for the edited field. Valid input changes the entry
     * and saves at once. Invalid input shows an error and leaves the entry as it was. Either way
     * the edit is closed afterwards. Examples: ticks "15" is rejected; chance "150" becomes 100,
     * "-5" becomes 0 and "" becomes 0; amount "" or "0" becomes 1; text like "abc" in a numeric
     * field reaches the catch.
     */
    private void commitInline() {
        if (inlineBox == null || editIdx < 0) return;
        String val = inlineBox.m_94155_().trim();
        // Removal commits the edit before the list shrinks, and reset cancels it first, so editIdx
        // still points at the entry being edited.
        OreEntry e  = entries.get(editIdx);
        try {
            switch (editField) {
                case F_TICKS -> {
                    int n = Integer.parseInt(val);
                    // Inside an arrow case, break leaves the switch, which skips the save and
                    // falls through to cancelInline.
                    if (n < 20) { status("Ticks must be >= 20", C_ERR); break; }
                    e.ticks = n; saveNow(); status("Updated", C_OK);
                }
                case F_DROPID -> {
                    // "0" clears the bonus drop, the same as empty input. Any other value must
                    // pass the same isValidBlockId check used for block ids.
                    boolean empty = val.isEmpty() || val.equals("0");
                    if (!empty && !OreConfigManager.isValidBlockId(val)) {
                        status("Invalid item ID", C_ERR); break;
                    }
                    e.dropItemId = empty ? "" : val; saveNow(); status("Updated", C_OK);
                }
                case F_CHANCE -> {
                    int n = val.isEmpty() ? 0 : Integer.parseInt(val);
                    e.chance = Math.min(100, Math.max(0, n)); saveNow(); status("Updated", C_OK);
                }
                case F_AMOUNT -> {
                    int n = val.isEmpty() ? 1 : Integer.parseInt(val);
                    e.amount = Math.max(1, n); saveNow(); status("Updated", C_OK);
                }
            }
        } catch (NumberFormatException ex) { status("Must be a number", C_ERR); }
        cancelInline();
    }

    /**
     * Discards the edit without saving. Since the box was never registered, setting it to null
     * removes it from both drawing and input.
     */
    private void cancelInline() {
        inlineBox = null; editIdx = -1; editField = -1;
    }

    /**
     * The checks run in order and stop at the first failure, leaving the add fields untouched so
     * they can be corrected. Block id and ticks (at least 20) must be valid. The drop id may be
     * empty or "0". Chance and amount that fail to parse fall back quietly to 0 and 1; for
     * example, chance "250" becomes 100 and "abc" becomes 0.
     */
    private void onAdd() {
        String id = addBlockId.m_94155_().trim();
        if (!OreConfigManager.isValidBlockId(id)) { status("Invalid block ID", C_ERR); return; }
        int ticks;
        try {
            ticks = Integer.parseInt(addTicks.m_94155_().trim());
            if (ticks < 20) throw new NumberFormatException();
        } catch (NumberFormatException e) { status("Ticks must be >= 20", C_ERR); return; }
        String dropId = addDropId.m_94155_().trim();
        boolean noDrop = dropId.isEmpty() || dropId.equals("0");
        if (!noDrop && !OreConfigManager.isValidBlockId(dropId)) {
            status("Invalid drop item ID", C_ERR); return;
        }
        int chance = 0, amount = 1;
        try { chance = addChance.m_94155_().trim().isEmpty() ? 0
                     : Math.min(100, Math.max(0, Integer.parseInt(addChance.m_94155_().trim()))); } catch (NumberFormatException ignored) {}
        try { amount = addAmount.m_94155_().trim().isEmpty() ? 1
                     : Math.max(1, Integer.parseInt(addAmount.m_94155_().trim())); } catch (NumberFormatException ignored) {}

        entries.add(new OreEntry(id, ticks, noDrop ? "" : dropId, chance, amount));
        // The boxes are cleared only after the entry has been accepted.
        addBlockId.m_94144_(""); addTicks.m_94144_(""); addDropId.m_94144_("");
        addChance.m_94144_(""); addAmount.m_94144_("");
        saveNow(); refreshScroll();
        status("Added & saved: " + id, C_OK);
    }

    /**
     * Replaces the local list with the manager's current entries, without saving or sending a
     * packet. Any open edit is dropped first, since its index would point into the old list.
     */
    private void onReset() {
        cancelInline();
        entries.clear();
        OreConfigManager.get().getOreEntries().forEach(e ->
            entries.add(new OreEntry(
                e[0],
                Integer.parseInt(e[1]),
                e[2],
                Integer.parseInt(e[3]),
                Integer.parseInt(e[4]))));
        refreshScroll(); status("Reset", C_DIM);
    }

    /** Push entries to manager AND send to server — called on every change. */
    private void saveNow() {
        // Every key is removed first, over a copy of the key set, so removeOre can change the map
        // while the loop runs. The entries are then written back in list order. The packet arrays
        // use the same five-field order that setup reads.
        OreConfigManager mgr = OreConfigManager.get();
        for (String k : new ArrayList<>(mgr.getOreMap().keySet())) mgr.removeOre(k);
        for (OreEntry e : entries) {
            mgr.setOreEntry(e.blockId, e.ticks, e.dropItemId, e.chance, e.amount);
        }
        // Send the full list to the server
        List<String[]> packetEntries = new ArrayList<>();
        for (OreEntry e : entries) {
            packetEntries.add(new String[]{
                e.blockId, String.valueOf(e.ticks),
                e.dropItemId, String.valueOf(e.chance), String.valueOf(e.amount)
            });
        }
        PacketHandler.INSTANCE.send(
            PacketDistributor.SERVER.noArg(),
            new SyncOreConfigPacket(packetEntries));
    }

    /**
     * Commits a pending inline edit, saving it if it is valid, before the base close runs.
     */
    @Override
    public void m_7379_() { commitInline(); super.m_7379_(); }

    @Override public boolean m_7043_() { return false; }

    /**
     * Examples: with 3 entries, 96-140 is below 0, so maxScroll is 0. With 8 entries it is 256-140
     * = 116. After one removal it becomes 84, and an offset of 116 is pulled back to 84.
     */
    private void refreshScroll() {
        maxScroll    = Math.max(0, entries.size() * CARD_H - LIST_H);
        scrollOffset = Math.min(scrollOffset, maxScroll);
    }

    /**
     * Each call replaces the current message and restarts its 3000 ms display time.
     */
    private void status(String msg, int clr) {
        statusMsg = msg; statusClr = clr; statusExp = System.currentTimeMillis() + 3000;
    }
}
