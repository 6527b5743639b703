/*
 * Keeps client settings in one lazily created instance, stored as pretty-printed JSON in
 * "angyhelper.json" in the Fabric config directory. load reads or creates that file, and
 * ensureDefaults repairs out-of-range values after every load. UI code writes the public fields
 * directly and then calls save to write the whole object back. Read failures fall back to
 * defaults, and write failures are swallowed with no report.
 */
package com.telvenex.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.loader.api.FabricLoader;

@Environment(EnvType.CLIENT)
public final class AngyHelperConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("angyhelper.json");

    /**
     * Shared by get, load and save. Each load replaces the object, so references obtained before a
     * reload keep the old values.
     */
    private static AngyHelperConfig instance;

    /**
     * Gson builds the object through the no-argument constructor and then sets only keys present
     * in the file, so a missing key keeps its initializer value.
     */
    public int uiX = 10;
    public int uiY = 10;
    public boolean enabled = true;

    public boolean summarizeMiningLoot = true;
    public boolean interceptGemFindMessages = false;
    public boolean interceptPetDropMessages = false;
    public boolean hideServerTips = false;
    public int miningLootSummarySeconds = 15;
    public boolean highlightBrokenItems = true;
    public boolean highlightUnusableWool = true;
    public TimerAlignment timerAlignment = TimerAlignment.LEFT;
    /**
     * Maps a timer label to its 1-based display rank. Map.of has no defined iteration order, so
     * the ranks, not insertion order, carry the ordering.
     */
    public Map<String, Integer> timerOrder = new LinkedHashMap<>(Map.of(
        "Flower", 1,
        "Wool", 2,
        "Terracotta", 3,
        "Mushroom Stem", 4
    ));

    private AngyHelperConfig() {
    }

    /**
     * Any first call, including from save, triggers load, so callers never see null.
     */
    public static AngyHelperConfig get() {
        if (instance == null) {
            load();
        }

        return instance;
    }

    /**
     * A missing file is created with defaults right away. An empty file makes Gson return null,
     * which is replaced by a fresh default object.
     */
    public static void load() {
        if (!Files.exists(CONFIG_PATH)) {
            instance = new AngyHelperConfig();
            instance.ensureDefaults();
            save();
            return;
        }

        try (BufferedReader reader = Files.newBufferedReader(CONFIG_PATH)) {
            AngyHelperConfig loaded = GSON.fromJson(reader, AngyHelperConfig.class);
            instance = loaded == null ? new AngyHelperConfig() : loaded;
            instance.ensureDefaults();
        } catch (Exception ignored) {
            instance = new AngyHelperConfig();
            instance.ensureDefaults();
        }
    }

    /**
     * Runs after every load path. A stored seconds value of 0 or -5 becomes 15, and a null or
     * empty order map is rebuilt with the four default ranks.
     */
    private void ensureDefaults() {
        if (miningLootSummarySeconds < 1) {
            miningLootSummarySeconds = 15;
        }

        if (timerOrder == null || timerOrder.isEmpty()) {
            timerOrder = new LinkedHashMap<>(Map.of(
                "Flower", 1,
                "Wool", 2,
                "Terracotta", 3,
                "Mushroom Stem", 4
            ));
        }
    }

    public static void save() {
        // Going through get means saving before any load first loads or creates the config, then
        // writes it.
        AngyHelperConfig config = get();
        try {
            // Creates the config directory if it does not exist yet, so the first write does not
            // fail on a missing parent.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (BufferedWriter writer = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(config, writer);
            }
        } catch (Exception ignored) {
        }
    }

    @Environment(EnvType.CLIENT)
    public enum TimerAlignment {
        LEFT,
        CENTER,
        RIGHT
    }
}
