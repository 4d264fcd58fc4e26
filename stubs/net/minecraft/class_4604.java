// Stand-in for Minecraft's Frustum (class_4604): what the camera sees, here everything within 128 blocks.
package net.minecraft;

public class class_4604 {
    private final class_243 camera;

    public class_4604(class_243 camera) {
        this.camera = camera;
    }

    public boolean isVisible(class_1297 entity) {
        return entity.method_19538().method_1020(camera).method_1027() <= 128.0 * 128.0;
    }
}
