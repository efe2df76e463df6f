// Stand-in for Minecraft's Player: not the game's code (see README). It holds one stack and
// keeps the last message shown to it.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class Player {
    private final ItemStack held;
    private Component lastMessage;

    public Player(ItemStack held) { this.held = held; }

    /**
     * The actionBar flag is ignored; only the last message is kept.
     */
    public void m_5661_(Component message, boolean actionBar) { lastMessage = message; }
    public ItemStack m_21120_(InteractionHand hand) { return held; }

    public Component lastMessage() { return lastMessage; }
}
