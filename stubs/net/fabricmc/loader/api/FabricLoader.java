// Stand-in for Fabric Loader: reads fabric.mod.json from the class path and runs its entrypoints, once per JVM.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

public final class FabricLoader {
    /** Names the game folder; the working directory when unset. */
    public static final String GAME_DIR_PROPERTY = "game.dir";
    private static final FabricLoader INSTANCE = new FabricLoader();
    private static boolean launched;

    private FabricLoader() {
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getConfigDir() {
        return Path.of(System.getProperty(GAME_DIR_PROPERTY, "")).toAbsolutePath().resolve("config");
    }

    /** Creates each "main" entrypoint and calls onInitialize, then each "client" one and onInitializeClient. */
    public static synchronized void launch() {
        if (launched) {
            return;
        }
        launched = true;
        // Only the first fabric.mod.json on the class path is read; Fabric Loader runs the
        // entrypoints of every mod.
        try (Reader reader = new InputStreamReader(FabricLoader.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            JsonObject entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
            for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) create(name.getAsString())).onInitialize();
            }
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) create(name.getAsString())).onInitializeClient();
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Could not read fabric.mod.json", exception);
        }
    }

    private static Object create(String className) {
        try {
            // Only a public no-argument constructor is used; Fabric's default adapter also takes
            // Class::member names of static fields and methods.
            return Class.forName(className).getConstructor().newInstance();
        } catch (ReflectiveOperationException exception) {
            throw new IllegalStateException("Could not create entrypoint " + className, exception);
        }
    }
}
