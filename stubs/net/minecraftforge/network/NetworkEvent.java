// Stand-in for Forge's NetworkEvent: not Forge's code (see README).
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        /** Runs the work at once; the loopback channel is already on the receiving side. */
        public void enqueueWork(Runnable work) { work.run(); }

        public void setPacketHandled(boolean handled) {}
    }
}
