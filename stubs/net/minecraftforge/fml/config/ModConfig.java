// Stand-in for Forge's ModConfig: not Forge's code (see README).
package net.minecraftforge.fml.config;

public class ModConfig {
    /**
     * Forge also has CLIENT, SERVER.
     */
    public enum Type { COMMON }
}
