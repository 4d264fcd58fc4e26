/*
 * Gives every test a freshly started game with default settings and helpers to type lines, advance
 * ticks and find the mod's entities. The game folder is set once per class, before any server
 * starts. Each test then starts a server and takes its player and world. The first start's config
 * file is remembered and written back before later tests, so settings changed by one test do not
 * leak into the next. Output is cleared last, so each test sees only its own lines.
 */
package com.lorlafen;

import com.lorlafen.config.SixtySevenConfig;
import com.lorlafen.entity.LorlaFenEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import standin.Game;

/** Starts the stand-in game as a player would: the loader runs the mod once, then each test gets a fresh server and default settings. */
abstract class GameTestSupport {
    /**
     * Contents of the config file after the first server start in this JVM; later starts restore
     * it and reload it.
     */
    private static String defaultConfig;
    protected MinecraftServer server;
    protected class_3222 player;
    protected class_3218 world;

    @BeforeAll
    static void pointGameFolderAtTemporaryFolder() throws IOException {
        // Only sets the folder if none is set, so a folder given on the command line is kept.
        if (System.getProperty(FabricLoader.GAME_DIR_PROPERTY) == null) {
            System.setProperty(FabricLoader.GAME_DIR_PROPERTY, Files.createTempDirectory("lorlafen-game").toString());
        }
    }

    @BeforeEach
    void startServer() throws IOException {
        server = Game.start();
        player = server.player;
        world = server.method_30002();
        // The first start leaves the config as the loader wrote it; later starts overwrite
        // whatever earlier tests saved.
        if (defaultConfig == null) {
            defaultConfig = Files.readString(configFile());
        } else {
            Files.writeString(configFile(), defaultConfig);
            SixtySevenConfig.load();
        }
        Game.OUTPUT.clear();
    }

    static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("lorlafen.properties");
    }

    /** Runs one typed line and returns what it printed. */
    List<String> type(String line) {
        Game.OUTPUT.clear();
        server.execute(line);
        // Copies the output so lines printed later do not change the returned list.
        return List.copyOf(Game.OUTPUT);
    }

    void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
        }
    }

    List<LorlaFenEntity> entities() {
        List<LorlaFenEntity> found = new ArrayList<>();
        // Scans every entity in the world and keeps only the mod's own; the list is rebuilt on
        // each call.
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof LorlaFenEntity sixtySeven) {
                found.add(sixtySeven);
            }
        }
        return found;
    }

    LorlaFenEntity onlyEntity() {
        List<LorlaFenEntity> found = entities();
        if (found.size() != 1) {
            throw new AssertionError("Expected one 67 entity, found " + found.size());
        }
        return found.get(0);
    }

    /**
     * Matches substrings, so callers can check a line by a distinctive part, such as a sound id
     * without its exact volume.
     */
    static boolean printed(List<String> output, String part) {
        return output.stream().anyMatch(line -> line.contains(part));
    }
}
