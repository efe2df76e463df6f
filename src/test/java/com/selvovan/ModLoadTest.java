/*
 * Checks two results of loading the mod. The Rebirth Core is found under selvovan:rebirth_core and
 * the enabled flag is on. A SyncOreConfigPacket sent to the server replaces the ore list only when
 * the sender's permission level allows it.
 */
package com.selvovan;

import com.selvovan.config.OreConfigManager;
import com.selvovan.config.SelvoVanConfig;
import com.selvovan.item.RebirthCoreItem;
import com.selvovan.network.PacketHandler;
import com.selvovan.network.SyncOreConfigPacket;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ModLoadTest extends HostTest {

    @Test
    void loadingTheModRegistersTheRebirthCoreAndTheConfig() {
        assertInstanceOf(RebirthCoreItem.class,
                ForgeRegistries.ITEMS.getValue(new ResourceLocation("selvovan:rebirth_core")));
        assertTrue(SelvoVanConfig.ENABLED.get());
    }

    @Test
    void theSyncPacketFromAnOperatorKeepsEveryFieldAndReplacesTheServersOreList() {
        // The second row holds an empty drop id with chance 0, so the empty field must survive the
        // trip.
        SyncOreConfigPacket packet = new SyncOreConfigPacket(List.of(
                new String[]{"minecraft:stone", "40", "minecraft:diamond", "25", "2"},
                new String[]{"minecraft:coal_ore", "60", "", "0", "1"}));
        // A sender at permission level 0 is refused, so the list keeps HostTest's single iron_ore
        // entry.
        PacketHandler.INSTANCE.sender = new ServerPlayer(0);
        PacketHandler.INSTANCE.send(PacketDistributor.SERVER.noArg(), packet);
        assertEquals(List.of("minecraft:iron_ore,2"), SelvoVanConfig.ORE_ENTRIES.get());

        // At level 2 the packet is taken, and each row's five fields are joined with commas, an
        // empty drop id giving ",,".
        PacketHandler.INSTANCE.sender = new ServerPlayer(2);
        PacketHandler.INSTANCE.send(PacketDistributor.SERVER.noArg(), packet);
        List<String> lines = List.of("minecraft:stone,40,minecraft:diamond,25,2", "minecraft:coal_ore,60,,0,1");
        assertEquals(lines, SelvoVanConfig.ORE_ENTRIES.get());
        // The reload re-reads ORE_ENTRIES, showing that the lines written by the packet parse back
        // into the same five fields.
        OreConfigManager.get().reload();
        assertEquals(lines, OreConfigManager.get().getOreEntries().stream().map(e -> String.join(",", e)).toList());
    }
}
