// Stand-in for Minecraft's Identifier (class_2960): "namespace:path" with the game's character rules.
package net.minecraft;

public record class_2960(String namespace, String path) {
    /** Null when either part has a character the game does not allow; no namespace means "minecraft". */
    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new class_2960(namespace, path) : null;
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
