/*
 * Tests the Rebirth Core's use on a block and its tooltip. useOn places a block at a fixed
 * position and applies the item there. On the server level, a configured ore is tagged and then
 * untagged by a second use, and the player's last message reports each step. On a client-side
 * level only the result and a shorter message are checked.
 */
package com.selvovan;

import com.selvovan.config.TaggedBlockManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RebirthCoreItemTest extends HostTest {

    final BlockPos pos = new BlockPos(1, 64, 1);
    final Item core = SelvoVan.REBIRTH_CORE.get();
    final Player player = new Player(new ItemStack(core, 1));

    /**
     * Flag 3 is the usual update mask for setting a block; the placed block replaces whatever an
     * earlier call put at pos.
     */
    InteractionResult useOn(Level on, Block block) {
        on.m_7731_(pos, block.m_49966_(), 3);
        return core.m_6225_(new UseOnContext(on, player, pos));
    }

    boolean tagged() { return TaggedBlockManager.get().isTagged(level.m_46472_(), pos); }

    @Test
    void usedOnAConfiguredOreItTagsThenUntags() {
        // Blocks.f_49996_ is configured by HostTest's "minecraft:iron_ore,2", as the message
        // shows.
        useOn(level, Blocks.f_49996_);
        assertEquals("Tagged for regeneration: minecraft:iron_ore", player.lastMessage().getString());
        assertTrue(tagged());
        useOn(level, Blocks.f_49996_);
        assertEquals("Untagged: minecraft:iron_ore", player.lastMessage().getString());
        assertFalse(tagged());
    }

    @Test
    void aBlockNotConfiguredIsRefusedOnBothSides() {
        // Stone is not in the config, so it is refused and stays untagged.
        useOn(level, Blocks.f_50069_);
        assertEquals("Not in config. Add minecraft:stone to the GUI first.", player.lastMessage().getString());
        assertFalse(tagged());

        Level client = new Level(level.m_46472_(), true, null);
        // On the client side the result reflects only whether the block is configured. The
        // client-side refusal message is the shorter one, with no block id.
        assertEquals(InteractionResult.SUCCESS, useOn(client, Blocks.f_49996_));
        assertEquals(InteractionResult.FAIL, useOn(client, Blocks.f_50069_));
        assertEquals("Not in config. Add it via the GUI first.", player.lastMessage().getString());
    }

    @Test
    void theTooltipHasItsThreeLinesFromTheLangFile() {
        List<Component> tooltip = new ArrayList<>();
        // The tooltip lines come from the lang file, so a renamed translation key breaks this
        // test.
        core.m_7373_(new ItemStack(core, 1), null, tooltip, null);
        assertEquals(List.of("Use on a configured ore to tag it for regeneration",
                        "Use on a tagged ore again to untag it",
                        "Use in the air to open the ore config GUI"),
                tooltip.stream().map(Component::getString).toList());
    }
}
