// Stand-in for Minecraft's Level: not the game's code (see README). It keeps placed block
// states (unset = air) and added entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final RandomSource f_46441_ = new RandomSource();
    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<ItemEntity> entities = new ArrayList<>();

    /** A client side level has no server. */
    public Level(ResourceKey<Level> dimension, boolean clientSide, MinecraftServer server) {
        this.dimension = dimension;
        this.clientSide = clientSide;
        this.server = server;
    }

    public ResourceKey<Level> m_46472_() { return dimension; }
    public boolean m_5776_() { return clientSide; }
    public MinecraftServer m_7654_() { return server; }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /**
     * Ignores flags and always returns true; the game's setBlock returns false outside the build
     * height or for an unchanged state.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos.m_7949_(), state);
        return true;
    }

    /** Every position counts as loaded here. */
    public boolean m_46749_(BlockPos pos) { return true; }

    public boolean m_7967_(ItemEntity entity) { return entities.add(entity); }

    /** The entities added so far, for the host to look at. */
    public List<ItemEntity> entities() { return entities; }
}
