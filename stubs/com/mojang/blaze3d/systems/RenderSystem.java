// Stand-in for Blaze3D's RenderSystem: render state only; blending is recorded, nothing is computed.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private static boolean blend;

    private RenderSystem() {
    }

    /**
     * Only records a flag; Blaze3D's also switches OpenGL blending on.
     */
    public static void enableBlend() {
        blend = true;
    }

    public static void disableBlend() {
        blend = false;
    }
}
