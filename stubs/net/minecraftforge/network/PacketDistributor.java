// Stand-in for Forge's PacketDistributor: not Forge's code (see README).
package net.minecraftforge.network;

public class PacketDistributor {
    /** To the server. */
    public static final PacketDistributor SERVER = new PacketDistributor();

    public PacketDistributor noArg() { return this; }
}
