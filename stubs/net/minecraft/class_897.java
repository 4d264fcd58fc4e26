// Stand-in for Minecraft's EntityRenderer (class_897): draws one kind of entity; by default only what the frustum holds.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    protected final class_898 field_4676;
    protected float field_4673;

    protected class_897(class_5617.class_5618 context) {
        this.field_4676 = context.dispatcher();
    }

    public boolean method_3933(T entity, class_4604 frustum, double x, double y, double z) {
        // Only the frustum decides here; the game first asks the entity whether it is within its
        // own render distance.
        return frustum.isVisible(entity);
    }

    /** The name tag the game draws here is not part of the stand-in. */
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
    }

    public abstract class_2960 method_3931(T entity);
}
