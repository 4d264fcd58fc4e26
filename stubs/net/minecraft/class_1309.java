// Stand-in for Minecraft's LivingEntity (class_1309): health, status effects, damage and death.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.Game;

public abstract class class_1309 extends class_1297 {
    public float field_6241;
    public float field_6283;
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private final float maxHealth;
    private float health;

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        this.maxHealth = type == null ? 20.0F : (float) type.defaultAttributes.value(class_5134.field_23716);
        this.health = maxHealth;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6008 > 0) {
            field_6008--;
        }
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }

    public float method_6032() {
        return health;
    }

    public float method_6063() {
        return maxHealth;
    }

    public void method_6033(float health) {
        float old = this.health;
        this.health = Math.max(0.0F, Math.min(maxHealth, health));
        if (old != this.health) {
            Game.print("[Health] " + displayName() + ": " + old + " -> " + this.health);
        }
    }

    public boolean method_29504() {
        return health <= 0.0F;
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && !method_29504();
    }

    /** Refused while dead or within 10 ticks of the last hit; a hit that kills calls onDeath, and a dead mob is removed. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // A hit inside the window is refused outright; Minecraft instead applies only the amount
        // above the last damage taken.
        if (method_29504() || field_6008 > 10) {
            return false;
        }
        field_6008 = 20;
        method_6033(health - amount);
        if (method_29504()) {
            method_6078(source);
            if (!(this instanceof class_1657)) {
                // Removed at once; Minecraft keeps a dead mob for 20 ticks of its death animation
                // first.
                method_31472();
            }
        }
        return true;
    }

    public void method_6078(class_1282 source) {
        Game.print("[Death] " + displayName() + " died (" + source.name() + ")");
    }

    public boolean method_6092(class_1293 effect) {
        // Any effect of the same kind is replaced; Minecraft keeps the stronger or longer one.
        effects.put(effect.effect, new class_1293(effect.effect, effect.duration, effect.amplifier));
        Game.print("[Effect] " + displayName() + ": " + effect);
        return true;
    }

    public boolean method_6059(class_1291 effect) {
        return effects.containsKey(effect);
    }

    /** The arm swing is an animation only. */
    public void method_6104(class_1268 hand) {
    }
}
