// Stand-in for Minecraft's SoundEvents (class_3417): the one vanilla sound the mod plays.
package net.minecraft;

public final class class_3417 {
    public static final class_3414 field_15115 = class_3414.method_47908(class_2960.method_12829("entity.player.attack.strong"));

    private class_3417() {
    }
}
