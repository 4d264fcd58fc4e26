// Stand-in for Minecraft's EntityRenderDispatcher (class_898): holds the camera's rotation.
package net.minecraft;

import org.joml.Quaternionf;

public class class_898 {
    private final Quaternionf rotation = new Quaternionf();

    public Quaternionf method_24197() {
        // This is always the identity rotation here, while the game's rotation follows the camera.
        return rotation;
    }
}
