// Stand-in for a Minecraft server with Forge: it loads the mods, ticks, and runs console lines.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class MinecraftServer {

    private final List<ServerPlayer> players = new ArrayList<>();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static void main(String[] modClasses) throws Exception {
        MinecraftServer server = new MinecraftServer();
        server.load(modClasses);
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        // Twenty ticks a second, each after the waiting console lines.
        while (true) {
            long nextTick = System.currentTimeMillis() + 50;
            while (console.ready()) {
                if (!server.run(console.readLine())) return;
            }
            server.tick();
            Thread.sleep(Math.max(0, nextTick - System.currentTimeMillis()));
        }
    }

    // Loads the mods as Forge does, on new buses.
    public void load(String... modClasses) throws ReflectiveOperationException {
        MinecraftForge.EVENT_BUS = new IEventBus();
        FMLJavaModLoadingContext.modEventBus = new IEventBus();
        for (String name : modClasses) {
            Class<?> mod = Class.forName(name);
            if (mod.isAnnotationPresent(Mod.class)) mod.getConstructor().newInstance();
            if (mod.isAnnotationPresent(Mod.EventBusSubscriber.class)) MinecraftForge.EVENT_BUS.register(mod);
        }
        FMLJavaModLoadingContext.modEventBus.post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    // Runs one console line; false once it is stop. A player runs commands as no operator.
    public boolean run(String line) {
        String[] words = line.trim().split(" ", 3);
        try {
            switch (words[0]) {
                case "stop" -> {
                    return false;
                }
                case "join" -> {
                    // Joining with a name already online adds a second entry here, whereas the
                    // game disconnects the earlier login.
                    ServerPlayer player = new ServerPlayer(words[1]);
                    players.add(player);
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
                }
                // Posts no logout event, unlike Forge, which fires PlayerLoggedOutEvent.
                case "leave" -> players.remove(getPlayer(words[1]));
                case "as" -> {
                    // The source here holds no player entity, only level 0, unlike a real player's
                    // source.
                    getPlayer(words[1]);
                    dispatcher.execute(words[2], new CommandSourceStack(this, 0));
                }
                default -> dispatcher.execute(line.trim().replaceFirst("^/", ""), new CommandSourceStack(this, 4));
            }
        } catch (CommandSyntaxException e) {
            System.out.println(e.getMessage());
        }
        return true;
    }

    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        players.forEach(ServerPlayer::tick);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }

    public PlayerList m_6846_() {
        return new PlayerList(players);
    }

    public ServerPlayer getPlayer(String name) throws CommandSyntaxException {
        for (ServerPlayer player : players) {
            if (player.m_7755_().getString().equals(name)) return player;
        }
        throw new CommandSyntaxException("No player was found");
    }

    // The players online, by the accessor m_11314_.
    public record PlayerList(List<ServerPlayer> m_11314_) {
    }
}
