// Stand-in for Forge's ForgeRegistries: not Forge's code (see README).
package net.minecraftforge.registries;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public class ForgeRegistries {
    public static final ForgeRegistry<Block> BLOCKS = new ForgeRegistry<>();
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();

    // The vanilla entries that the example and tests use.
    static {
        BLOCKS.register("minecraft:air", Blocks.f_50016_);
        BLOCKS.register("minecraft:stone", Blocks.f_50069_);
        BLOCKS.register("minecraft:iron_ore", Blocks.f_49996_);
        BLOCKS.register("minecraft:bedrock", Blocks.f_50752_);
        ITEMS.register("minecraft:diamond", Items.f_42415_);
    }
}
