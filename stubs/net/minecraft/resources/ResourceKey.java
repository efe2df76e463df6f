// Stand-in for Minecraft's ResourceKey: not the game's code (see README).
package net.minecraft.resources;

public final class ResourceKey<T> {
    private final ResourceLocation location;

    /**
     * Only the location is kept; the game's keys also hold their registry name.
     */
    public ResourceKey(ResourceLocation location) { this.location = location; }

    public ResourceLocation m_135782_() { return location; }
}
