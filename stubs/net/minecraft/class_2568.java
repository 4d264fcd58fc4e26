// Stand-in for Minecraft's HoverEvent (class_2568): what hovering over a text part shows.
package net.minecraft;

public class class_2568 {
    private final Object value;

    public <T> class_2568(class_5247<T> action, T value) {
        // The action is dropped here, unlike Minecraft's HoverEvent, which keeps it.
        this.value = value;
    }

    public static final class class_5247<T> {
        public static final class_5247<class_2561> field_24342 = new class_5247<>(); // show text
    }
}
