// Stand-in for Minecraft's client (MinecraftClient, class_310): a 1920 x 1080 window whose player is the server's,
// as in single player. Each frame renders the entities that have a renderer, then the HUD, and records every
// texture drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import standin.Game;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_1309 field_1724;
    /** What the last frame drew, one line per quad or HUD texture. */
    public final List<String> frame = new ArrayList<>();
    private final class_1041 window = new class_1041(1920, 1080);
    private final class_898 renderDispatcher = new class_898();
    private final Map<class_1299<?>, class_897<class_1297>> renderers = new HashMap<>();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1041 method_22683() {
        return window;
    }

    /** The camera is at the player's feet, turned with the player; the matrix stack starts at each entity. */
    @SuppressWarnings("unchecked")
    public void renderFrame(class_3218 world) {
        frame.clear();
        if (field_1724 == null) {
            return;
        }
        renderDispatcher.method_24197().rotationY((float) Math.toRadians(-field_1724.yaw));
        class_243 camera = field_1724.method_19538();
        class_4604 frustum = new class_4604(camera);
        for (class_1297 entity : world.method_27909()) {
            class_5617<class_1297> factory = (class_5617<class_1297>) EntityRendererRegistry.get(entity.type);
            if (factory == null) {
                continue;
            }
            class_897<class_1297> renderer = renderers.computeIfAbsent(entity.type, type -> factory.create(new class_5617.class_5618(renderDispatcher)));
            if (renderer.method_3933(entity, frustum, camera.field_1352, camera.field_1351, camera.field_1350)) {
                class_4587 matrices = new class_4587();
                matrices.method_22904(entity.method_23317(), entity.method_23318(), entity.method_23321());
                // Light is fixed at full brightness and the partial tick at 1 here; Minecraft
                // passes the light at the entity and the frame's progress between ticks.
                renderer.method_3936(entity, entity.yaw, 1.0F, matrices, layer -> new QuadRecorder(layer.texture()), 0xF000F0);
            }
        }
        class_332 context = new class_332(this);
        HudRenderCallback.EVENT.listeners().forEach(callback -> callback.onHudRender(context, new class_9779()));
    }

    void record(String line, class_2960 texture) {
        if (!Game.hasAsset("assets/" + texture.namespace() + "/" + texture.path())) {
            frame.add("[Warning] Missing texture: " + texture);
        }
        frame.add(line);
    }

    /** Takes the vertices of a quad as the matrix places them, and records the quad's size and centre. */
    private final class QuadRecorder implements class_4588 {
        private final class_2960 texture;
        private final List<Vector3f> corners = new ArrayList<>();

        QuadRecorder(class_2960 texture) {
            this.texture = texture;
        }

        @Override
        public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
            corners.add(matrix.transformPosition(x, y, z, new Vector3f()));
            if (corners.size() == 4) {
                Vector3f centre = new Vector3f();
                corners.forEach(centre::add);
                centre.div(4.0F);
                record(String.format("[Frame] %s quad %.2f x %.2f at (%.2f, %.2f, %.2f)", texture,
                        corners.get(0).distance(corners.get(1)), corners.get(1).distance(corners.get(2)), centre.x, centre.y, centre.z), texture);
                corners.clear();
            }
            return this;
        }

        @Override
        public class_4588 method_1336(int red, int green, int blue, int alpha) {
            return this;
        }

        @Override
        public class_4588 method_22913(float u, float v) {
            return this;
        }

        @Override
        public class_4588 method_22922(int overlay) {
            return this;
        }

        @Override
        public class_4588 method_60803(int light) {
            return this;
        }

        @Override
        public class_4588 method_22914(float x, float y, float z) {
            return this;
        }
    }
}
