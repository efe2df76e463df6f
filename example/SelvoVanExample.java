// The example: plays the game's part around the mod on the stand-in host (stubs/), one line a
// step. Start: mvn -B -q compile exec:java [-Dexec.args=WORLD_FOLDER]

import com.selvovan.SelvoVan;
import com.selvovan.SelvoVanEventHandler;
import com.selvovan.config.OreConfigManager;
import com.selvovan.config.TaggedBlockManager;
import com.selvovan.network.PacketHandler;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

public class SelvoVanExample {

    public static void main(String[] args) throws Exception {
        // 1. Load the mod as Forge does
        new SelvoVan();
        // The @Mod.EventBusSubscriber classes are registered by hand here, as the loader would.
        // Without this, no break, start or stop event reaches them.
        MinecraftForge.EVENT_BUS.register(SelvoVanEventHandler.class);
        MinecraftForge.EVENT_BUS.register(TaggedBlockManager.class);
        Item core = SelvoVan.REBIRTH_CORE.get();
        System.out.println("1. Loaded selvovan: selvovan:rebirth_core is a " + core.getClass().getSimpleName());

        // 2. Start the server on a world folder
        Files.createDirectories(Path.of("target"));
        // With no argument, each run gets a fresh folder under target, so it starts with no tags
        // file.
        Path world = args.length > 0 ? Path.of(args[0]) : Files.createTempDirectory(Path.of("target"), "world-");
        // A given folder that does not exist yet is created; an existing one is kept as it is.
        Files.createDirectories(world);
        MinecraftServer server = new MinecraftServer(world);
        // Posted only once the server exists, so TaggedBlockManager reads this world's tags before
        // the print.
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(server));
        System.out.println("2. Server started on " + world + " with " + TaggedBlockManager.get().getAllTags().size() + " tags");

        // 3. Open the config screen with the Rebirth Core in the air, and add stone from the add bar;
        // the player is an operator, so the server takes the screen's packets
        PacketHandler.INSTANCE.sender = new ServerPlayer(4);
        // A client-side level in the server's own dimension, so the client and server uses below
        // look at the same block position.
        Level client = new Level(server.m_129783_().m_46472_(), true, null);
        Player player = new Player(new ItemStack(core, 1));
        // Using the core in the air is what opens the config screen.
        core.m_7203_(client, player, InteractionHand.MAIN_HAND);
        Screen screen = Minecraft.m_91087_().screen;
        // The add bar of the 640x360 GUI: the screen's panel starts at (140, 43)
        type(screen, 160, 253, "minecraft:stone");
        type(screen, 370, 253, "40");
        // Second row (y = 275): drop id, then chance at x = 300 and amount at x = 345.
        type(screen, 160, 283, "minecraft:diamond");
        type(screen, 300, 283, "100");
        type(screen, 345, 283, "2");
        // The Add button (buttons at y = 297); it adds the entry and saves it to the config.
        screen.m_6375_(160, 300, 0);
        // Twice the GUI size, 1280x720, to match the scale of 2 given to GuiGraphics.
        BufferedImage image = new BufferedImage(Minecraft.GUI_WIDTH * 2, Minecraft.GUI_HEIGHT * 2, BufferedImage.TYPE_INT_ARGB);
        screen.m_88315_(new GuiGraphics(image, 2), 0, 0, 0);
        File png = new File("target/config-screen.png");
        ImageIO.write(image, "png", png);
        // The Close button, so the print below shows no open screen.
        screen.m_6375_(460, 300, 0);
        System.out.println("3. " + screen.getClass().getSimpleName() + " added minecraft:stone: "
                + OreConfigManager.get().getTicksFor("minecraft:stone") + " ticks, bonus drop "
                + Arrays.toString(OreConfigManager.get().getDropInfo("minecraft:stone"))
                + "; saved " + png + "; open screen now: " + Minecraft.m_91087_().screen);

        // 4. Place stone and use the Rebirth Core on it, client side then server side
        ServerLevel level = server.m_129783_();
        BlockPos pos = new BlockPos(10, 64, -3);
        level.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        // The stone goes into both levels, because each use below reads the block from its own
        // level.
        client.m_7731_(pos, Blocks.f_50069_.m_49966_(), 3);
        // The client use comes first, then the server use, as in the game; only the server side
        // tags the block.
        System.out.println("4. Client use: " + core.m_6225_(new UseOnContext(client, player, pos))
                + ", server use: " + core.m_6225_(new UseOnContext(level, player, pos))
                + ", message: " + player.lastMessage().getString());

        // 5. Break it as the game does, then tick every 50 ms until it is back or 10 s pass
        System.out.print("5. " + level.m_8055_(pos) + " broken: ");
        // The event comes before the block turns to air, as in HostTest.breakBlock, but a
        // cancelled break is not checked here.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, pos, level.m_8055_(pos)));
        level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        System.out.println(level.m_8055_(pos));
        BlockState last = level.m_8055_(pos);
        int drops = 0;
        long end = System.currentTimeMillis() + 10_000;
        // The loop ends as soon as stone is back, or after 10 s of wall time.
        for (int tick = 1; System.currentTimeMillis() < end && !last.m_60713_(Blocks.f_50069_); tick++) {
            Thread.sleep(50);
            server.tick();
            if (level.m_8055_(pos) != last) System.out.println("   tick " + tick + ": " + (last = level.m_8055_(pos)));
            // drops counts the entities already printed, so each new drop is printed once.
            for (; drops < level.entities().size(); drops++)
                System.out.println("   tick " + tick + ": dropped " + level.entities().get(drops).stack);
        }

        // 6. Stop the server and show the tags file
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        // Stopping the server writes the tags file, so the file read next holds the final tags.
        System.out.println("6. Server stopped; " + world.resolve("selvovan-tags.json") + ":");
        System.out.println(Files.readString(world.resolve("selvovan-tags.json")));
    }

    /** Clicks a box of the screen, then types into it. */
    private static void type(Screen screen, int x, int y, String text) {
        screen.m_6375_(x, y, 0);
        for (char c : text.toCharArray()) screen.m_5534_(c, 0);
    }
}
