package com.selvovan.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.selvovan.SelvoVan;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Tracks tagged ore block positions and persists the data
 * to a JSON file in the world directory so tags survive restarts.
 */
@Mod.EventBusSubscriber(modid = "selvovan", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TaggedBlockManager {

    private static TaggedBlockManager INSTANCE;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "selvovan-tags.json";

    /** Key "dimId|x,y,z" → blockId e.g. "minecraft:iron_ore" */
    private final Map<String, String> taggedBlocks = new HashMap<>();
    /**
     * Stays null until the server starts, and save and load do nothing before then.
     */
    private Path saveFile = null;

    private TaggedBlockManager() {}

    public static TaggedBlockManager get() {
        if (INSTANCE == null) INSTANCE = new TaggedBlockManager();
        return INSTANCE;
    }

    private static String key(ResourceKey<Level> dim, BlockPos pos) {
        // The key format must stay the same as SelvoVanEventHandler.posKey and the split logic in
        // save.
        return dim.m_135782_() + "|" + pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_();
    }

    // =========================================================================
    //  Lifecycle — load on server start, save on server stop
    // =========================================================================

    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        TaggedBlockManager mgr = get();
        mgr.saveFile = event.getServer()
                .m_129843_(LevelResource.f_78182_)
                .resolve(FILE_NAME);
        // Clearing first stops tags from a world loaded earlier in the same session from carrying
        // over.
        mgr.taggedBlocks.clear();
        mgr.load();
        SelvoVan.LOGGER.info("SelvoVan: Loaded {} tagged blocks.", mgr.taggedBlocks.size());
    }

    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        if (INSTANCE != null) INSTANCE.save();
        // Dropping the instance means the next world starts with an empty map and no save path.
        INSTANCE = null;
    }

    // =========================================================================
    //  Tag management
    // =========================================================================

    /** Returns true if this exact block position is tagged. */
    public boolean isTagged(ResourceKey<Level> dim, BlockPos pos) {
        return taggedBlocks.containsKey(key(dim, pos));
    }

    /** Returns the stored blockId for this tagged position, or null. */
    public String getBlockId(ResourceKey<Level> dim, BlockPos pos) {
        return taggedBlocks.get(key(dim, pos));
    }

    /** Returns an unmodifiable view of all tagged blocks (key → blockId). */
    public Map<String, String> getAllTags() {
        return Collections.unmodifiableMap(taggedBlocks);
    }

    /**
     * Tag a block position.
     * Fails if: already tagged, or the block is not a tracked ore.
     */
    public boolean tryTag(ResourceKey<Level> dim, BlockPos pos, BlockState state) {
        ResourceLocation regKey = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        if (regKey == null) return false;

        String id = regKey.toString();
        if (!OreConfigManager.get().isTracked(id)) return false;

        String k = key(dim, pos);
        // Tagging an existing position fails and keeps the existing block id.
        if (taggedBlocks.containsKey(k)) return false;

        taggedBlocks.put(k, id);
        save();
        return true;
    }

    /** Remove a tag without replacing the block. */
    public boolean untag(ResourceKey<Level> dim, BlockPos pos) {
        boolean removed = taggedBlocks.remove(key(dim, pos)) != null;
        if (removed) save();
        return removed;
    }

    /** Re-add or overwrite a tag (used after a successful respawn restore or a cancelled break). */
    public void forceTag(ResourceKey<Level> dim, BlockPos pos, BlockState state) {
        ResourceLocation regKey = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
        if (regKey == null) return;
        taggedBlocks.put(key(dim, pos), regKey.toString());
        save();
    }

    /**
     * Consume (remove) a tag and return its blockId.
     * This is the deduplication gate: the first call wins, all subsequent calls get null.
     * Returns null if not tagged.
     */
    public String consumeTag(ResourceKey<Level> dim, BlockPos pos) {
        // Every change is written to disk at once, so each tag mutation costs one full file
        // rewrite.
        String id = taggedBlocks.remove(key(dim, pos));
        if (id != null) save();
        return id;
    }

    // =========================================================================
    //  Persistence
    // =========================================================================

    private void save() {
        if (saveFile == null) return;
        try {
            JsonArray arr = new JsonArray();
            for (Map.Entry<String, String> entry : taggedBlocks.entrySet()) {
                // Splits the key back into its parts; a dimension id containing '|' would break
                // this.
                String[] parts  = entry.getKey().split("\\|");
                String[] coords = parts[1].split(",");

                JsonObject obj = new JsonObject();
                obj.addProperty("dim",   parts[0]);
                obj.addProperty("x",     Integer.parseInt(coords[0]));
                obj.addProperty("y",     Integer.parseInt(coords[1]));
                obj.addProperty("z",     Integer.parseInt(coords[2]));
                obj.addProperty("block", entry.getValue());
                arr.add(obj);
            }
            // The whole file is replaced each time, so it always reflects the full current map.
            Files.writeString(saveFile, GSON.toJson(arr),
                    StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING);
        } catch (IOException e) {
            SelvoVan.LOGGER.error("SelvoVan: Failed to save tags: {}", e.getMessage());
        }
    }

    private void load() {
        if (saveFile == null || !Files.exists(saveFile)) return;
        try {
            // A damaged file is logged and skipped; entries read before the error stay loaded, and
            // the next save overwrites the file.
            JsonArray arr = JsonParser.parseString(Files.readString(saveFile)).getAsJsonArray();
            for (JsonElement el : arr) {
                JsonObject obj = el.getAsJsonObject();
                String mapKey = obj.get("dim").getAsString()
                        + "|" + obj.get("x").getAsInt()
                        + "," + obj.get("y").getAsInt()
                        + "," + obj.get("z").getAsInt();
                taggedBlocks.put(mapKey, obj.get("block").getAsString());
            }
        } catch (IOException | JsonParseException e) {
            SelvoVan.LOGGER.error("SelvoVan: Failed to load tags: {}", e.getMessage());
        }
    }
}
