// Stand-in for Forge's FMLJavaModLoadingContext: it hands a mod its mod bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {

    // The server sets a new mod bus, as the game bus, at each start.
    public static IEventBus modEventBus;

    public static FMLJavaModLoadingContext get() {
        return new FMLJavaModLoadingContext();
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
