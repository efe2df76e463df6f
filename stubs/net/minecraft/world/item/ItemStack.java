// Stand-in for Minecraft's ItemStack: not the game's code (see README).
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
    public final Item item;
    /**
     * Final here; the game's stacks change their count in place.
     */
    public final int count;

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    @Override public String toString() { return count + " " + ForgeRegistries.ITEMS.getKey(item); }
}
