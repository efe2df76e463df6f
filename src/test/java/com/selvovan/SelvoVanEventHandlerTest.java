/*
 * Tests what happens to tagged ores after a break or a replacement, through the Forge event bus
 * and server ticks. A broken or replaced tagged ore first becomes Blocks.f_50752_, and later the
 * ore comes back, still tagged. Another mod's cancelled break keeps the tag and queues no drop.
 * Untagged ores and a disabled mod leave the world as it is. Most tests depend on HostTest's
 * 2-tick config so that a restore finishes within the 3-second wait.
 */
package com.selvovan;

import com.selvovan.config.SelvoVanConfig;
import com.selvovan.config.TaggedBlockManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SelvoVanEventHandlerTest extends HostTest {

    final BlockPos pos = new BlockPos(5, 12, -7);

    /**
     * tryTag must succeed, so every test starts from a block that is both in the config and
     * tagged.
     */
    void placeTaggedOre(BlockPos at) {
        level.m_7731_(at, Blocks.f_49996_.m_49966_(), 3);
        assertTrue(TaggedBlockManager.get().tryTag(level.m_46472_(), at, level.m_8055_(at)));
    }

    boolean is(BlockPos at, Block block) { return level.m_8055_(at).m_60713_(block); }

    @Test
    void aBrokenTaggedOreTurnsToBedrockThenGrowsBackTagged() throws Exception {
        placeTaggedOre(pos);
        breakBlock(pos);
        // One tick is enough for the broken ore to become f_50752_. The ore itself only comes back
        // later.
        server.tick();
        assertTrue(is(pos, Blocks.f_50752_));
        // The waiting restore must not keep the game from exiting.
        assertTrue(Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("SelvoVan-Restore-")).allMatch(Thread::isDaemon));
        assertTrue(tickUntil(3000, () -> is(pos, Blocks.f_49996_)));
        assertTrue(TaggedBlockManager.get().isTagged(level.m_46472_(), pos));
    }

    @Test
    void aBreakThatAnotherModCancelsKeepsTheTagAndLeavesNoDropBehind() throws Exception {
        // Registering the listener makes HostTest's breakBlock see the event as cancelled, so it
        // sets no air.
        MinecraftForge.EVENT_BUS.register(AreaProtection.class);
        config("minecraft:iron_ore,2,minecraft:diamond,100,1");
        placeTaggedOre(pos);
        AreaProtection.at = pos;
        // While at is set, the break is cancelled. It is reset at once so that the later break
        // goes through.
        breakBlock(pos);
        AreaProtection.at = null;
        server.tick();
        assertTrue(is(pos, Blocks.f_49996_));
        // untag returning true proves that the tag survived the cancelled break.
        assertTrue(TaggedBlockManager.get().untag(level.m_46472_(), pos));
        breakBlock(pos);
        server.tick();
        // The chance is 100, so any drop queued by the cancelled break would show here. The second
        // break is of an untagged ore and spawns nothing.
        assertEquals(0, level.entities().size());
    }

    /** Another mod's protection, cancelling breaks at one position. */
    public static class AreaProtection {
        /**
         * Static because Forge calls the static handler on the registered class. It is null
         * outside the cancelled break.
         */
        static BlockPos at;

        @SubscribeEvent
        public static void onBreak(BlockEvent.BreakEvent event) { event.setCanceled(event.getPos().equals(at)); }
    }

    @Test
    void anUntaggedOreOrADisabledModLeavesTheBlockAlone() throws Exception {
        // Three cases share one wait: an untagged ore broken, a tagged ore broken, and a tagged
        // ore replaced by stone after the mod is disabled. None of them may change within 300 ms.
        level.m_7731_(pos, Blocks.f_49996_.m_49966_(), 3);
        breakBlock(pos);
        BlockPos tagged = new BlockPos(6, 12, -7);
        placeTaggedOre(tagged);
        BlockPos replaced = new BlockPos(7, 12, -7);
        placeTaggedOre(replaced);
        SelvoVanConfig.ENABLED.set(false);
        breakBlock(tagged);
        level.m_7731_(replaced, Blocks.f_50069_.m_49966_(), 3);
        assertFalse(tickUntil(300, () -> !level.m_8055_(pos).m_60795_() || !level.m_8055_(tagged).m_60795_()
                || !is(replaced, Blocks.f_50069_)));
    }

    @Test
    void theBonusDropSpawnsAtChance100AndNeverAt0() throws Exception {
        // Chance 100 with amount 3 must give exactly one entity holding a stack of 3.
        config("minecraft:iron_ore,2,minecraft:diamond,100,3");
        placeTaggedOre(pos);
        breakBlock(pos);
        // The drop is not spawned by the break itself, only on the next server tick.
        assertEquals(0, level.entities().size());
        server.tick();
        assertEquals(1, level.entities().size());
        ItemEntity drop = level.entities().get(0);
        assertSame(Items.f_42415_, drop.stack.item);
        assertEquals(3, drop.stack.count);
        // 5.5 is the block's x of 5 plus 0.5, the centre of the block.
        assertEquals(5.5, drop.x);

        // At chance 0 the second break adds no entity. Both ores still come back, so changing the
        // config does not stop the restore already waiting.
        config("minecraft:iron_ore,2,minecraft:diamond,0,3");
        BlockPos other = new BlockPos(6, 12, -7);
        placeTaggedOre(other);
        breakBlock(other);
        assertTrue(tickUntil(3000, () -> is(pos, Blocks.f_49996_) && is(other, Blocks.f_49996_)));
        assertEquals(1, level.entities().size());
    }

    @Test
    void aTaggedOreReplacedWithoutABreakTurnsToBedrockThenGrowsBack() throws Exception {
        placeTaggedOre(pos);
        // Setting stone over the tagged ore sends no break event, yet the next tick still turns it
        // into f_50752_.
        level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        server.tick();
        assertTrue(is(pos, Blocks.f_50752_));
        assertTrue(tickUntil(3000, () -> is(pos, Blocks.f_49996_)));
    }
}
