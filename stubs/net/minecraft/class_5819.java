// Stand-in for Minecraft's Random (class_5819): a seedable random source over java.util.Random.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private final Random random = new Random();

    /** Lets a test fix the sequence. */
    public void setSeed(long seed) {
        random.setSeed(seed);
    }

    /** Both bounds inclusive. */
    public int method_39332(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    public long method_43055() {
        return random.nextLong();
    }

    public float method_43057() {
        return random.nextFloat();
    }

    public double method_43058() {
        return random.nextDouble();
    }
}
