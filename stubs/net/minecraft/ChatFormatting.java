// Stand-in for Minecraft's ChatFormatting: not the game's code (see README).
package net.minecraft;

/**
 * Only four of the game's colour values.
 */
public enum ChatFormatting { RED, YELLOW, GREEN, WHITE }
