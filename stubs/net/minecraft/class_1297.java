// Stand-in for Minecraft's Entity (class_1297): position, motion, rotation, age, synced data, removal and saving.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    private static int nextId;

    public final class_1299<?> type;
    public final int id = ++nextId;
    public boolean field_5976;
    public int field_6008;
    public int field_6012;
    public boolean field_6037;
    public float yaw;
    public float pitch;
    protected final class_2945 field_6011;
    private final class_1937 world;
    private final UUID uuid = UUID.randomUUID();
    private class_243 pos = new class_243(0, 0, 0);
    private class_243 velocity = new class_243(0, 0, 0);
    private boolean removed;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222();
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected void method_5693(class_2945.class_9222 builder) {
    }

    public String displayName() {
        return class_7923.field_41177.getId(type) + "#" + id;
    }

    public void method_5773() {
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public class_1937 method_37908() {
        return world;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_243 method_19538() {
        return pos;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public class_2338 method_24515() {
        return class_2338.method_49638(pos);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        this.pos = new class_243(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18800(double x, double y, double z) {
        this.velocity = new class_243(x, y, z);
    }

    /** Moves by the motion; the stand-in world has no collisions. */
    public void method_5784(class_1313 type, class_243 motion) {
        this.pos = pos.method_1019(motion);
    }

    public double method_5858(class_1297 other) {
        return pos.method_1020(other.pos).method_1027();
    }

    /** Yaw 0 looks towards +z; pitch above 0 looks down. */
    public class_243 method_5828(float tickDelta) {
        // tickDelta is ignored and the current yaw and pitch are used, where Minecraft blends the
        // previous and current rotation by it.
        double yawRad = Math.toRadians(yaw);
        double pitchRad = Math.toRadians(pitch);
        return new class_243(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    public class_2350 method_5735() {
        class_2350[] byQuarter = {class_2350.SOUTH, class_2350.WEST, class_2350.NORTH, class_2350.EAST};
        return byQuarter[class_3532.method_15357(yaw / 90.0 + 0.5) & 3];
    }

    public boolean method_7325() {
        return false;
    }

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        if (!removed) {
            removed = true;
            world.removeEntity(this);
        }
    }

    public boolean method_5810() {
        return true;
    }

    public boolean method_5863() {
        return false;
    }

    public boolean method_30948() {
        return false;
    }

    public void method_5652(class_2487 nbt) {
    }

    public void method_5749(class_2487 nbt) {
    }

    public class_2487 writeNbt() {
        // Only the custom data from method_5652 is saved; Minecraft's writeNbt also stores
        // position, motion, rotation and UUID.
        class_2487 nbt = new class_2487();
        method_5652(nbt);
        return nbt;
    }

    public void readNbt(class_2487 nbt) {
        // Likewise only method_5749 runs; Minecraft's readNbt also restores position, motion,
        // rotation and UUID.
        method_5749(nbt);
    }
}
