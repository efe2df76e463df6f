// Stand-in for Minecraft's TickTask: not the game's code (see README). A task for the server's
// queue, with the tick it was made on.
package net.minecraft.server;

public class TickTask implements Runnable {
    private final Runnable runnable;

    /**
     * The tick is dropped; the game's TickTask keeps it.
     */
    public TickTask(int tick, Runnable runnable) { this.runnable = runnable; }

    @Override public void run() { runnable.run(); }
}
