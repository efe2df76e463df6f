/*
 * Tests that the tags persist in selvovan-tags.json in the world folder. The file is written on
 * each change and again on server stop, and it is read back on the next start. A damaged file is
 * skipped without throwing.
 */
package com.selvovan;

import com.selvovan.config.TaggedBlockManager;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TaggedBlockManagerTest extends HostTest {

    final BlockPos pos = new BlockPos(-3, 40, 9);

    Path file() { return world.resolve("selvovan-tags.json"); }

    @Test
    void tagsAreSavedOnEachChangeAndOnStopThenLoadedOnTheNextStart() throws Exception {
        level.m_7731_(pos, Blocks.f_49996_.m_49966_(), 3);
        TaggedBlockManager.get().tryTag(level.m_46472_(), pos, level.m_8055_(pos));
        // The file already holds the tag right after tryTag, with no stop needed.
        assertTrue(Files.readString(file()).contains("\"block\": \"minecraft:iron_ore\""));

        // Deleting the file first shows that stopping writes it again, rather than leaving the
        // per-change copy.
        Files.delete(file());
        stopServer();
        assertTrue(Files.exists(file()));
        // The restart builds a fresh level, and the block id at pos is read back from the file.
        startServer();
        assertEquals("minecraft:iron_ore", TaggedBlockManager.get().getBlockId(level.m_46472_(), pos));
    }

    @Test
    void aDamagedTagsFileIsSkippedWithoutACrash() throws Exception {
        stopServer();
        // Truncated JSON gives an empty tag set at start instead of an exception.
        Files.writeString(file(), "[{\"dim\": ");
        startServer();
        assertTrue(TaggedBlockManager.get().getAllTags().isEmpty());
    }
}
