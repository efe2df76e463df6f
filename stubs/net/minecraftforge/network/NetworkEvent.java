// Stand-in for Forge's NetworkEvent: not Forge's code (see README).
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) { this.sender = sender; }

        /** The player who sent the message to the server; null where none did. */
        public ServerPlayer getSender() { return sender; }

        /** Runs the work at once; the loopback channel is already on the receiving side. */
        public void enqueueWork(Runnable work) { work.run(); }

        /**
         * Does nothing; Forge records the flag.
         */
        public void setPacketHandled(boolean handled) {}
    }
}
