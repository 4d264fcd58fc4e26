// Stand-in for Minecraft's Style (class_2583): formatting plus click and hover events, immutable.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_2583(List<class_124> formatting, class_2558 clickEvent, class_2568 hoverEvent) {
    public class_2583() {
        this(List.of(), null, null);
    }

    public class_2583 withFormatting(class_124 added) {
        // Each call appends, so repeated or clashing formattings all stay in the list. Minecraft's
        // Style sets one flag per modifier and lets a new colour replace the old one.
        List<class_124> all = new ArrayList<>(formatting);
        all.add(added);
        return new class_2583(List.copyOf(all), clickEvent, hoverEvent);
    }

    public class_2583 method_10958(class_2558 click) {
        return new class_2583(formatting, click, hoverEvent);
    }

    public class_2583 method_10949(class_2568 hover) {
        return new class_2583(formatting, clickEvent, hover);
    }
}
