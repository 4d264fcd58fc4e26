// Stand-in for Minecraft's BlockEntity (class_2586): extra data kept for one block.
package net.minecraft;

public class class_2586 {
    protected final class_2338 pos;

    public class_2586(class_2338 pos) {
        this.pos = pos;
    }

    /** Saving is the world's business; the stand-in world keeps everything in memory. */
    public void method_5431() {
    }
}
