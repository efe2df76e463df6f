// Stand-in for Minecraft's ResourceLocation: not the game's code (see README).
package net.minecraft.resources;

import net.minecraft.ResourceLocationException;

public final class ResourceLocation {
    private final String namespace, path;

    public ResourceLocation(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]*") || !path.matches("[a-z0-9/._-]*"))
            throw new ResourceLocationException("Non [a-z0-9_.-] character in " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    /** "ns:path"; without a ':' the namespace is "minecraft". */
    public ResourceLocation(String id) {
        // A leading ':' gives an empty namespace here; the game uses "minecraft" then.
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft",
             id.substring(id.indexOf(':') + 1));
    }

    /** Parses, or returns null where the id is not valid. */
    public static ResourceLocation m_135820_(String id) {
        try { return new ResourceLocation(id); } catch (ResourceLocationException e) { return null; }
    }

    @Override public boolean equals(Object o) {
        return o instanceof ResourceLocation r && r.namespace.equals(namespace) && r.path.equals(path);
    }
    @Override public int hashCode() { return toString().hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}
