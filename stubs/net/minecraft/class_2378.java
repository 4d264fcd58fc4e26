// Stand-in for Minecraft's Registry (class_2378): entries by identifier, in registration order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // This stub never freezes. Minecraft's registries refuse new entries once they are frozen
        // after startup.
        if (registry.entries.putIfAbsent(id, entry) != null) {
            throw new IllegalStateException("Duplicate registration of " + id);
        }
        return entry;
    }

    public T get(class_2960 id) {
        return entries.get(id);
    }

    public class_2960 getId(T entry) {
        for (Map.Entry<class_2960, T> pair : entries.entrySet()) {
            if (pair.getValue() == entry) {
                return pair.getKey();
            }
        }
        return null;
    }
}
