// Stand-in for Minecraft's BlockState (class_2680): a block with its property values, immutable.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2680 {
    private final class_2248 block;
    private final Map<class_2769<?>, Comparable<?>> properties;

    class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> properties) {
        this.block = block;
        this.properties = properties;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26212(class_1937 world, class_2338 pos) {
        // The world and position are ignored, so solidity here is fixed per block, while
        // Minecraft's check depends on the block's shape at that place.
        return block.solid;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!properties.containsKey(property)) {
            throw new IllegalArgumentException(block.name + " has no property " + property.name());
        }
        return (T) properties.get(property);
    }

    public <T extends Comparable<T>> class_2680 method_11657(class_2769<T> property, T value) {
        method_11654(property);
        Map<class_2769<?>, Comparable<?>> changed = new HashMap<>(properties);
        changed.put(property, value);
        // Each call makes a new state, and this class keeps identity equality, so two states with
        // equal values never compare equal here, unlike Minecraft's shared states.
        return new class_2680(block, Map.copyOf(changed));
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder(block.name);
        properties.forEach((property, value) -> out.append('[').append(property.name()).append('=').append(value).append(']'));
        return out.toString();
    }
}
