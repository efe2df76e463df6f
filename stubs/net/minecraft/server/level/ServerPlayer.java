// Stand-in for Minecraft's ServerPlayer: not the game's code (see README). A player on the
// server with an operator permission level (0 for none).
package net.minecraft.server.level;

public class ServerPlayer {
    private final int permissionLevel;

    public ServerPlayer(int permissionLevel) { this.permissionLevel = permissionLevel; }

    public boolean m_20310_(int level) { return permissionLevel >= level; }
}
