/*
 * Keeps per-player effect timers in a static in-memory map from UUID string to a map of effect id
 * and remaining seconds, mirrored as pretty-printed JSON under a "world" directory resolved
 * against the process working directory. load only fills the map while it is empty, so after the
 * first successful load memory wins over the file. initNewPlayer, resetPlayer and
 * clearEffectFromAll save at once, while tickDown saves only inside a short window each minute. A
 * player counts as new exactly when the map has no key for their UUID.
 */
package com.elrobex;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.UUID;

public class PlayerDataManager {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String DATA_FILE = "elrobex_playerdata.json";

    // Map: UUID -> { "minecraft:speed" : remainingSeconds }
    private static Map<String, Map<String, Long>> playerData = new HashMap<>();

    private static Path getDataPath() {
        return Paths.get("world", DATA_FILE);
    }

    public static void load() {
        Path path = getDataPath();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                // The type token keeps the nested generic types, so the parsed values come back as
                // Long remaining seconds.
                Type type = new TypeToken<Map<String, Map<String, Long>>>(){}.getType();
                Map<String, Map<String, Long>> loaded = GSON.fromJson(reader, type);
                // Only an empty map is replaced, as a filled one is newer than the file. A file
                // that parses to null, such as an empty one, changes nothing.
                if (loaded != null && playerData.isEmpty()) playerData = loaded;
            } catch (IOException e) {
                ElroBex.LOGGER.error("Failed to load player data", e);
            }
        }
    }

    public static void save() {
        Path path = getDataPath();
        try {
            // Creates the "world" directory when missing so the first save does not fail on a
            // fresh setup.
            Files.createDirectories(path.getParent());
            // The default writer options truncate the existing file, so each save replaces the
            // whole content with the current map.
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(playerData, writer);
            }
        } catch (IOException e) {
            ElroBex.LOGGER.error("Failed to save player data", e);
        }
    }

    public static boolean isNewPlayer(UUID uuid) {
        // A player whose timers have all reached 0 still has a key, so they are not new and
        // receive nothing again.
        return !playerData.containsKey(uuid.toString());
    }

    public static void initNewPlayer(UUID uuid) {
        Map<String, Long> effectTimers = new HashMap<>();
        for (ModConfig.EffectEntry entry : ModConfig.effects) {
            // Multiplying by 60L keeps large minute counts from overflowing int; 10 minutes
            // stores 600 seconds.
            effectTimers.put(entry.effectId, entry.durationMinutes * 60L);
        }
        playerData.put(uuid.toString(), effectTimers);
        save();
    }

    public static Map<String, Long> getEffectTimers(UUID uuid) {
        // The fallback empty map is not stored, so changes made to it are not kept.
        return playerData.getOrDefault(uuid.toString(), new HashMap<>());
    }

    public static void tickDown(UUID uuid) {
        String key = uuid.toString();
        Map<String, Long> timers = playerData.get(key);
        if (timers == null) return;

        // Timers stop at 0 instead of going negative, for example 1 becomes 0 and 0 stays 0.
        for (String effectId : new HashSet<>(timers.keySet())) {
            long remaining = timers.getOrDefault(effectId, 0L);
            if (remaining > 0) {
                timers.put(effectId, remaining - 1);
            }
        }
        playerData.put(key, timers);
        // Save only during the first second of each wall-clock minute
        if (System.currentTimeMillis() % 60000 < 1000) save();
    }

    public static boolean hasAnyTimeLeft(UUID uuid) {
        Map<String, Long> timers = getEffectTimers(uuid);
        // An empty map yields false, so players with no entry or only expired timers report no
        // time left.
        return timers.values().stream().anyMatch(t -> t > 0);
    }

    // Reset a specific player (admin command)
    public static void resetPlayer(UUID uuid) {
        playerData.remove(uuid.toString());
        save();
    }

    // Remove one effect's timer from every player
    public static void clearEffectFromAll(String effectId) {
        // Removing from each player's inner map leaves the player's key in place, so they still
        // count as not new.
        for (Map<String, Long> timers : playerData.values()) {
            timers.remove(effectId);
        }
        save();
    }
}
