// Stand-in for Minecraft's PlayerEntity (class_1657): game mode and chat.
package net.minecraft;

import standin.Game;

public abstract class class_1657 extends class_1309 {
    public final String name;
    public boolean creative;
    public boolean spectator;

    protected class_1657(class_1937 world, String name) {
        super(null, world);
        this.name = name;
    }

    @Override
    public String displayName() {
        return name;
    }

    public boolean method_7337() {
        return creative;
    }

    @Override
    public boolean method_7325() {
        return spectator;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        // overlay is ignored; in Minecraft an overlay message goes to the action bar rather than
        // chat.
        Game.print("[Chat" + (name.equals("Player") ? "" : " " + name) + "] " + message);
    }
}
