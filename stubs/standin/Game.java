// Stand-in for the game's launcher: loads the mod through the stand-in Fabric Loader, starts the integrated
// server, reads typed lines until "stop" and prints one line per thing the player would see or hear.
package standin;

import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.server.MinecraftServer;

public final class Game {
    /** Every line printed since the last clear, for tests to read. */
    public static final List<String> OUTPUT = new ArrayList<>();
    private static final Map<String, Set<String>> SOUNDS = new HashMap<>();
    private static boolean echo;

    private Game() {
    }

    public static void print(String line) {
        OUTPUT.add(line);
        if (echo) {
            System.out.println(line);
        }
    }

    public static boolean hasAsset(String path) {
        return Game.class.getClassLoader().getResource(path) != null;
    }

    /** Vanilla sounds always exist; a mod's must be named in its sounds.json on the class path. */
    public static boolean soundDefined(class_2960 id) {
        // Any minecraft: id counts as defined here, even one the game lacks; the game reports
        // unknown ids in every namespace.
        return id.namespace().equals("minecraft") || SOUNDS.computeIfAbsent(id.namespace(), namespace -> {
            InputStream stream = Game.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/sounds.json");
            if (stream == null) {
                return Set.of();
            }
            return JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject().keySet();
        }).contains(id.path());
    }

    /** Runs the mod's entrypoints (once per JVM) and starts a fresh server. */
    public static MinecraftServer start() {
        FabricLoader.launch();
        return new MinecraftServer();
    }

    public static void main(String[] args) throws IOException {
        echo = true;
        MinecraftServer server = start();
        class_310 client = class_310.method_1551();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.strip().equals("stop"); line = input.readLine()) {
            if (line.isBlank()) {
                continue;
            }
            print("> " + line.strip());
            server.execute(line.strip());
            client.renderFrame(server.method_30002());
            client.frame.forEach(Game::print);
        }
    }
}
