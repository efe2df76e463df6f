package com.selvovan.config;

import com.selvovan.SelvoVan;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ResourceLocationException;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Manages the tracked ores and per-ore respawn times.
 * Reads from SelvoVanConfig on first use, writes back on mutation.
 */
public class OreConfigManager {

    /**
     * Created lazily and used without synchronization, so it is expected to be reached from the
     * server thread only.
     */
    private static OreConfigManager INSTANCE;

    /** Internal per-ore data holder. */
    static class OreData {
        int ticks;
        String dropItemId;  // empty = no custom drop
        int dropChance;     // percent
        int dropAmount;     // 1+

        OreData(int ticks, String dropItemId, int dropChance, int dropAmount) {
            this.ticks = ticks;
            this.dropItemId = dropItemId == null ? "" : dropItemId;
            this.dropChance = dropChance;
            // The amount is clamped to at least 1, so an item stack is never empty.
            this.dropAmount = Math.max(1, dropAmount);
        }
    }

    // blockId -> OreData
    private final LinkedHashMap<String, OreData> oreMap = new LinkedHashMap<>();

    private OreConfigManager() {
        reload();
    }

    public static OreConfigManager get() {
        if (INSTANCE == null) INSTANCE = new OreConfigManager();
        return INSTANCE;
    }

    /** Re-parse config file values into the map. */
    public void reload() {
        // Entries that fail to parse are dropped silently, so the map may hold fewer ores than the
        // config has lines.
        oreMap.clear();
        for (String entry : SelvoVanConfig.ORE_ENTRIES.get()) {
            parseEntry(entry).ifPresent(e -> oreMap.put(e.getKey(), e.getValue()));
        }
        SelvoVan.LOGGER.debug("OreConfigManager reloaded {} ores", oreMap.size());
    }

    /**
     * Returns the respawn ticks for a given block id,
     * or -1 if the ore is not tracked / disabled.
     */
    public int getTicksFor(String blockId) {
        // The disabled switch is checked on every call, so toggling it needs no reload.
        if (!SelvoVanConfig.ENABLED.get()) return -1;
        OreData d = oreMap.get(blockId);
        return d != null ? d.ticks : -1;
    }

    /** Returns true if this ore should be tracked. */
    public boolean isTracked(String blockId) {
        return SelvoVanConfig.ENABLED.get() && oreMap.containsKey(blockId);
    }

    /** Returns drop info for a given block: [dropItemId, dropChance, dropAmount] */
    public String[] getDropInfo(String blockId) {
        OreData d = oreMap.get(blockId);
        // The default means no drop: an empty id and 0% chance.
        if (d == null) return new String[]{"", "0", "1"};
        return new String[]{d.dropItemId, String.valueOf(d.dropChance), String.valueOf(d.dropAmount)};
    }

    /** Returns all tracked ore entries as [blockId, ticks, dropItemId, dropChance, dropAmount]. */
    public List<String[]> getOreEntries() {
        List<String[]> out = new ArrayList<>();
        oreMap.forEach((k, v) -> out.add(new String[]{k, String.valueOf(v.ticks), v.dropItemId, String.valueOf(v.dropChance), String.valueOf(v.dropAmount)}));
        return out;
    }

    /** Returns all tracked ore entries as Map<blockId, ticks>. */
    public LinkedHashMap<String, Integer> getOreMap() {
        LinkedHashMap<String, Integer> out = new LinkedHashMap<>();
        oreMap.forEach((k, v) -> out.put(k, v.ticks));
        return out;
    }

    /** Add or update an ore entry with full drop info. */
    public void setOreEntry(String blockId, int ticks, String dropItemId, int dropChance, int dropAmount) {
        // Ticks are clamped to at least 20 and the chance to 0..100 here; values read from the
        // config file are not clamped.
        oreMap.put(blockId, new OreData(Math.max(20, ticks), dropItemId, Math.min(100, Math.max(0, dropChance)), Math.max(1, dropAmount)));
        persist();
    }

    /** Add or update an ore entry with respawn time only. */
    public void setOre(String blockId, int ticks) {
        // A new ore starts with no drop; an existing ore keeps its drop settings.
        OreData existing = oreMap.getOrDefault(blockId, new OreData(ticks, "", 0, 1));
        oreMap.put(blockId, new OreData(Math.max(20, ticks), existing.dropItemId, existing.dropChance, existing.dropAmount));
        persist();
    }

    /** Remove an ore from tracking. */
    public void removeOre(String blockId) {
        oreMap.remove(blockId);
        persist();
    }

    /** Validate a block id string using the ResourceLocation parser. */
    public static boolean isValidBlockId(String id) {
        if (id == null || id.isEmpty()) return false;
        // A namespace is required: "iron_ore" parses as a valid location but is rejected here.
        try { new ResourceLocation(id); return id.contains(":"); }
        catch (ResourceLocationException e) { return false; }
    }

    private void persist() {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, OreData> e : oreMap.entrySet()) {
            OreData v = e.getValue();
            // Writes the same five-field format that parseEntry reads; an item id that contains a
            // comma would shift the fields on reload.
            list.add(e.getKey() + "," + v.ticks + "," + v.dropItemId + "," + v.dropChance + "," + v.dropAmount);
        }
        // The cast is needed because ORE_ENTRIES is declared with a wildcard element type and
        // cannot be set directly.
        @SuppressWarnings("unchecked")
        ForgeConfigSpec.ConfigValue<List<String>> raw = (ForgeConfigSpec.ConfigValue<List<String>>) (ForgeConfigSpec.ConfigValue<?>) SelvoVanConfig.ORE_ENTRIES;
        raw.set(list);
        SelvoVanConfig.SPEC.save();
    }

    private Optional<Map.Entry<String, OreData>> parseEntry(String entry) {
        // Format: modid:block,ticks[,dropItemId,dropChance,dropAmount]
        String[] parts = entry.split(",", 5);
        if (parts.length < 2) return Optional.empty();
        try {
            String id         = parts[0].trim();
            int    ticks      = Integer.parseInt(parts[1].trim());
            String dropId     = parts.length > 2 ? parts[2].trim() : "";
            int    dropChance = parts.length > 3 ? Integer.parseInt(parts[3].trim()) : 0;
            int    dropAmount = parts.length > 4 ? Integer.parseInt(parts[4].trim()) : 1;
            // The id is checked after the numbers; a bad number or a bad id both skip the entry.
            if (!isValidBlockId(id)) return Optional.empty();
            return Optional.of(Map.entry(id, new OreData(ticks, dropId, dropChance, dropAmount)));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }
}
