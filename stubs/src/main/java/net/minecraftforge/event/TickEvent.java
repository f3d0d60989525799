// Stand-in for Forge's TickEvent.
package net.minecraftforge.event;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.eventbus.api.Event;

public class TickEvent {

    public enum Phase { START, END }

    /**
     * Forge's version also exposes the side and tick type.
     */
    public static class ServerTickEvent implements Event {

        public final Phase phase;
        private final MinecraftServer server;

        public ServerTickEvent(Phase phase, MinecraftServer server) {
            this.phase = phase;
            this.server = server;
        }

        public MinecraftServer getServer() {
            return server;
        }
    }
}
