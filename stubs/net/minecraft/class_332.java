// Stand-in for Minecraft's DrawContext (class_332): records each HUD texture drawn, with its position and size.
package net.minecraft;

public class class_332 {
    private final class_310 client;

    class_332(class_310 client) {
        this.client = client;
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        client.record("[HUD] " + texture + " at " + x + "," + y + " size " + width + "x" + height, texture);
    }
}
