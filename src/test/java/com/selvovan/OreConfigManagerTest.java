/*
 * Tests how OreConfigManager parses config lines, clamps values set in code and checks block ids,
 * starting from the lines HostTest installs.
 */
package com.selvovan;

import com.selvovan.config.OreConfigManager;

import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class OreConfigManagerTest extends HostTest {

    final OreConfigManager ores = OreConfigManager.get();

    @Test
    void entriesAreReadInTwoAndFiveFieldFormsAndBadOnesDropped() {
        // Only two entries are kept. coal_ore has non-numeric ticks, gold_ore has no namespace,
        // bedrock has no ticks, and dirt's chance "x" is not a number. The survivors keep their
        // input order.
        config("minecraft:iron_ore,300", "minecraft:stone,40,minecraft:diamond,25,2",
                "minecraft:coal_ore,soon", "gold_ore,100", "minecraft:bedrock", "minecraft:dirt,50,,x,1");
        assertEquals(List.of("minecraft:iron_ore", "minecraft:stone"), List.copyOf(ores.getOreMap().keySet()));
        // A two-field entry gets the defaults: no drop id, chance 0, amount 1.
        assertArrayEquals(new String[]{"", "0", "1"}, ores.getDropInfo("minecraft:iron_ore"));
        assertArrayEquals(new String[]{"minecraft:diamond", "25", "2"}, ores.getDropInfo("minecraft:stone"));
    }

    @Test
    void setOreEntryClampsTicksAndChance() {
        // Ticks under 20 become 20, chance is held to 0..100 and amount to at least 1: 5 becomes
        // 20, 150 becomes 100, -5 becomes 0, and 0 becomes 1.
        ores.setOreEntry("minecraft:stone", 5, "minecraft:diamond", 150, 0);
        ores.setOreEntry("minecraft:coal_ore", 60, "minecraft:diamond", -5, 2);
        assertEquals(20, ores.getTicksFor("minecraft:stone"));
        assertArrayEquals(new String[]{"minecraft:diamond", "100", "1"}, ores.getDropInfo("minecraft:stone"));
        assertArrayEquals(new String[]{"minecraft:diamond", "0", "2"}, ores.getDropInfo("minecraft:coal_ore"));
    }

    @Test
    void aBlockIdNeedsANamespaceAndValidCharacters() {
        assertTrue(OreConfigManager.isValidBlockId("minecraft:iron_ore"));
        assertFalse(OreConfigManager.isValidBlockId("iron_ore"));
        // Upper case and a space each make the id invalid, even with a namespace.
        assertFalse(OreConfigManager.isValidBlockId("Minecraft:Iron Ore"));
        assertFalse(OreConfigManager.isValidBlockId(""));
    }
}
