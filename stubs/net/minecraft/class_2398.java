// Stand-in for Minecraft's ParticleTypes (class_2398): the particles the mod spawns.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11237 = new class_2394("large_smoke");
    public static final class_2394 field_11251 = new class_2394("smoke");
    public static final class_2394 field_17430 = new class_2394("campfire_cosy_smoke");
    public static final class_2394 field_22246 = new class_2394("soul");

    private class_2398() {
    }
}
