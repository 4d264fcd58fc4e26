/*
 * Creates one class_3414 per sound name when the class first loads, each through register(name),
 * so all four constants exist once anything touches this class.
 */
package com.lorlafen.sound;

import com.lorlafen.SixSevenEntity;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public final class ModSounds {
    public static final class_3414 POAVLENIA = register("poavlenia");
    public static final class_3414 STRAH = register("strah");
    public static final class_3414 DOOR_CREAK = register("door_creak");
    public static final class_3414 SOUNDSJUMPSCARE = register("soundsjumpscare");

    private ModSounds() {
    }

    // Calling this loads the class, which registers the sounds above.
    public static void register() {
    }

    /**
     * The same id serves as the key passed to method_10230 and as the input to method_47908, so
     * "strah" yields one id for both.
     */
    private static class_3414 register(String name) {
        class_2960 id = SixSevenEntity.id(name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }
}
