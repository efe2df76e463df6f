// Stand-in for Forge's IEventBus: not Forge's code (see README).
package net.minecraftforge.eventbus.api;

public interface IEventBus {
    /** Takes the static @SubscribeEvent methods of a class. */
    void register(Object target);

    /** Calls the listeners whose parameter type fits, in priority order; true if cancelled. */
    boolean post(Object event);
}
