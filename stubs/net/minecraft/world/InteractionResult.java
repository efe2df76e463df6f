// Stand-in for Minecraft's InteractionResult: not the game's code (see README).
package net.minecraft.world;

/**
 * The game's enum also has CONSUME_PARTIAL.
 */
public enum InteractionResult { SUCCESS, CONSUME, PASS, FAIL }
