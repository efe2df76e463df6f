package com.selvovan;

import com.selvovan.config.OreConfigManager;
import com.selvovan.config.TaggedBlockManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Ore Rebirth — Core Event Handler
 *
 * When a tagged ore is broken, its position is filled with bedrock and the
 * original block state (from the BreakEvent snapshot) is placed back after
 * the configured number of ticks.
 */
@Mod.EventBusSubscriber(modid = "selvovan", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class SelvoVanEventHandler {

    /**
     * Position key → snapshot of the ORIGINAL block state at break time.
     * Stored to place the correct block back.
     */
    private static final Map<String, BlockState> PENDING =
            new HashMap<>();

    /**
     * Position key → [dropItemId, dropChance, dropAmount] for ores that have item drops.
     * Stored at break time (HIGH priority) and consumed at LOWEST priority.
     */
    private static final Map<String, String[]> PENDING_DROPS =
            new HashMap<>();

    /**
     * Builds the same "dimId|x,y,z" key as TaggedBlockManager.key, so PENDING keys and tag keys
     * match; the server tick handler depends on this when it checks PENDING with a tag key.
     */
    private static String posKey(ResourceKey<Level> dim, BlockPos pos) {
        return dim.m_135782_() + "|" + pos.m_123341_() + "," + pos.m_123342_() + "," + pos.m_123343_();
    }

    // =========================================================================
    //  BreakEvent – handle a broken tagged ore
    // =========================================================================

    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        // Client-side break events are ignored; the maps and tags here are kept only on the
        // server.
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        ResourceKey<Level> dim = level.m_46472_();
        // An immutable copy, because the position is captured by deferred tasks and a restore
        // thread.
        BlockPos           pos = event.getPos().m_7949_();

        if (!TaggedBlockManager.get().isTagged(dim, pos)) return;

        BlockState original = event.getState();

        // Resolve the registry id; skip unregistered blocks
        String blockId = Optional.ofNullable(ForgeRegistries.BLOCKS.getKey(original.m_60734_()))
                .map(ResourceLocation::toString)
                .orElse(null);
        // Without a registry id, no config lookup or restore can happen; the tag is left in place.
        if (blockId == null) return;

        // Consume the tag — a second break at the same position finds the tag gone
        TaggedBlockManager.get().consumeTag(dim, pos);

        String key = posKey(dim, pos);
        // A restore is already in flight for this position; a second schedule would start a second
        // restore thread.
        if (PENDING.containsKey(key)) return;

        PENDING.put(key, original);

        // Snapshot drop config now
        String[] dropInfo = OreConfigManager.get().getDropInfo(blockId);
        // Drops are stored only when an item id is set and the chance is above zero; for example,
        // "minecraft:diamond,25,2" is stored, while ",0,1" is not.
        if (!dropInfo[0].isEmpty() && Integer.parseInt(dropInfo[1]) > 0) {
            PENDING_DROPS.put(key, dropInfo);
        }

        // Bedrock is placed in a deferred task because the block is still present while the break
        // event runs.
        scheduleBedrockThenRestore(level, dim, pos, original, blockId);
    }

    // =========================================================================
    //  BreakEvent – spawn custom drops at LOWEST priority (fires AFTER all others)
    // =========================================================================

    /**
     * Fires at LOWEST priority on BreakEvent, after the HIGH priority handler has
     * stored the drop info. Spawns the configured item stack with the configured chance.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onBlockBreakDrops(BlockEvent.BreakEvent event) {
        if (!(event.getLevel() instanceof ServerLevel level)) return;

        // Rebuilds the key from the event itself, so it matches the key the HIGH-priority handler
        // stored.
        String key = posKey(level.m_46472_(), event.getPos().m_7949_());
        // Removing the entry means each break spawns its drop at most once.
        String[] dropData = PENDING_DROPS.remove(key);
        if (dropData == null) return; // not one of ours, or no drop configured

        String dropItemId  = dropData[0];
        int    dropChance  = Integer.parseInt(dropData[1]);
        int    dropAmount  = Integer.parseInt(dropData[2]);

        // The roll is 0..99, so a chance of 25 passes on rolls 0 to 24, which is 25%; a chance of
        // 100 always passes and 0 never does.
        if (level.f_46441_.m_188503_(100) >= dropChance) return;

        Item item = ForgeRegistries.ITEMS.getValue(
                ResourceLocation.m_135820_(dropItemId));
        if (item == null) return;

        BlockPos pos = event.getPos();
        // Deferred to the server thread queue, so the item spawns after the break has been
        // processed; execute would run it at once on the server thread.
        level.m_7654_().m_6937_(new TickTask(level.m_7654_().m_129921_(), () -> {
            level.m_7967_(new ItemEntity(level,
                    pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    new ItemStack(item, dropAmount)));
        }));
    }

    // =========================================================================
    //  Server Tick safety-net (tagged blocks changed without a BreakEvent)
    // =========================================================================

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per tick, at the END phase only.
        if (event.phase != TickEvent.Phase.END) return;

        // Takes a copy because consumeTag below changes the live tag map during the loop.
        Map<String, String> tags = new HashMap<>(TaggedBlockManager.get().getAllTags());

        for (Map.Entry<String, String> entry : tags.entrySet()) {
            String tagKey = entry.getKey();
            // Positions already waiting for restore are skipped, so they are not scheduled twice.
            if (PENDING.containsKey(tagKey)) continue;

            // Relies on the "dimId|x,y,z" key format; a dimension id that contains '|' would break
            // this split.
            String[] parts = tagKey.split("\\|");
            String[] coords = parts[1].split(",");
            BlockPos pos = new BlockPos(
                    Integer.parseInt(coords[0]),
                    Integer.parseInt(coords[1]),
                    Integer.parseInt(coords[2]));

            for (ServerLevel level : event.getServer().m_129785_()) {
                if (!level.m_46472_().m_135782_().toString().equals(parts[0])) continue;
                // An unloaded chunk is left alone, so its tag survives until the chunk is loaded
                // again.
                if (!level.m_46749_(pos)) break;

                String currentId = Optional.ofNullable(
                        ForgeRegistries.BLOCKS.getKey(level.m_8055_(pos).m_60734_()))
                    .map(ResourceLocation::toString).orElse("");

                // The block at a tagged position no longer matches the stored id, meaning it
                // changed without a BreakEvent.
                boolean isGone = !currentId.equals(entry.getValue());
                // The PENDING check is always false here, because the loop already skipped pending
                // keys.
                boolean isOurs = level.m_8055_(pos).m_60713_(Blocks.f_50752_)
                              && PENDING.containsKey(tagKey);

                if (isGone && !isOurs) {
                    ResourceKey<Level> dim      = level.m_46472_();
                    Block resolved = Objects.requireNonNull(
                            ForgeRegistries.BLOCKS.getValue(
                                    ResourceLocation.m_135820_(entry.getValue())));
                    // Only the default state of the stored block is known here, not the exact
                    // original state.
                    BlockState  surrogate = resolved.m_49966_();

                    // The tag is removed before scheduling, so the next tick does not see this
                    // position again.
                    TaggedBlockManager.get().consumeTag(dim, pos);
                    PENDING.put(tagKey, surrogate);

                    // Bedrock only where a restore will follow, not while disabled or unconfigured.
                    if (OreConfigManager.get().getTicksFor(entry.getValue()) >= 0)
                        level.m_7731_(pos, Blocks.f_50752_.m_49966_(), 3);
                    scheduleRestore(level, dim, pos, surrogate, tagKey, entry.getValue());
                }
                // Only one level can match a dimension id, so the search stops after it.
                break;
            }
        }
    }

    // =========================================================================
    //  Scheduler — two-phase: bedrock first, then restore original block
    // =========================================================================

    private static void scheduleBedrockThenRestore(
            ServerLevel level, ResourceKey<Level> dim,
            BlockPos pos, BlockState original, String blockId) {

        int ticks = OreConfigManager.get().getTicksFor(blockId);
        String key = posKey(dim, pos);

        // A negative value means the mod is disabled or this ore is not configured, so no bedrock
        // is placed and no restore happens.
        if (ticks < 0) {
            // Feature disabled or block not configured — just remove tracking
            PENDING.remove(key);
            return;
        }

        // Queued, not executed: execute would run it at once on the server thread, ore still there.
        level.m_7654_().m_6937_(new TickTask(level.m_7654_().m_129921_(), () -> {
            // Bedrock is placed only if the broken block left air; any other block means something
            // else replaced it.
            if (level.m_8055_(pos).m_60795_()) {
                // Place bedrock until the restore
                level.m_7731_(pos, Blocks.f_50752_.m_49966_(), 3);
                scheduleRestore(level, dim, pos, original, key, blockId, ticks);
            } else {
                // Something else already changed the block
                PENDING.remove(key);
                // The ore still standing means another handler cancelled the break: the tag comes
                // back, and the drop entry that the LOWEST handler never took is cleared.
                if (level.m_8055_(pos).m_60713_(original.m_60734_())) {
                    TaggedBlockManager.get().forceTag(dim, pos, original);
                    PENDING_DROPS.remove(key);
                }
            }
        }));
    }

    private static void scheduleRestore(
            ServerLevel level, ResourceKey<Level> dim,
            BlockPos pos, BlockState original,
            String key, String blockId) {

        // Ticks are read again from config, so changes made since the break take effect.
        int ticks = OreConfigManager.get().getTicksFor(blockId);
        if (ticks < 0) {
            PENDING.remove(key);
            return;
        }
        scheduleRestore(level, dim, pos, original, key, blockId, ticks);
    }

    private static void scheduleRestore(
            ServerLevel level, ResourceKey<Level> dim,
            BlockPos pos, BlockState original,
            String key, String blockId, int ticks) {

        // Waits on a separate thread at 50 ms per tick, so the delay is wall-clock time and does
        // not follow server lag; 200 ticks is about 10 s. A daemon, so it never holds up exit.
        Thread restore = new Thread(() -> {
            try {
                Thread.sleep(ticks * 50L);
            } catch (InterruptedException ignored) {}

            // All world access and map changes are passed back to the server thread; queued, so a
            // stopped server never runs them here.
            level.m_7654_().m_6937_(new TickTask(level.m_7654_().m_129921_(), () -> {
                // The block is restored only if it is still the bedrock placed here; if a player
                // changed it, the tag stays consumed.
                if (level.m_8055_(pos).m_60713_(Blocks.f_50752_)) {
                    // Restore the original block state
                    level.m_7731_(pos, original, 3);

                    TaggedBlockManager.get().forceTag(dim, pos, original);
                    SelvoVan.LOGGER.debug(
                            "Restored {} at {} in {}", blockId, pos, dim.m_135782_());
                }
                // Removed whether or not the restore happened, so the position can be tracked
                // again.
                PENDING.remove(key);
            }));
        }, "SelvoVan-Restore-" + key);
        restore.setDaemon(true);
        restore.start();
    }
}
