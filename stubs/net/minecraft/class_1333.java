// Stand-in for Minecraft's LookControl (class_1333): records what the mob looks at.
package net.minecraft;

public class class_1333 {
    private class_1297 target;

    public void method_6226(class_1297 target, float maxYawChange, float maxPitchChange) {
        this.target = target;
    }
}
