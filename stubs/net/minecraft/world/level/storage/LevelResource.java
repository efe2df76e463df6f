// Stand-in for Minecraft's LevelResource: not the game's code (see README).
package net.minecraft.world.level.storage;

public class LevelResource {
    /** The world's root folder. */
    public static final LevelResource f_78182_ = new LevelResource(".");

    public final String path;

    private LevelResource(String path) { this.path = path; }
}
