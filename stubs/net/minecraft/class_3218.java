// Stand-in for Minecraft's ServerWorld (class_3218): the world on the server, which ticks and spawns particles.
package net.minecraft;

import java.util.Collections;
import java.util.List;

import net.minecraft.server.MinecraftServer;
import standin.Game;

public class class_3218 extends class_1937 {
    public class_3218(MinecraftServer server) {
        super(server);
    }

    public Iterable<class_1297> method_27909() {
        return Collections.unmodifiableList(entities);
    }

    public int method_14199(class_2394 particle, double x, double y, double z, int count, double deltaX, double deltaY, double deltaZ, double speed) {
        Game.print(String.format("[Particles] %d x %s at (%.2f, %.2f, %.2f)", count, particle.name(), x, y, z));
        // Returns count here; Minecraft returns how many players were sent the particles.
        return count;
    }

    /** One tick: the time moves on by 1, then every entity ages and ticks. */
    public void tick() {
        timeOfDay++;
        for (class_1297 entity : List.copyOf(entities)) {
            if (!entity.method_31481()) {
                entity.field_6012++;
                entity.method_5773();
            }
        }
    }
}
