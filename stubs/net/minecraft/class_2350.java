// Stand-in for Minecraft's Direction (class_2350): the four horizontal directions the sources use.
package net.minecraft;

/**
 * Minecraft's Direction also has DOWN and UP ahead of these, so each ordinal here is two lower.
 */
public enum class_2350 {
    NORTH(0, -1),
    SOUTH(0, 1),
    WEST(-1, 0),
    EAST(1, 0);

    private final int offsetX;
    private final int offsetZ;

    class_2350(int offsetX, int offsetZ) {
        this.offsetX = offsetX;
        this.offsetZ = offsetZ;
    }

    public int method_10148() {
        return offsetX;
    }

    public int method_10165() {
        return offsetZ;
    }

    public class_2350 method_10153() {
        return switch (this) {
            case NORTH -> SOUTH;
            case SOUTH -> NORTH;
            case WEST -> EAST;
            case EAST -> WEST;
        };
    }
}
