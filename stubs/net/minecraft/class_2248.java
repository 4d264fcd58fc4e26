// Stand-in for Minecraft's Block (class_2248): a named block, solid or not, with a default state.
package net.minecraft;

import java.util.Map;

public class class_2248 {
    final String name;
    final boolean solid;
    private final class_2680 defaultState;

    public class_2248(String name, boolean solid) {
        this(name, solid, Map.of());
    }

    protected class_2248(String name, boolean solid, Map<class_2769<?>, Comparable<?>> properties) {
        this.name = name;
        this.solid = solid;
        this.defaultState = new class_2680(this, properties);
    }

    public class_2680 method_9564() {
        return defaultState;
    }
}
