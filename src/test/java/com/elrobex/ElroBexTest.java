/*
 * Drives the mod end to end on the stub server: tests feed it console lines or ticks, then check
 * the captured standard output, ModConfig's list, PlayerDataManager's records and the two JSON
 * files. Both files are relative to the working directory and shared by every test, so each test
 * starts by clearing them.
 */
package com.elrobex;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;

import static com.elrobex.PlayerDataManager.getEffectTimers;
import static com.elrobex.PlayerDataManager.isNewPlayer;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

class ElroBexTest {

    static final Path CONFIG = Path.of("config", "elrobex_effects.json");
    static final Path DATA = Path.of("world", "elrobex_playerdata.json");
    /**
     * Built the same way the stub player derives its UUID, so these keys match the players who
     * join as alice and bob.
     */
    static final UUID ALICE = UUID.nameUUIDFromBytes("OfflinePlayer:alice".getBytes());
    static final UUID BOB = UUID.nameUUIDFromBytes("OfflinePlayer:bob".getBytes());

    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final MinecraftServer server = new MinecraftServer();

    @BeforeEach
    void start() throws Exception {
        // Resetting both players empties the map that an earlier test left.
        PlayerDataManager.resetPlayer(ALICE);
        PlayerDataManager.resetPlayer(BOB);
        // Files.delete throws when the file is absent, so the file must exist at this point.
        Files.delete(DATA);
        Files.deleteIfExists(CONFIG);
        // ModConfig.load keeps the current list when no file exists, so without this an earlier
        // test's effects would survive the reload below.
        ModConfig.effects.clear();
        // Autoflush sends each println straight into the buffer that run and tick read back.
        System.setOut(new PrintStream(out, true, UTF_8));
        server.load("com.elrobex.ElroBex", "com.elrobex.ModCommands");
    }

    // Runs console lines, or ticks, and returns what they printed.
    String run(String... lines) {
        out.reset();
        for (String line : lines) server.run(line);
        return out.toString(UTF_8);
    }

    String tick(int ticks) {
        out.reset();
        for (int i = 0; i < ticks; i++) server.tick();
        return out.toString(UTF_8);
    }

    @Test
    void commonSetupReadsTheEffectFile() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "[{\"effectId\": \"minecraft:speed\", \"durationMinutes\": 5}]");
        // A second load posts common setup again, this time with the file in place.
        new MinecraftServer().load("com.elrobex.ElroBex");
        assertEquals(5, ModConfig.effects.get(0).durationMinutes);
    }

    @Test
    void addStoresNamespacedIdsInTheFile() throws Exception {
        // The colon needs quotes, because the stub's unquoted strings allow no colon.
        assertTrue(run("elrobex add speed 5", "elrobex add \"minecraft:night_vision\" 2").endsWith("Total effects: §e2\n"));
        assertEquals("minecraft:speed", ModConfig.effects.get(0).effectId);
        assertTrue(Files.readString(CONFIG).contains("\"minecraft:night_vision\""));
    }

    @Test
    void refusedCommandsChangeNothing() {
        run("elrobex add speed 5", "join alice");
        assertTrue(run("elrobex add sped 5").contains("Unknown effect"));
        run("elrobex add haste 0", "as alice elrobex clear");
        assertEquals(1, ModConfig.effects.size());
        assertFalse(isNewPlayer(ALICE));
    }

    @Test
    void newPlayerIsRecordedAndWelcomed() throws Exception {
        run("elrobex add speed 5", "elrobex add night_vision 2");
        assertEquals("[alice] §aWelcome! You received: §eSpeed §a(5min) §eNight vision §a(2min)\n", run("join alice"));
        // Minutes are kept as seconds: 5 becomes 300 and 2 becomes 120.
        assertEquals(Map.of("minecraft:speed", 300L, "minecraft:night_vision", 120L), getEffectTimers(ALICE));
        assertTrue(Files.readString(DATA).contains(ALICE.toString()));
    }

    @Test
    void joinWithNoEffectsKeepsThePlayerNewAndRejoinReadsTheirFileRecord() throws Exception {
        run("join alice", "leave alice", "elrobex add speed 5");
        assertTrue(isNewPlayer(ALICE));
        // The hand-written record gives haste 7 while the config now lists speed, so the values
        // below can only come from the file.
        Files.writeString(DATA, "{\"" + ALICE + "\": {\"minecraft:haste\": 7}}");
        assertEquals("", run("join alice"));
        assertEquals(Map.of("minecraft:haste", 7L), getEffectTimers(ALICE));
    }

    @Test
    void everyTwentiethEndTickAppliesEachRunningEffectAndCountsDown() {
        run("elrobex add speed 1", "elrobex add haste 2", "join alice");
        // Start-phase ticks are posted here by hand, and the silence over the next 19 full ticks
        // shows that they do not drive the countdown.
        for (int i = 0; i < 40; i++) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, server));
        }
        assertEquals("", tick(19));
        // Pieces minus one counts the matches, and the newline after the last started keeps the
        // final piece non-empty, so split drops nothing.
        assertEquals(2, tick(1).split("started").length - 1);
        // Another join keeps alice's timers.
        run("join bob");
        // One countdown so far: 60 went to 59 and 120 went to 119 seconds.
        assertEquals(Map.of("minecraft:speed", 59L, "minecraft:haste", 119L), getEffectTimers(ALICE));
        // Speed's last application comes at 60 seconds and runs out 3 seconds later, for good.
        assertTrue(tick(63 * 20).endsWith("speed ended\n"));
        assertFalse(tick(120 * 20).contains("started"));
    }

    @Test
    void clearEmptiesTheListAndForgetsOnlinePlayersOnly() throws Exception {
        run("elrobex add speed 5", "join alice", "join bob", "leave bob");
        assertEquals("§aCleared all new player effects.\n", run("elrobex clear"));
        // Gson writes an empty list as [] even with pretty printing.
        assertEquals("[]", Files.readString(CONFIG));
        // Bob left before the clear, so only alice, who is online, becomes new again.
        assertTrue(ModConfig.effects.isEmpty() && isNewPlayer(ALICE) && !isNewPlayer(BOB));
    }

    @Test
    void resetForgetsAnOnlinePlayerAndTellsThem() {
        run("elrobex add speed 5", "join alice", "join bob", "leave bob");
        assertTrue(run("elrobex reset alice").contains("[alice] §aYour new player status has been reset"));
        assertEquals("No player was found\n", run("elrobex reset bob"));
        assertTrue(isNewPlayer(ALICE) && !isNewPlayer(BOB));
    }
}
