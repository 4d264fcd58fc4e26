// Stand-in for Minecraft's JumpControl (class_1334): records that the mob wants to jump.
package net.minecraft;

public class class_1334 {
    private boolean active;

    public void method_6233() {
        active = true;
    }
}
