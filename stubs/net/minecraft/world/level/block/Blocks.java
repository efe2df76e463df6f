// Stand-in for Minecraft's Blocks: not the game's code (see README). Only the blocks the
// example and tests use; ForgeRegistries registers them under their "minecraft:" ids.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block(); // air
    public static final Block f_50069_ = new Block(); // stone
    public static final Block f_49996_ = new Block(); // iron_ore
    public static final Block f_50752_ = new Block(); // bedrock
}
