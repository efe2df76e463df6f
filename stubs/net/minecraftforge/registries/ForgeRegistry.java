// Stand-in for Forge's registry: not Forge's code (see README). Ids to entries and back.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> {
    private final Map<ResourceLocation, V> byId = new HashMap<>();
    private final Map<V, ResourceLocation> ids = new IdentityHashMap<>();

    public void register(String id, V value) {
        ResourceLocation key = new ResourceLocation(id);
        byId.put(key, value);
        ids.put(value, key);
    }

    /** Null where the entry is not registered. */
    public ResourceLocation getKey(V value) { return ids.get(value); }

    /** Null where nothing is registered under the id. */
    public V getValue(ResourceLocation id) { return byId.get(id); }
}
