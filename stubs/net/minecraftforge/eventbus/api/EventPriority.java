// Stand-in for Forge's EventPriority: not Forge's code (see README). Listeners run in this order.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
