/*
 * Holds the mod's tunable settings as mutable static fields that other code reads directly, and
 * persists them as a properties file in the Fabric config directory. load parses each key, using
 * the field's current value as the fallback, and clamps numeric keys into fixed ranges. It then
 * rewrites the file so it lists every key with its effective value. toggle and setPreset change
 * fields in memory and then call save, which writes the same full key set. Code that reads the
 * fields before load runs sees the compiled-in defaults.
 */
package com.lorlafen.config;

import com.lorlafen.SixSevenEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

public final class SixtySevenConfig {
    /**
     * These initial values also act as fallbacks in load: a missing or unparsable key keeps
     * whatever value the field holds at that moment.
     */
    public static boolean chatMessages = true;
    public static boolean jumpscares = true;
    public static boolean doors = true;
    public static boolean signs = true;
    /**
     * load clamps this to 20..30000, and the presets set it between 1000 and 9000.
     */
    public static int spawnFrequency = 4800;
    public static float jumpscareVolume = 8.0F;
    /**
     * The entity compares observe and chase durations against its per-mode age counter; load
     * clamps both to 40..2400 and the jumpscare duration to 10..200.
     */
    public static int observeDurationTicks = 240;
    public static int chaseDurationTicks = 180;
    public static int jumpscareDurationTicks = 30;

    /**
     * Checked by both damage paths in the entity, the regular attack and the major jumpscare,
     * before any damage is applied.
     */
    public static boolean canDamage = true;
    public static float attackDamage = 3.0F;
    public static float maxHealth = 100.0F;
    /**
     * These percentages are clamped to 0..100 on load; the entity compares screamerChanceInChase
     * against a roll drawn with bound 100.
     */
    public static int combatChance = 10;
    public static int chaseChance = 40;
    public static int screamerChanceInChase = 50;
    public static boolean multiplayerDualTarget = true;
    public static boolean leaveHalfHeart = false;

    private SixtySevenConfig() {
    }

    public static void save() {
        writeValues(configPath());
    }

    public static void load() {
        Path path = configPath();
        Properties properties = new Properties();
        // A missing file is not an error: properties stays empty, every field keeps its current
        // value, and the final write records those values.
        if (Files.exists(path)) {
            try (InputStream stream = Files.newInputStream(path)) {
                properties.load(stream);
            } catch (IOException exception) {
                // After a read error the warning is logged and parsing continues with whatever
                // properties holds, falling back key by key.
                SixSevenEntity.LOGGER.warn("Could not read 67 Entity config, using defaults.", exception);
            }
        }

        chatMessages = bool(properties, "chatMessages", chatMessages);
        jumpscares = bool(properties, "jumpscares", jumpscares);
        doors = bool(properties, "doors", doors);
        signs = bool(properties, "signs", signs);
        // Each numeric key is clamped into its range. For example, spawnFrequency=5 becomes 20 and
        // 99999 becomes 30000, while non-numeric text keeps the current value.
        spawnFrequency = integer(properties, "spawnFrequency", spawnFrequency, 20, 30000);
        jumpscareVolume = floating(properties, "jumpscareVolume", jumpscareVolume, 0.1F, 64.0F);
        observeDurationTicks = integer(properties, "observeDurationTicks", observeDurationTicks, 40, 2400);
        chaseDurationTicks = integer(properties, "chaseDurationTicks", chaseDurationTicks, 40, 2400);
        jumpscareDurationTicks = integer(properties, "jumpscareDurationTicks", jumpscareDurationTicks, 10, 200);
        canDamage = bool(properties, "canDamage", canDamage);
        attackDamage = floating(properties, "attackDamage", attackDamage, 0.5F, 20.0F);
        maxHealth = floating(properties, "maxHealth", maxHealth, 10.0F, 1000.0F);
        combatChance = integer(properties, "combatChance", combatChance, 0, 100);
        chaseChance = integer(properties, "chaseChance", chaseChance, 0, 100);
        screamerChanceInChase = integer(properties, "screamerChanceInChase", screamerChanceInChase, 0, 100);
        multiplayerDualTarget = bool(properties, "multiplayerDualTarget", multiplayerDualTarget);
        leaveHalfHeart = bool(properties, "leaveHalfHeart", leaveHalfHeart);
        // Rewriting after loading normalizes the file: clamped values replace out-of-range ones,
        // and keys absent from the file are added with their current values.
        writeValues(path);
    }

    private static Path configPath() {
        // The path is resolved again on each call from Fabric's config directory; the file name is
        // fixed.
        return FabricLoader.getInstance().getConfigDir().resolve("lorlafen.properties");
    }

    /**
     * Names are matched case-insensitively, and both "dual" and "multiplayer" flip the same flag.
     * An unknown name returns false without saving, and a null name throws NullPointerException
     * from toLowerCase.
     */
    public static boolean toggle(String name) {
        switch (name.toLowerCase()) {
            case "chat" -> chatMessages = !chatMessages;
            case "jumpscares" -> jumpscares = !jumpscares;
            case "doors" -> doors = !doors;
            case "signs" -> signs = !signs;
            case "damage" -> canDamage = !canDamage;
            case "halfheart" -> leaveHalfHeart = !leaveHalfHeart;
            case "dual", "multiplayer" -> multiplayerDualTarget = !multiplayerDualTarget;
            default -> {
                return false;
            }
        }
        save();
        return true;
    }

    /**
     * A preset overwrites only these six fields; the toggles, attackDamage, maxHealth,
     * observeDurationTicks and screamerChanceInChase keep their values. "normal" restores the
     * compiled-in values of the six fields, and an unknown name returns false with nothing saved.
     */
    public static boolean setPreset(String name) {
        switch (name.toLowerCase()) {
            case "quiet" -> {
                spawnFrequency = 9000;
                combatChance = 5;
                chaseChance = 30;
                chaseDurationTicks = 160;
                jumpscareDurationTicks = 25;
                jumpscareVolume = 5.0F;
            }
            case "normal" -> {
                spawnFrequency = 4800;
                combatChance = 10;
                chaseChance = 40;
                chaseDurationTicks = 180;
                jumpscareDurationTicks = 30;
                jumpscareVolume = 8.0F;
            }
            case "scary" -> {
                spawnFrequency = 2400;
                combatChance = 15;
                chaseChance = 50;
                chaseDurationTicks = 220;
                jumpscareDurationTicks = 35;
                jumpscareVolume = 12.0F;
            }
            case "insane" -> {
                spawnFrequency = 1000;
                combatChance = 25;
                chaseChance = 60;
                chaseDurationTicks = 280;
                jumpscareDurationTicks = 40;
                jumpscareVolume = 18.0F;
            }
            default -> {
                return false;
            }
        }
        save();
        return true;
    }

    /**
     * Writes the current values; write failures are only logged, so in-memory settings still apply
     * for the session.
     */
    private static void writeValues(Path path) {
        // A fresh Properties is filled with every field each time, so a save never keeps stale
        // keys from an earlier file.
        Properties properties = new Properties();
        properties.setProperty("chatMessages", String.valueOf(chatMessages));
        properties.setProperty("jumpscares", String.valueOf(jumpscares));
        properties.setProperty("doors", String.valueOf(doors));
        properties.setProperty("signs", String.valueOf(signs));
        properties.setProperty("spawnFrequency", String.valueOf(spawnFrequency));
        properties.setProperty("jumpscareVolume", String.valueOf(jumpscareVolume));
        properties.setProperty("observeDurationTicks", String.valueOf(observeDurationTicks));
        properties.setProperty("chaseDurationTicks", String.valueOf(chaseDurationTicks));
        properties.setProperty("jumpscareDurationTicks", String.valueOf(jumpscareDurationTicks));
        properties.setProperty("canDamage", String.valueOf(canDamage));
        properties.setProperty("attackDamage", String.valueOf(attackDamage));
        properties.setProperty("maxHealth", String.valueOf(maxHealth));
        properties.setProperty("combatChance", String.valueOf(combatChance));
        properties.setProperty("chaseChance", String.valueOf(chaseChance));
        properties.setProperty("screamerChanceInChase", String.valueOf(screamerChanceInChase));
        properties.setProperty("multiplayerDualTarget", String.valueOf(multiplayerDualTarget));
        properties.setProperty("leaveHalfHeart", String.valueOf(leaveHalfHeart));
        try {
            // The config directory is created if absent before the file is opened; newOutputStream
            // replaces any existing content.
            Files.createDirectories(path.getParent());
            try (OutputStream stream = Files.newOutputStream(path)) {
                properties.store(stream, "67 Entity horror mod config");
            }
        } catch (IOException exception) {
            SixSevenEntity.LOGGER.warn("Could not write 67 Entity config.", exception);
        }
    }

    private static boolean bool(Properties properties, String key, boolean fallback) {
        // Boolean.parseBoolean treats only "true" (in any case) as true. Any other text, such as
        // "yes" or "1", reads as false instead of falling back.
        return Boolean.parseBoolean(properties.getProperty(key, String.valueOf(fallback)));
    }

    private static int integer(Properties properties, String key, int fallback, int min, int max) {
        try {
            int value = Integer.parseInt(properties.getProperty(key, String.valueOf(fallback)));
            // Clamping happens after a successful parse. For example, combatChance=150 yields 100
            // and -5 yields 0.
            return Math.max(min, Math.min(max, value));
        } catch (NumberFormatException ignored) {
            // Only unparsable text reaches this branch, and it returns the field's current value
            // without clamping.
            return fallback;
        }
    }

    private static float floating(Properties properties, String key, float fallback, float min, float max) {
        try {
            // This follows the same parse-then-clamp rule as integer. For example,
            // jumpscareVolume=100 becomes 64.0 and 0 becomes 0.1.
            float value = Float.parseFloat(properties.getProperty(key, String.valueOf(fallback)));
            return Math.max(min, Math.min(max, value));
        } catch (NumberFormatException ignored) {
            return fallback;
        }
    }
}
