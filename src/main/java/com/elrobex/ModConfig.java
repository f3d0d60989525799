/*
 * Keeps the effects list in a public static field and mirrors it to a pretty-printed JSON array at
 * config/elrobex_effects.json. load replaces the list from the file when one exists. addEffect and
 * clearEffects change the list and then rewrite the whole file, so calling either before load
 * overwrites the file with the in-memory list alone.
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
import java.util.ArrayList;
import java.util.List;

/**
 * The effects that each new player receives, in memory and in a JSON file.
 */
public class ModConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE = "elrobex_effects.json";

    /**
     * Callers read this directly, and load assigns a new list rather than filling this one, so a
     * reference kept from before load goes stale.
     */
    public static List<EffectEntry> effects = new ArrayList<>();

    public static class EffectEntry {
        public String effectId;
        public int durationMinutes;

        public EffectEntry(String effectId, int durationMinutes) {
            this.effectId = effectId;
            this.durationMinutes = durationMinutes;
        }
    }

    private static Path getConfigPath() {
        // This is a relative path, resolved against the process working directory.
        return Paths.get("config", CONFIG_FILE);
    }

    public static void load() {
        Path path = getConfigPath();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                Type type = new TypeToken<List<EffectEntry>>(){}.getType();
                List<EffectEntry> loaded = GSON.fromJson(reader, type);
                // A file that parses to null, such as an empty one, leaves the current list
                // unchanged.
                if (loaded != null) effects = loaded;
            } catch (IOException e) {
                // A malformed file throws Gson's unchecked JsonSyntaxException, which this catch
                // does not stop.
                ElroBex.LOGGER.error("Failed to load effect config", e);
            }
        }
    }

    private static void save() {
        Path path = getConfigPath();
        try {
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(effects, writer);
            }
        } catch (IOException e) {
            // A failed save is only logged, which leaves the list and the file out of step.
            ElroBex.LOGGER.error("Failed to save effect config", e);
        }
    }

    public static void addEffect(String effectId, int minutes) {
        effects.add(new EffectEntry(effectId, minutes));
        save();
    }

    public static void clearEffects() {
        effects.clear();
        save();
    }
}
