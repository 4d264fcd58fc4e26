// Stand-in for Minecraft's SignBlockEntity (class_2625): the front and back text of a sign.
package net.minecraft;

import standin.Game;

public class class_2625 extends class_2586 {
    private class_8242 front = new class_8242();
    private class_8242 back = new class_8242();

    public class_2625(class_2338 pos) {
        super(pos);
    }

    public class_8242 method_49843(boolean front) {
        return front ? this.front : this.back;
    }

    public boolean method_49840(class_8242 text, boolean front) {
        if (front) {
            this.front = text;
        } else {
            this.back = text;
        }
        Game.print("[Sign] " + pos + (front ? " front: " : " back: ") + text);
        // This stub always returns true, while Minecraft's sign returns false when given the text
        // object it already holds.
        return true;
    }
}
