package com.selvovan;

import com.selvovan.config.OreConfigManager;
import com.selvovan.config.SelvoVanConfig;
import com.selvovan.item.RebirthCoreItem;
import com.selvovan.network.PacketHandler;
import com.selvovan.network.SyncOreConfigPacket;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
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
    void theSyncPacketKeepsEveryFieldAndReplacesTheServersOreList() {
        PacketHandler.INSTANCE.send(PacketDistributor.SERVER.noArg(), new SyncOreConfigPacket(List.of(
                new String[]{"minecraft:stone", "40", "minecraft:diamond", "25", "2"},
                new String[]{"minecraft:coal_ore", "60", "", "0", "1"})));
        List<String> lines = List.of("minecraft:stone,40,minecraft:diamond,25,2", "minecraft:coal_ore,60,,0,1");
        assertEquals(lines, SelvoVanConfig.ORE_ENTRIES.get());
        OreConfigManager.get().reload();
        assertEquals(lines, OreConfigManager.get().getOreEntries().stream().map(e -> String.join(",", e)).toList());
    }
}
