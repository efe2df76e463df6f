// Stand-in for Forge's RegistryObject: not Forge's code (see README).
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

/**
 * get: null when unregistered; Forge throws.
 */
public class RegistryObject<T> {
    private final ResourceLocation id;
    private final ForgeRegistry<? super T> registry;

    RegistryObject(ResourceLocation id, ForgeRegistry<? super T> registry) {
        this.id = id;
        this.registry = registry;
    }

    /** The registered entry, looked up by its id. */
    @SuppressWarnings("unchecked")
    public T get() { return (T) registry.getValue(id); }
}
