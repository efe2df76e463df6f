// Stand-in for Minecraft's UseOnContext: not the game's code (see README).
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final BlockPos pos;

    /**
     * No hand, clicked face or item stack, unlike the game's.
     */
    public UseOnContext(Level level, Player player, BlockPos pos) {
        this.level = level;
        this.player = player;
        this.pos = pos;
    }

    public Level m_43725_() { return level; }
    public BlockPos m_8083_() { return pos; }
    public Player m_43723_() { return player; }
}
