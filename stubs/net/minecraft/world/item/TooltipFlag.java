// Stand-in for Minecraft's TooltipFlag: not the game's code (see README).
package net.minecraft.world.item;

public interface TooltipFlag {}
