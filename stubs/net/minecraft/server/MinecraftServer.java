// Stand-in for Minecraft's server: not the game's code (see README). One level per dimension,
// a world folder, and a task queue that each tick runs before posting ServerTickEvent. Its
// thread is the one that made it.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer {
    private final Path worldDir;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final List<ServerLevel> levels;
    /**
     * The creating thread counts as the server thread; the game runs its server on a thread of its
     * own.
     */
    private final Thread thread = Thread.currentThread();
    private boolean runningTasks;
    private int tickCount;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        levels = List.of(level("overworld"), level("the_nether"), level("the_end"));
    }

    private ServerLevel level(String dimension) {
        return new ServerLevel(this, new ResourceKey<>(new ResourceLocation(dimension)));
    }

    /** As the game's: on the server thread, outside its queued tasks, the task runs at once. */
    public void execute(Runnable task) {
        if (Thread.currentThread() == thread && !runningTasks) task.run();
        else tasks.add(task);
    }

    /** Always queues, from any thread. */
    public void m_6937_(TickTask task) { tasks.add(task); }

    public int m_129921_() { return tickCount; }

    public Iterable<ServerLevel> m_129785_() { return levels; }

    public ServerLevel m_129783_() { return levels.get(0); }

    public Path m_129843_(LevelResource resource) {
        return worldDir.resolve(resource.path).normalize();
    }

    /** One server tick, on the caller's thread: the queued tasks, then START and END. */
    public void tick() {
        runningTasks = true;
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        runningTasks = false;
        tickCount++;
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
