/*
 * Mod entry point that registers the join and tick handlers on the game event bus as soon as the
 * mod is constructed, and defers loading the effect configuration to the common setup phase.
 */
package com.elrobex;

import com.mojang.logging.LogUtils;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(ElroBex.MOD_ID)
public class ElroBex {

    public static final String MOD_ID = "elrobex";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ElroBex() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        modEventBus.addListener(this::commonSetup);

        // Each handler is a single instance registered by object, so its non-static fields, such
        // as the tick counter, persist across events.
        MinecraftForge.EVENT_BUS.register(new NewPlayerEventHandler());
        MinecraftForge.EVENT_BUS.register(new NewPlayerTickHandler());
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("ElroBex mod loaded!");
        ModConfig.load();
    }
}
