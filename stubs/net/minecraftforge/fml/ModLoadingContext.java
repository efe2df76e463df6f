// Stand-in for Forge's ModLoadingContext: not Forge's code (see README).
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    public static ModLoadingContext get() { return INSTANCE; }

    /** Forge loads a registered config from its file; this stand-in loads its defaults. */
    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) { spec.load(); }
}
