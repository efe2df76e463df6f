/*
 * Builds the Forge config spec that holds a "general" section with an on/off flag, a bounded
 * default respawn tick count and a list of ore entry strings that defaults to the vanilla ores.
 * One builder in the static block defines every value in order, then closes the section and builds
 * SPEC, so SPEC covers all the values.
 */
package com.selvovan.config;

import java.util.Arrays;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Manages all configuration for the Ore Rebirth mod.
 * Uses Forge's ForgeConfigSpec.
 */
public class SelvoVanConfig {

    public static final ForgeConfigSpec SPEC;

    // General settings
    public static final ForgeConfigSpec.BooleanValue ENABLED;
    /**
     * Declared and bounded to 20..72000, but nothing reads it.
     */
    public static final ForgeConfigSpec.IntValue DEFAULT_RESPAWN_TICKS;

    // Ore entries – stored as a list of "modid:block,ticks,dropItemId,dropChance,dropAmount" strings
    public static final ForgeConfigSpec.ConfigValue<List<? extends String>> ORE_ENTRIES;

    // Default ores list
    private static final List<String> DEFAULT_ORES = Arrays.asList(
        "minecraft:coal_ore,200,,0,1",
        "minecraft:deepslate_coal_ore,200,,0,1",
        "minecraft:iron_ore,300,,0,1",
        "minecraft:deepslate_iron_ore,300,,0,1",
        "minecraft:copper_ore,250,,0,1",
        "minecraft:deepslate_copper_ore,250,,0,1",
        "minecraft:gold_ore,400,,0,1",
        "minecraft:deepslate_gold_ore,400,,0,1",
        "minecraft:redstone_ore,350,,0,1",
        "minecraft:deepslate_redstone_ore,350,,0,1",
        "minecraft:lapis_ore,400,,0,1",
        "minecraft:deepslate_lapis_ore,400,,0,1",
        "minecraft:diamond_ore,600,,0,1",
        "minecraft:deepslate_diamond_ore,600,,0,1",
        "minecraft:emerald_ore,700,,0,1",
        "minecraft:deepslate_emerald_ore,700,,0,1",
        "minecraft:nether_gold_ore,300,,0,1",
        "minecraft:nether_quartz_ore,300,,0,1",
        "minecraft:ancient_debris,1200,,0,1"
    );

    static {
        ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();

        // push opens the "general" section, so every value defined before the pop sits under it,
        // for example general.enabled.
        builder.comment("Ore Rebirth Configuration")
               .push("general");

        ENABLED = builder
            .comment("Enable/disable Ore Rebirth")
            .define("enabled", true);

        DEFAULT_RESPAWN_TICKS = builder
            .comment("Default respawn ticks")
            .defineInRange("defaultRespawnTicks", 200, 20, 72000);

        // The check only asks for a comma, and an empty list is allowed; "minecraft:coal_ore,abc"
        // passes here but is then dropped by OreConfigManager.parseEntry because its tick count
        // does not parse.
        ORE_ENTRIES = builder
            .comment("Format: modid:block,ticks,dropItemId,dropChance,dropAmount")
            .defineListAllowEmpty(
                "oreEntries",
                DEFAULT_ORES,
                s -> s instanceof String str && str.contains(",")
            );

        builder.pop();
        // The build must come after pop and after every define, or the spec would lack those
        // values.
        SPEC = builder.build();
    }
}
