// Stand-in for Minecraft's DoorBlock (class_2323): a one-block door that is open or closed.
package net.minecraft;

import java.util.Map;

public class class_2323 extends class_2248 {
    public static final class_2769<Boolean> field_10945 = new class_2769<>("open");

    public class_2323(String name) {
        // Only open here; Minecraft's door also has facing, half, hinge and powered.
        super(name, false, Map.of(field_10945, false));
    }
}
