// Stand-in for Minecraft's EntityNavigation (class_1408): records where the mob was sent; no path finding.
package net.minecraft;

public class class_1408 {
    private class_243 goal;

    public boolean method_6335(class_1297 target, double speed) {
        return method_6337(target.method_23317(), target.method_23318(), target.method_23321(), speed);
    }

    public boolean method_6337(double x, double y, double z, double speed) {
        goal = new class_243(x, y, z);
        return true;
    }

    public boolean method_6357() {
        // Once sent, never idle again here; Minecraft's is idle when the path ends.
        return goal == null;
    }
}
