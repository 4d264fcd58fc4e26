// Stand-in for Minecraft's EntityType (class_1299): makes entities of one kind and holds their default attributes.
package net.minecraft;

public class class_1299<T extends class_1297> {
    private final class_4049<T> factory;
    /** Set by FabricDefaultAttributeRegistry; a living entity of this type starts with these. */
    public class_5132 defaultAttributes;

    public class_1299(class_4049<T> factory) {
        this.factory = factory;
    }

    public T method_5883(class_1937 world) {
        return factory.create(this, world);
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
