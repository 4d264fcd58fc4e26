// Stand-in for Minecraft's MutableText (class_5250): literal text with a style and appended parts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

public class class_5250 implements class_2561 {
    private final String text;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = new class_2583();

    class_5250(String text) {
        this.text = text;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        return method_27694(style -> style.withFormatting(formatting));
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 formatting : formattings) {
            method_27692(formatting);
        }
        return this;
    }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    /** What the player reads; a clickable part is followed by its command in parentheses. */
    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(text);
        if (style.clickEvent() != null) {
            out.append('(').append(style.clickEvent().value()).append(')');
        }
        siblings.forEach(out::append);
        return out.toString();
    }
}
