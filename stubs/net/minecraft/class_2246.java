// Stand-in for Minecraft's Blocks (class_2246): the blocks of the flat stand-in world and the sign the mod places.
package net.minecraft;

public final class class_2246 {
    public static final class_2248 AIR = new class_2248("air", false);
    public static final class_2248 STONE = new class_2248("stone", true);
    public static final class_2323 OAK_DOOR = new class_2323("oak_door");
    public static final class_2248 field_10121 = new class_2248("oak_sign", false);

    private class_2246() {
    }
}
