/*
 * Drives an entity through one of several behaviour modes. Each tick it steers toward, steers away
 * from, or holds still relative to one target player. It removes itself once the current mode's
 * distance or age limit is reached. The mode ordinal is held in the MODE data entry, while
 * modeAge, both cooldowns, the target UUID and the one-shot jumpscare flag are plain fields saved
 * and restored by the NBT methods at the bottom. configure binds the target and the starting mode;
 * without a stored UUID each tick looks up the nearest player within 128, and having no target at
 * all removes the entity at once.
 */
package com.lorlafen.entity;

import com.lorlafen.config.SixtySevenConfig;
import com.lorlafen.sound.ModSounds;

import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1313;
import net.minecraft.class_1314;
import net.minecraft.class_1361;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class LorlaFenEntity extends class_1314 {
    /**
     * Stores the current mode as its enum ordinal; getMode maps the ordinal back and treats any
     * out-of-range id as OBSERVE.
     */
    private static final class_2940<Integer> MODE = class_2945.method_12791(
            LorlaFenEntity.class,
            class_2943.field_13327
    );
    /**
     * A mode must run this many ticks before the close-range checks in observe, chase and direct
     * jumpscare can fire, so an entity that appears right next to the player is not resolved on
     * its first ticks.
     */
    private static final int MODE_GRACE_TICKS = 15;

    /**
     * Set only by configure or by NBT loading. When it is null, or the stored player fails the
     * checks in getTargetPlayer, the nearest player is used for that tick instead.
     */
    private UUID targetUuid;
    /**
     * method_5773 increments this before dispatching and setMode resets it to 0, so the first tick
     * in a new mode sees 1; tickGiant's one-time effects depend on that.
     */
    private int modeAge;
    /**
     * Counts down only when playRunningSound is called, not every tick, and is set to 32 after
     * each sound.
     */
    private int runSoundCooldown;
    /**
     * Decremented each tick in method_5773 and set to 25 by tickAttack after a hit, so hits land
     * at most once every 25 ticks.
     */
    private int attackCooldown;
    /**
     * Makes triggerMajorJumpscare apply its effects only once per entity; the flag is also saved
     * to NBT.
     */
    private boolean jumpscareTriggered;

    public LorlaFenEntity(class_1299<? extends LorlaFenEntity> type, class_1937 level) {
        super(type, level);
        this.field_6194 = 50;
    }

    public static class_5132.class_5133 createAttributes() {
        // ModEntities.register registers these as the type's default attributes. The builder
        // starts from class_1314.method_26828 and overrides five values.
        return class_1314.method_26828()
                .method_26868(class_5134.field_23716, 100.0)
                .method_26868(class_5134.field_23719, 0.28)
                .method_26868(class_5134.field_23717, 128.0)
                .method_26868(class_5134.field_23721, 2.0)
                .method_26868(class_5134.field_23718, 0.7);
    }

    protected void method_5959() {
        // A single goal at priority 1, built with the player class and a range of 128.0, the same
        // radius getTargetPlayer searches.
        this.field_6201.method_6277(1, new class_1361(this, class_1657.class, 128.0F));
    }

    @Override
    protected void method_5693(class_2945.class_9222 builder) {
        super.method_5693(builder);
        // A new entity starts at OBSERVE's ordinal until configure or NBT loading changes it.
        builder.method_56912(MODE, SixtySevenMode.OBSERVE.ordinal());
    }

    public void configure(class_3222 target, SixtySevenMode mode) {
        // The target is stored by UUID so it can be looked up again on every tick rather than held
        // as a reference.
        this.targetUuid = target.method_5667();
        this.setMode(mode);
    }

    public int getModeId() {
        return this.field_6011.method_12789(MODE);
    }

    public SixtySevenMode getMode() {
        int id = this.getModeId();
        SixtySevenMode[] values = SixtySevenMode.values();
        // Ids outside the enum's range fall back to OBSERVE.
        return id >= 0 && id < values.length ? values[id] : SixtySevenMode.OBSERVE;
    }

    public void setMode(SixtySevenMode mode) {
        this.field_6011.method_12778(MODE, mode.ordinal());
        // Resetting here makes every mode's age limit count from the mode switch, not from when
        // the entity appeared.
        this.modeAge = 0;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Everything below runs only when the world's field_9236 flag is false; otherwise modeAge
        // and the cooldowns never advance.
        if (this.method_37908().field_9236) {
            return;
        }

        this.modeAge++;
        if (this.attackCooldown > 0) {
            this.attackCooldown--;
        }

        class_3222 target = getTargetPlayer();
        // If no usable target is found, the entity is removed immediately instead of waiting in
        // place.
        if (target == null || target.method_31481() || target.method_29504()) {
            this.vanishWithParticles();
            return;
        }

        // The head is aimed through method_5988 and the body yaw is set directly by faceTarget,
        // both before the mode handler runs.
        this.method_5988().method_6226(target, 45.0F, 45.0F);
        this.faceTarget(target);

        // Exactly one handler runs per tick, and each decides for itself when to vanish.
        switch (this.getMode()) {
            case OBSERVE -> this.tickObserve(target);
            case ATTACK -> this.tickAttack(target);
            case CHASE -> this.tickChase(target);
            case FLASH -> this.tickFlash(target);
            case JUMPSCARE -> this.tickDirectJumpscare(target);
            case WALK_AWAY -> this.tickWalkAway(target);
            case GIANT -> this.tickGiant(target);
        }
    }

    private void tickObserve(class_3222 target) {
        // Horizontal velocity is zeroed while the vertical component is kept, so the entity holds
        // position but can still fall.
        this.method_18800(0.0, this.method_18798().field_1351, 0.0);
        double distSq = this.method_5858(target);

        // The value 64 is a squared distance, meaning 8 blocks. Once the 15-tick grace has passed,
        // a player that close makes it vanish; otherwise it vanishes after observeDurationTicks
        // (240 by default, 12 seconds at 20 ticks per second).
        if (distSq < 64.0 && this.modeAge > MODE_GRACE_TICKS) {
            this.vanishWithParticles();
            return;
        }

        if (this.modeAge > SixtySevenConfig.observeDurationTicks) {
            this.vanishWithParticles();
        }
    }

    private void tickFlash(class_3222 target) {
        this.method_18800(0.0, this.method_18798().field_1351, 0.0);
        // The entity is visible for 20 ticks, because modeAge reaches 20 on the twentieth tick
        // after setMode.
        if (this.modeAge >= 20) {
            this.vanishWithParticles();
        }
    }

    private void tickAttack(class_3222 target) {
        double distanceSq = this.method_5858(target);

        // It moves while the squared distance is above 4.5 (about 2.1 blocks) and stops inside it.
        // The strike range of 6.25 (2.5 blocks) is wider, so it can hit while still approaching.
        if (distanceSq > 4.5) {
            this.moveToward(target, 0.31);
            this.playRunningSound();
        } else {
            this.method_18800(0.0, this.method_18798().field_1351, 0.0);
        }

        if (distanceSq <= 6.25 && this.attackCooldown <= 0) {
            this.attackTarget(target);
            this.attackCooldown = 25;
            // The cooldown and the 1.2 step back together space out hits instead of striking on
            // every tick in range.
            this.stepBackFrom(target, 1.2);
        }

        // Attack mode ends after 500 ticks or once the player is beyond a squared distance of
        // 1600, that is 40 blocks.
        if (this.modeAge > 500 || distanceSq > 1600.0) {
            this.vanishWithParticles();
        }
    }

    private void attackTarget(class_3222 target) {
        // Damage is skipped when canDamage is off or the target fails either check, but the sound
        // and method_6104 below still run.
        if (SixtySevenConfig.canDamage && !target.method_7337() && !target.method_7325()) {
            // Remove invulnerability ticks so every hit lands
            target.field_6008 = 0;
            
            // This is a fixed 1.5 and does not use the config's attackDamage.
            float damageAmount = 1.5F;
            boolean damaged = target.method_5643(this.method_37908().method_48963().method_48812(this), damageAmount);
            // If the first damage source is refused, a second source is tried with the same
            // amount.
            if (!damaged) {
                target.method_5643(this.method_37908().method_48963().method_48830(), damageAmount);
            }
            
            // Take one extra health point per hit, never going below 1
            if (target.method_6032() > 1.0F) {
                // For example, at 6.0 health after the hit, health drops to 5.0; at 1.5 it becomes
                // 1.0; at 1.0 or below nothing more is taken.
                target.method_6033(Math.max(1.0F, target.method_6032() - 1.0F));
            }
        }

        this.method_37908().method_8396(
                null,
                target.method_24515(),
                class_3417.field_15115,
                class_3419.field_15248,
                1.0F,
                0.8F
        );
        this.method_6104(class_1268.field_5808);
    }


    private void tickChase(class_3222 target) {
        double distanceSq = this.method_5858(target);
        // Steering stops inside a squared distance of 5.0 (about 2.2 blocks), while the catch
        // check below uses 6.25, so stopping still leaves the player within catch range.
        if (distanceSq > 5.0) {
            this.moveToward(target, 0.35);
            this.playRunningSound();
        }

        if (this.modeAge > MODE_GRACE_TICKS && distanceSq < 6.25) {
            // With jumpscares off, the vanish branch runs whatever the roll is. With them on, the
            // roll decides, and a chance of 0 never picks the screamer.
            boolean screamer = this.method_37908().field_9229.method_43048(100) < SixtySevenConfig.screamerChanceInChase;
            
            if (screamer && SixtySevenConfig.jumpscares) {
                this.triggerMajorJumpscare(target);
            } else {
                this.vanishWithParticles();
                this.method_37908().method_8396(
                        null,
                        target.method_24515(),
                        ModSounds.STRAH,
                        class_3419.field_15251,
                        1.4F,
                        0.7F
                );
            }
            // The return skips the duration check because the entity has already been resolved on
            // this tick.
            return;
        }

        // Chase and direct jumpscare modes share chaseDurationTicks as their time limit.
        if (this.modeAge > SixtySevenConfig.chaseDurationTicks) {
            this.vanishWithParticles();
        }
    }

    /**
     * This works like chase but moves slightly faster (0.36) and never rolls: reaching the player
     * always calls triggerMajorJumpscare, and this path does not read the jumpscares flag.
     */
    private void tickDirectJumpscare(class_3222 target) {
        double distanceSq = this.method_5858(target);
        if (distanceSq > 5.0) {
            this.moveToward(target, 0.36);
            this.playRunningSound();
        }

        if (this.modeAge > MODE_GRACE_TICKS && distanceSq < 6.25) {
            this.triggerMajorJumpscare(target);
            return;
        }

        if (this.modeAge > SixtySevenConfig.chaseDurationTicks) {
            this.vanishWithParticles();
        }
    }

    private void tickWalkAway(class_3222 target) {
        // This vector points from the player to the entity. Its horizontal part, normalized and
        // scaled to 9, gives a destination 9 blocks farther away.
        class_243 away = this.method_19538().method_1020(target.method_19538());
        // Skipped when the two positions nearly coincide, because normalizing a near-zero vector
        // gives no usable direction.
        if (away.method_1027() > 0.001) {
            class_243 destination = this.method_19538().method_1019(new class_243(away.field_1352, 0.0, away.field_1350).method_1029().method_1021(9.0));
            this.method_5942().method_6337(destination.field_1352, destination.field_1351, destination.field_1350, 0.22);
            // A direct push at 0.19 is applied alongside the method_6337 request, the same
            // two-part movement that moveToward uses.
            this.fallbackMoveAway(target, 0.19);
        }
        
        this.playRunningSound();

        // Walk-away mode ends after 100 ticks (5 seconds) or once the player is beyond a squared
        // distance of 400, that is 20 blocks.
        if (this.modeAge > 100 || this.method_5858(target) > 400.0) {
            this.vanishWithParticles();
        }
    }

    private void tickGiant(class_3222 target) {
        this.method_18800(0.0, this.method_18798().field_1351, 0.0);
        
        // modeAge is 1 only on the first tick after setMode, so these effects and the sound apply
        // once per entry into this mode.
        if (this.modeAge == 1) {
            // Apply giant debuffs to the player
            // Darkness & slowness immediately
            target.method_6092(new class_1293(class_1294.field_38092, 140, 0));
            target.method_6092(new class_1293(class_1294.field_5909, 80, 0));
            
            // Massive roar sound to cause jumpscare
            this.method_37908().method_8396(
                    null,
                    target.method_24515(),
                    ModSounds.STRAH,
                    class_3419.field_15251,
                    1.8F,
                    0.4F
            );
        }

        // The smoke appears at ages 40, 80, 120 and so on; age 0 is never seen because the counter
        // is incremented before dispatch.
        if (this.modeAge % 40 == 0 && this.method_37908() instanceof class_3218 serverWorld) {
            // Thick smoke swirling around every 40 ticks
            serverWorld.method_14199(
                    class_2398.field_17430,
                    this.method_23317(), this.method_23318() + 4.0, this.method_23321(),
                    15, 1.5, 3.0, 1.5, 0.02
            );
        }

        double distSq = this.method_5858(target);
        // Unlike the other modes there is no grace period, so a giant that appears within 15
        // blocks is removed on its first tick.
        if (distSq < 225.0) {
            // Disappears once the player is within 15 blocks
            this.vanishGiantWithParticles();
            return;
        }

        if (this.modeAge > 1200) {
            // Stays for at most 60 seconds
            this.vanishGiantWithParticles();
        }
    }

    private void moveToward(class_3222 target, double speed) {
        // Two movement calls run together: method_6335 on the method_5942 object and the direct
        // velocity push in fallbackMoveToward.
        this.method_5942().method_6335(target, speed);
        this.fallbackMoveToward(target, speed);
    }

    private void fallbackMoveToward(class_3222 target, double speed) {
        class_243 direction = target.method_19538().method_1020(this.method_19538());
        double distSq = direction.method_1027();
        // Inside a squared distance of 4.0 (2 blocks) the horizontal push stops and only vertical
        // velocity is kept.
        if (distSq <= 4.0) {
            this.method_18800(0.0, this.method_18798().field_1351, 0.0);
            return;
        }

        class_243 horizontal = new class_243(direction.field_1352, 0.0, direction.field_1350).method_1029();
        // The direct speed is capped at 0.25, so chase's 0.35 becomes 0.25 here while method_6335
        // still receives the full value.
        double fallbackSpeed = Math.min(speed, 0.25);
        this.method_18800(horizontal.field_1352 * fallbackSpeed, this.method_18798().field_1351, horizontal.field_1350 * fallbackSpeed);
        this.method_5784(class_1313.field_6308, this.method_18798());
        this.field_6037 = true;
        this.tryStepJump();
    }

    private void stepBackFrom(class_3222 target, double distance) {
        class_243 away = this.method_19538().method_1020(target.method_19538());
        if (away.method_1027() > 0.001) {
            // The step is scaled by distance and then by 0.25, so a 1.2 step gives a velocity of
            // 0.3 away from the player for this tick.
            class_243 horizontal = new class_243(away.field_1352, 0.0, away.field_1350).method_1029().method_1021(distance);
            this.method_18800(horizontal.field_1352 * 0.25, this.method_18798().field_1351, horizontal.field_1350 * 0.25);
            this.method_5784(class_1313.field_6308, this.method_18798());
            this.field_6037 = true;
        }
    }

    private void fallbackMoveAway(class_3222 target, double speed) {
        class_243 direction = this.method_19538().method_1020(target.method_19538());
        // Returns without moving when the positions nearly coincide, since normalizing would give
        // no direction.
        if (direction.method_1027() <= 0.001) {
            return;
        }
        class_243 horizontal = new class_243(direction.field_1352, 0.0, direction.field_1350).method_1029();
        this.method_18800(horizontal.field_1352 * speed, this.method_18798().field_1351, horizontal.field_1350 * speed);
        this.method_5784(class_1313.field_6308, this.method_18798());
        this.field_6037 = true;
        this.tryStepJump();
    }

    private void tryStepJump() {
        if (this.field_5976 || this.method_5942().method_6357()) {
            this.method_5993().method_6233();
        }
    }

    private void playRunningSound() {
        // The moving modes call this every tick, so after each play there are 32 silent calls and
        // the sound repeats every 33 calls.
        if (this.runSoundCooldown > 0) {
            this.runSoundCooldown--;
            return;
        }

        // The pitch starts at 0.7 and is raised by a random factor scaled by 0.16.
        this.method_37908().method_8396(
                null,
                this.method_24515(),
                ModSounds.POAVLENIA,
                class_3419.field_15251,
                1.35F,
                0.7F + this.method_37908().field_9229.method_43057() * 0.16F
        );
        this.runSoundCooldown = 32;
    }

    private void triggerMajorJumpscare(class_3222 target) {
        if (this.jumpscareTriggered) {
            return;
        }
        this.jumpscareTriggered = true;

        // Four effects with durations of 90 to 120 ticks; the last uses amplifier 3 and the others
        // use 0.
        target.method_6092(new class_1293(class_1294.field_5919, 90, 0));
        target.method_6092(new class_1293(class_1294.field_5916, 120, 0));
        target.method_6092(new class_1293(class_1294.field_38092, 120, 0));
        target.method_6092(new class_1293(class_1294.field_5909, 120, 3));

        // The volume is jumpscareVolume, so presets directly change how loud this plays.
        this.method_37908().method_8396(
                null,
                target.method_24515(),
                ModSounds.SOUNDSJUMPSCARE,
                class_3419.field_15251,
                SixtySevenConfig.jumpscareVolume,
                0.75F
        );

        if (SixtySevenConfig.canDamage && !target.method_7337() && !target.method_7325()) {
            target.field_6008 = 0;
            // A fixed 4.0 damage is applied, then health is set straight to 1.0 if still above it.
            // For example, 20.0 becomes 16.0 and then 1.0.
            target.method_5643(this.method_37908().method_48963().method_48830(), 4.0F);
            
            // Leave the player at half a heart
            if (target.method_6032() > 1.0F) {
                target.method_6033(1.0F);
            }
        }

        // Removal follows whatever the damage settings are, so every major jumpscare ends this
        // entity.
        this.vanishWithParticles();
    }

    /**
     * Particles and sound are produced only when the world is a class_3218, but method_31472 runs
     * in every case.
     */
    public void vanishWithParticles() {
        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(
                    class_2398.field_11237,
                    this.method_23317(),
                    this.method_23318() + 1.2,
                    this.method_23321(),
                    24,
                    0.35,
                    0.6,
                    0.35,
                    0.04
            );
            serverWorld.method_14199(
                    class_2398.field_11251,
                    this.method_23317(),
                    this.method_23318() + 0.8,
                    this.method_23321(),
                    16,
                    0.30,
                    0.5,
                    0.30,
                    0.02
            );
            serverWorld.method_8396(
                    null,
                    this.method_24515(),
                    ModSounds.STRAH,
                    class_3419.field_15251,
                    0.8F,
                    1.2F
            );
        }
        this.method_31472();
    }

    /**
     * A larger variant used by giant mode: particles start higher (up to +7.0) and spread wider,
     * and the sound is louder and lower-pitched.
     */
    public void vanishGiantWithParticles() {
        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(
                    class_2398.field_17430,
                    this.method_23317(),
                    this.method_23318() + 7.0,
                    this.method_23321(),
                    90,
                    3.0,
                    6.0,
                    3.0,
                    0.05
            );
            serverWorld.method_14199(
                    class_2398.field_11237,
                    this.method_23317(),
                    this.method_23318() + 5.0,
                    this.method_23321(),
                    70,
                    2.5,
                    5.0,
                    2.5,
                    0.05
            );
            serverWorld.method_8396(
                    null,
                    this.method_24515(),
                    ModSounds.STRAH,
                    class_3419.field_15251,
                    2.0F,
                    0.45F
            );
        }
        this.method_31472();
    }

    @Override
    public void method_6078(class_1282 damageSource) {
        super.method_6078(damageSource);
        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(
                    class_2398.field_22246,
                    this.method_23317(),
                    this.method_23318() + 1.2,
                    this.method_23321(),
                    40,
                    0.4,
                    0.8,
                    0.4,
                    0.05
            );
            serverWorld.method_14199(
                    class_2398.field_11237,
                    this.method_23317(),
                    this.method_23318() + 1.0,
                    this.method_23321(),
                    50,
                    0.5,
                    0.8,
                    0.5,
                    0.05
            );
            serverWorld.method_8396(
                    null,
                    this.method_24515(),
                    ModSounds.STRAH,
                    class_3419.field_15251,
                    1.5F,
                    0.4F
            );

            // The target is resolved the same way as on each tick, so without a stored UUID the
            // nearest player within 128 receives these effects.
            class_3222 target = this.getTargetPlayer();
            if (target != null) {
                // Huge mental scare debuffs upon death
                target.method_6092(new class_1293(class_1294.field_5916, 90, 1)); // Amplifier 1 (Level 2)
                target.method_6092(new class_1293(class_1294.field_38092, 90, 0));
                target.method_6092(new class_1293(class_1294.field_5919, 50, 0));
            }
        }
    }

    /**
     * The stored UUID is tried first through the server's player list; otherwise the nearest
     * player within 128 is used. The fallback player is never stored, so the search repeats every
     * tick, and a world that is not a class_3218 yields null.
     */
    private class_3222 getTargetPlayer() {
        if (this.method_37908() instanceof class_3218 serverWorld) {
            if (this.targetUuid != null) {
                class_3222 player = serverWorld.method_8503().method_3760().method_14602(this.targetUuid);
                if (player != null && player.method_5805() && !player.method_7325()) {
                    return player;
                }
            }

            class_1657 nearest = serverWorld.method_18460(this, 128.0);
            return nearest instanceof class_3222 serverPlayer && serverPlayer.method_5805() && !serverPlayer.method_7325()
                    ? serverPlayer
                    : null;
        }
        return null;
    }

    private void faceTarget(class_1657 target) {
        class_243 diff = target.method_19538().method_1020(this.method_19538());
        // atan2 of z over x gives an angle from the x axis, and subtracting 90 converts it to this
        // yaw. For example, a target straight along +z gives atan2(1, 0) = 90, so the yaw is 0.
        float yaw = (float) (Math.toDegrees(Math.atan2(diff.field_1350, diff.field_1352)) - 90.0);
        this.method_36456(yaw);
        this.field_6283 = yaw;
        this.field_6241 = yaw;
    }

    public boolean method_5810() {
        return false;
    }

    public boolean method_5863() {
        return true;
    }

    public boolean method_30948() {
        return false;
    }

    @Override
    public void method_5652(class_2487 nbt) {
        super.method_5652(nbt);
        // The mode is saved as its ordinal, so reordering SixtySevenMode changes which mode saved
        // entities load into.
        nbt.method_10569("Mode", this.getModeId());
        nbt.method_10569("ModeAge", this.modeAge);
        nbt.method_10556("JumpscareTriggered", this.jumpscareTriggered);
        // The target is written only when set; when the key is absent, loading leaves targetUuid
        // unchanged.
        if (this.targetUuid != null) {
            nbt.method_25927("Target", this.targetUuid);
        }
    }

    @Override
    public void method_5749(class_2487 nbt) {
        super.method_5749(nbt);
        int modeId = nbt.method_10550("Mode");
        SixtySevenMode[] values = SixtySevenMode.values();
        // The mode is written straight to the data entry rather than through setMode, so the saved
        // modeAge read on the next line is not reset.
        this.field_6011.method_12778(MODE, modeId >= 0 && modeId < values.length ? modeId : SixtySevenMode.OBSERVE.ordinal());
        this.modeAge = nbt.method_10550("ModeAge");
        this.jumpscareTriggered = nbt.method_10577("JumpscareTriggered");
        if (nbt.method_25928("Target")) {
            this.targetUuid = nbt.method_25926("Target");
        }
    }
}
