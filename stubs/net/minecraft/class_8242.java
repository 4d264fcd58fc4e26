// Stand-in for Minecraft's SignText (class_8242): the four lines of one side of a sign, immutable.
package net.minecraft;

import java.util.Arrays;

public class class_8242 {
    private final class_2561[] messages;

    public class_8242() {
        this(new class_2561[] {class_2561.method_43470(""), class_2561.method_43470(""), class_2561.method_43470(""), class_2561.method_43470("")});
    }

    private class_8242(class_2561[] messages) {
        this.messages = messages;
    }

    public class_8242 method_49857(int line, class_2561 message) {
        class_2561[] changed = messages.clone();
        changed[line] = message;
        return new class_8242(changed);
    }

    @Override
    public String toString() {
        return String.join(" / ", Arrays.stream(messages).map(String::valueOf).toList());
    }
}
