// Stand-in for Minecraft's InteractionHand: not the game's code (see README).
package net.minecraft.world;

/**
 * Only the main hand; the game's enum also has OFF_HAND.
 */
public enum InteractionHand { MAIN_HAND }
