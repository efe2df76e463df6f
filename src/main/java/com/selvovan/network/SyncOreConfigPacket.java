/*
 * Carries the whole ore configuration as string rows. When an operator's client sends it, the rows
 * replace everything in the receiver's OreConfigManager. Numeric columns travel as ints and are
 * turned back into strings on decode.
 */
package com.selvovan.network;

import com.selvovan.config.OreConfigManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class SyncOreConfigPacket {

    /**
     * The numeric columns must hold text Integer.parseInt accepts, since encode and handle parse
     * them and throw otherwise.
     */
    private final List<String[]> entries;
    // each entry: [blockId, rebirthTicks, dropItemId, dropChance, dropAmount]

    public SyncOreConfigPacket(List<String[]> entries) {
        this.entries = entries;
    }

    public static void encode(SyncOreConfigPacket packet, FriendlyByteBuf buf) {
        // Wire layout: the row count, then for each row a string, int, string, int and int. decode
        // must read them in this order.
        buf.writeInt(packet.entries.size());
        for (String[] e : packet.entries) {
            buf.m_130070_(e[0]);
            buf.writeInt(Integer.parseInt(e[1]));
            buf.m_130070_(e[2]);
            buf.writeInt(Integer.parseInt(e[3]));
            buf.writeInt(Integer.parseInt(e[4]));
        }
    }

    public static SyncOreConfigPacket decode(FriendlyByteBuf buf) {
        int size = buf.readInt();
        List<String[]> entries = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            String blockId = buf.m_130277_();
            int ticks = buf.readInt();
            String dropItemId = buf.m_130277_();
            int dropChance = buf.readInt();
            int dropAmount = buf.readInt();
            // Numbers come back in plain decimal form, so a value sent as "007" arrives as "7".
            entries.add(new String[]{ blockId, String.valueOf(ticks), dropItemId, String.valueOf(dropChance), String.valueOf(dropAmount) });
        }
        return new SyncOreConfigPacket(entries);
    }

    public static void handle(SyncOreConfigPacket packet, Supplier<NetworkEvent.Context> ctx) {
        // The update is queued to run on the main thread instead of the network thread.
        ctx.get().enqueueWork(() -> {
            // Only an operator's client may replace the server's ore list; on a client no player
            // sent it.
            if (ctx.get().getSender() == null || !ctx.get().getSender().m_20310_(2)) return;
            var mgr = OreConfigManager.get();
            // Keys are copied first so removeOre does not alter the set being iterated. Every
            // existing ore is dropped, so the packet fully replaces the list and an empty one
            // clears it.
            for (String k : new ArrayList<>(mgr.getOreMap().keySet())) {
                mgr.removeOre(k);
            }
            for (String[] e : packet.entries) {
                mgr.setOreEntry(e[0],
                        Integer.parseInt(e[1]),
                        e[2],
                        Integer.parseInt(e[3]),
                        Integer.parseInt(e[4]));
            }
        });
        // The packet is marked handled at once, even when the queued work later returns early for
        // a non-operator.
        ctx.get().setPacketHandled(true);
    }
}
