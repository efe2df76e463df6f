// Stand-in for Minecraft's ItemEntity, a dropped stack in the world: not the game's code (see README).
package net.minecraft.world.entity.item;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity {
    public final double x, y, z;
    public final ItemStack stack;

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this.x = x; this.y = y; this.z = z;
        this.stack = stack;
    }
}
