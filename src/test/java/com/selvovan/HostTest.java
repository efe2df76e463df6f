package com.selvovan;

import com.selvovan.config.OreConfigManager;
import com.selvovan.config.SelvoVanConfig;
import com.selvovan.config.TaggedBlockManager;

import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Loads the mod once, as Forge does, and gives each test a fresh config and a started server. */
abstract class HostTest {

    /**
     * Static, so the mod is constructed and its handlers are registered once per test JVM, not
     * once per test.
     */
    private static boolean loaded;

    @TempDir Path world;
    MinecraftServer server;
    ServerLevel level;

    @BeforeEach
    void startServer() {
        if (!loaded) {
            new SelvoVan();
            MinecraftForge.EVENT_BUS.register(SelvoVanEventHandler.class);
            MinecraftForge.EVENT_BUS.register(TaggedBlockManager.class);
            loaded = true;
        }
        // Tests may turn the mod off, so each test turns it back on.
        SelvoVanConfig.ENABLED.set(true);
        // Every test starts with a single iron ore entry that regrows after 2 ticks and has no
        // bonus drop.
        config("minecraft:iron_ore,2");
        // @TempDir gives each test a new world folder, so no tags file carries over from another
        // test.
        server = new MinecraftServer(world);
        level = server.m_129783_();
        // Posted after the level is fetched; this start is when TaggedBlockManager loads this
        // world's tags.
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
    }

    @AfterEach
    void stopServer() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
    }

    /** Sets the config's ore entries as a config file would hold them. */
    static void config(String... entries) {
        SelvoVanConfig.ORE_ENTRIES.set(List.of(entries));
        // Setting the spec value alone does not change OreConfigManager; the reload makes it read
        // the new list.
        OreConfigManager.get().reload();
    }

    /** Breaks the block as the game does: the event first, then, unless cancelled, air. */
    void breakBlock(BlockPos pos) {
        // post returns true when a handler cancelled the break, and then the block stays.
        if (!MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos))))
            level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
    }

    /** Ticks the server until done, for at most the given time; false if it never was. */
    boolean tickUntil(long millis, BooleanSupplier done) throws InterruptedException {
        // The condition is checked after each tick, with 10 ms between ticks; time runs out in
        // wall time, not in ticks.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) {
            server.tick();
            if (done.getAsBoolean()) return true;
        }
        return false;
    }
}
