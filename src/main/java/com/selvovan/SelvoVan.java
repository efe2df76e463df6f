/*
 * Constructed once by the mod loader, it wires the mod into Forge: the item register is bound to
 * the mod event bus so the Rebirth Core gets registered, the common config spec is handed to the
 * loading context, and the network channel is set up. REBIRTH_CORE is only a handle, and its get()
 * gives the item once registration has run.
 */
package com.selvovan;

import com.selvovan.config.SelvoVanConfig;
import com.selvovan.item.RebirthCoreItem;
import com.selvovan.network.PacketHandler;

import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ore Rebirth — the mod class Forge constructs. It registers the Rebirth Core, the config and
 * the network channel; the @Mod.EventBusSubscriber classes are registered by the loader.
 */
@Mod(SelvoVan.MODID)
public class SelvoVan {

    public static final String MODID = "selvovan";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    private static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    public static final RegistryObject<Item> REBIRTH_CORE =
            ITEMS.register("rebirth_core", RebirthCoreItem::new);

    public SelvoVan() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        // Without this binding the rebirth_core entry is never added to the item registry, and
        // REBIRTH_CORE.get() has nothing to return.
        ITEMS.register(modBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SelvoVanConfig.SPEC);
        PacketHandler.register();
    }
}
