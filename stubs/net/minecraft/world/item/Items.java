// Stand-in for Minecraft's Items: not the game's code (see README). Only the items the example
// and tests drop; ForgeRegistries registers them under their "minecraft:" ids.
package net.minecraft.world.item;

public class Items {
    public static final Item f_42415_ = new Item(new Item.Properties()); // diamond
}
