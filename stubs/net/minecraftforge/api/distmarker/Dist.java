// Stand-in for Forge's Dist: not Forge's code (see README).
package net.minecraftforge.api.distmarker;

/**
 * Forge's enum also has DEDICATED_SERVER.
 */
public enum Dist { CLIENT }
