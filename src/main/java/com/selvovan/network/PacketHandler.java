/*
 * Creates the mod's single network channel and registers the ore-config sync message on it. Both
 * peers send version "1" and accept only that exact string.
 */
package com.selvovan.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {

    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("selvovan", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Each registerMessage call takes the current value and advances it, so both sides must
     * register in the same order.
     */
    private static int id = 0;

    public static void register() {
        INSTANCE.registerMessage(id++,
                SyncOreConfigPacket.class,
                SyncOreConfigPacket::encode,
                SyncOreConfigPacket::decode,
                SyncOreConfigPacket::handle);
    }
}
