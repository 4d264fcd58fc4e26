// Stand-in for Minecraft's PlayerManager (class_3324): the players in the server's worlds.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3324 {
    private final MinecraftServer server;

    public class_3324(MinecraftServer server) {
        this.server = server;
    }

    public List<class_3222> method_14571() {
        // This list is built anew from the worlds' entities on each call, whereas Minecraft's
        // PlayerManager keeps one list of joined players and returns it.
        List<class_3222> players = new ArrayList<>();
        for (class_3218 world : server.method_3738()) {
            for (class_1297 entity : world.method_27909()) {
                if (entity instanceof class_3222 player) {
                    players.add(player);
                }
            }
        }
        return players;
    }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 player : method_14571()) {
            if (player.method_5667().equals(uuid)) {
                return player;
            }
        }
        return null;
    }
}
