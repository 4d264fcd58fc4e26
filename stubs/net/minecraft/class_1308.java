// Stand-in for Minecraft's MobEntity (class_1308): goals, navigation, look and jump control of a mob.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    public int field_6194;
    protected final class_1355 field_6201 = new class_1355();
    private final class_1408 navigation = new class_1408();
    private final class_1333 lookControl = new class_1333();
    private final class_1334 jumpControl = new class_1334();

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        method_5959();
    }

    public static class_5132.class_5133 method_26828() {
        // Only these two attributes are built, where Minecraft's version also carries every
        // attribute of a living entity.
        return new class_5132.class_5133()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23717, 16.0);
    }

    protected void method_5959() {
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public class_1333 method_5988() {
        return lookControl;
    }

    public class_1334 method_5993() {
        return jumpControl;
    }
}
