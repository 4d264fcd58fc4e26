// Stand-in for Minecraft's World (class_1937): a flat world (solid below y = 64, air above) with its time,
// blocks, block entities, entities and sounds.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.MinecraftServer;
import standin.Game;

public abstract class class_1937 {
    public static final int GROUND_Y = 64;
    public final class_5819 field_9229 = new class_5819();
    /**
     * Always false here, so code runs as on the server; Minecraft sets it true in a client's
     * world.
     */
    public final boolean field_9236 = false;
    public long timeOfDay;
    protected final List<class_1297> entities = new ArrayList<>();
    private final MinecraftServer server;
    private final class_8109 damageSources = new class_8109();
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();

    protected class_1937(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public long method_8532() {
        return timeOfDay;
    }

    public class_5819 method_8409() {
        return field_9229;
    }

    public class_8109 method_48963() {
        return damageSources;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        if (state != null) {
            return state;
        }
        return (pos.method_10264() < GROUND_Y ? class_2246.STONE : class_2246.AIR).method_9564();
    }

    public boolean method_22347(class_2338 pos) {
        return method_8320(pos).method_26204() == class_2246.AIR;
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    /** The height just above the highest block that is not air in that column. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        // The heightmap type is ignored and a fixed range is scanned; Minecraft reads the chosen
        // heightmap.
        for (int y = 319; y >= -64; y--) {
            if (!method_22347(new class_2338(x, y, z))) {
                return y + 1;
            }
        }
        return -64;
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2338 key = pos.method_10062();
        // flags are ignored, so no neighbour updates or client sync happen, unlike Minecraft.
        blocks.put(key, state);
        blockEntities.remove(key);
        if (state.method_26204() == class_2246.field_10121) {
            blockEntities.put(key, new class_2625(key));
        }
        Game.print("[Block] " + key + ": " + state);
        return true;
    }

    public boolean method_8649(class_1297 entity) {
        entities.add(entity);
        Game.print("[Spawn] " + entity.displayName() + " at " + entity.method_19538());
        return true;
    }

    void removeEntity(class_1297 entity) {
        entities.remove(entity);
        Game.print("[Remove] " + entity.displayName() + " at " + entity.method_19538());
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        if (!Game.soundDefined(sound.id())) {
            Game.print("[Warning] Missing sound for event: " + sound.id());
        }
        Game.print(String.format("[Sound] %s %s volume %.2f pitch %.2f at %s", sound.id(), category, volume, pitch, pos));
    }

    /** The nearest player who is not a spectator, closer than the distance, or null. */
    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        class_1657 closest = null;
        // A negative distance squares to a positive limit here; in Minecraft a negative distance
        // means no limit.
        double closestSq = maxDistance * maxDistance;
        for (class_1297 other : entities) {
            if (other instanceof class_1657 player && !player.method_7325() && player.method_5858(entity) < closestSq) {
                closest = player;
                closestSq = player.method_5858(entity);
            }
        }
        return closest;
    }
}
