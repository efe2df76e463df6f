// Stand-in for Forge's MinecraftForge: not Forge's code (see README).
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    /** The game's events: server ticks, block breaks, server start and stop. */
    public static final IEventBus EVENT_BUS = new EventBus();
}
