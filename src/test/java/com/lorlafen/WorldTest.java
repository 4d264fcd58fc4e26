/*
 * Checks what the mod does over time: the event scheduler, the night and delay rules, target
 * selection and each mode's behaviour tick by tick. Tests move the world clock with "time set",
 * advance ticks and read the printed lines and the player's state. Scheduler functions are also
 * called directly with seeded randoms to check their ranges. The last test round-trips an entity
 * through NBT.
 */
package com.lorlafen;

import static com.lorlafen.entity.SixtySevenMode.ATTACK;
import static com.lorlafen.entity.SixtySevenMode.CHASE;
import static com.lorlafen.entity.SixtySevenMode.FLASH;
import static com.lorlafen.entity.SixtySevenMode.GIANT;
import static com.lorlafen.entity.SixtySevenMode.OBSERVE;
import static com.lorlafen.event.HorrorEventController.isNight;
import static com.lorlafen.event.HorrorEventController.nextEventDelay;
import static com.lorlafen.event.HorrorEventController.selectTargetPlayers;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlafen.config.SixtySevenConfig;
import com.lorlafen.entity.LorlaFenEntity;
import com.lorlafen.entity.ModEntities;
import com.lorlafen.entity.SixtySevenMode;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1294;
import net.minecraft.class_2487;
import net.minecraft.class_3222;
import net.minecraft.class_5819;
import org.junit.jupiter.api.Test;
import standin.Game;

class WorldTest extends GameTestSupport {
    /**
     * Counts printed lines containing the text, used where the number of hits matters.
     */
    private static long count(String part) {
        return Game.OUTPUT.stream().filter(line -> line.contains(part)).count();
    }

    @Test
    void schedulerWaitsOutDayZeroThenManifestsWhenTheDelayIsUp() {
        // 400 ticks on day 0 produce no entity and no chat line, since day 0 is exempt.
        tick(400);
        assertTrue(entities().isEmpty());
        assertFalse(printed(Game.OUTPUT, "[Chat]"));

        type("time set 24000");
        tick(20);
        // Jumps the clock 48,100 ticks forward, so within the next 20 ticks the pending delay runs
        // out and an entity spawns.
        type("time set 72100");
        Game.OUTPUT.clear();
        tick(20);
        assertTrue(printed(Game.OUTPUT, "[Spawn] lorlafen:sixty_seven_entity"));
    }

    @Test
    void aPlayerWhoDiedAloneGetsFreshTimersAndNoOverdueEventOnRespawn() {
        type("time set 24000");
        tick(20);
        // The only player is dead while the clock jumps well past any pending delay; after revival
        // no spawn follows within 20 ticks.
        player.method_6033(0.0F);
        type("time set 80000");
        tick(20);
        player.method_6033(20.0F);
        Game.OUTPUT.clear();
        tick(20);
        assertFalse(printed(Game.OUTPUT, "[Spawn]"));
    }

    @Test
    void nightRunsFrom13000To23000OfEachDay() {
        assertFalse(isNight(12_999));
        assertTrue(isNight(13_000));
        // Both bounds are inclusive.
        assertTrue(isNight(23_000));
        assertFalse(isNight(23_001));
        // 37000 is 13000 ticks into day 1, so the rule repeats every 24000 ticks.
        assertTrue(isNight(37_000));
    }

    @Test
    void eventDelaysShrinkAsDaysPassAndByAFactorAtNight() {
        class_5819 random = new class_5819();
        // 200 draws per day check the ranges: day 2 gives 48000..72000, day 3 36000..56000 and day
        // 5 28000..48000, each range lower than the one before.
        for (int i = 0; i < 200; i++) {
            int early = nextEventDelay(random, false, 2);
            int middle = nextEventDelay(random, false, 3);
            int late = nextEventDelay(random, false, 5);
            assertTrue(early >= 48_000 && early <= 72_000, "day 2: " + early);
            assertTrue(middle >= 36_000 && middle <= 56_000, "day 3: " + middle);
            assertTrue(late >= 28_000 && late <= 48_000, "day 5: " + late);
        }
        class_5819 day = new class_5819();
        class_5819 night = new class_5819();
        day.setSeed(67);
        night.setSeed(67);
        // Same seed, same draw: night scales the day delay by 0.85 and truncates, so a day delay
        // of 40000 would give 34000 at night.
        assertEquals((int) (nextEventDelay(day, false, 4) * 0.85D), nextEventDelay(night, true, 4));
    }

    @Test
    void dualTargetingPicksTwoDistinctPlayersOtherwiseEveryone() {
        List<class_3222> players = List.of(player, server.addPlayer("Alex", 0), server.addPlayer("Steve", 0));
        List<class_3222> targets = selectTargetPlayers(players, world.field_9229);
        assertEquals(2, targets.size());
        // With three players dual targeting returns two different ones.
        assertNotEquals(targets.get(0), targets.get(1));
        List<class_3222> alone = List.of(player);
        // With one player, and below with dual targeting off, the very same list is returned
        // rather than a copy.
        assertSame(alone, selectTargetPlayers(alone, world.field_9229));
        SixtySevenConfig.multiplayerDualTarget = false;
        assertSame(players, selectTargetPlayers(players, world.field_9229));
    }

    private Set<SixtySevenMode> modesOfRandomEvents(long time) {
        // Sets the clock directly so the random event sees that day.
        world.timeOfDay = time;
        Set<SixtySevenMode> modes = EnumSet.noneOf(SixtySevenMode.class);
        for (int i = 0; i < 100; i++) {
            type("/67 event random");
            for (LorlaFenEntity entity : entities()) {
                modes.add(entity.getMode());
                // Each spawned entity is removed so the next event starts from an empty world.
                entity.method_31472();
            }
        }
        return modes;
    }

    @Test
    void daysOneAndTwoNeverChaseOrAttackWhileLaterDaysDo() {
        // A fixed seed makes the 100 random events of each run repeat the same way.
        world.field_9229.setSeed(67);
        // At 24000 (day 1) only FLASH, GIANT and OBSERVE occur.
        assertEquals(EnumSet.of(FLASH, GIANT, OBSERVE), modesOfRandomEvents(24_000));
        // At 72000 (day 3) all five modes occur.
        assertTrue(modesOfRandomEvents(72_000).containsAll(EnumSet.of(CHASE, ATTACK, FLASH, GIANT, OBSERVE)));
    }

    @Test
    void observeVanishesWhenItsTimeIsUpOrWhenApproached() {
        type("/67 spawn observe");
        LorlaFenEntity observer = onlyEntity();
        tick(SixtySevenConfig.observeDurationTicks);
        // Observe lasts exactly observeDurationTicks ticks and is removed on the next one.
        assertFalse(observer.method_31481());
        tick(1);
        assertTrue(observer.method_31481());

        type("/67 spawn observe");
        LorlaFenEntity approached = onlyEntity();
        tick(16);
        // Moves the player to z 10.5, six blocks from the observer at z 16.5, which removes it on
        // the next tick.
        player.method_5808(0.5, 64, 10.5, 0, 0);
        tick(1);
        assertTrue(approached.method_31481());
    }

    @Test
    void chaseEndsAtThePlayerInAScreamerOrAVanish() {
        // At 100 the chase always ends in a screamer, leaving the player with the effect and half
        // a heart.
        SixtySevenConfig.screamerChanceInChase = 100;
        type("/67 spawn chase");
        tick(60);
        assertTrue(entities().isEmpty());
        assertTrue(player.method_6059(class_1294.field_5919));
        assertEquals(1.0F, player.method_6032());

        // At 0 the chase vanishes with its own strah sound and no effect on the player.
        SixtySevenConfig.screamerChanceInChase = 0;
        type("/67 spawn chase");
        Game.OUTPUT.clear();
        tick(60);
        assertTrue(entities().isEmpty());
        assertTrue(printed(Game.OUTPUT, "[Sound] lorlafen:strah hostile volume 1.40 pitch 0.70"));
        assertFalse(printed(Game.OUTPUT, "[Effect]"));
    }

    @Test
    void attackHitsEveryTwentyFiveTicksAndGivesUpFortyBlocksAway() {
        type("/67 spawn attack");
        // Ticks until the first hit lowers health from 20, at most 100 ticks, so the test does not
        // depend on how long the approach takes.
        for (int i = 0; i < 100 && player.method_6032() == 20.0F; i++) {
            tick(1);
        }
        // The first hit does 2.5 damage.
        assertEquals(17.5F, player.method_6032());
        Game.OUTPUT.clear();
        tick(50);
        // 50 more ticks give exactly two strong attack sounds, one every 25 ticks.
        assertEquals(2, count("[Sound] minecraft:entity.player.attack.strong"));

        // Moving the player to z 60.5 puts the attacker far enough away that it gives up on the
        // next tick.
        player.method_5808(0.5, 64, 60.5, 0, 0);
        tick(1);
        assertTrue(entities().isEmpty());
    }

    @Test
    void creativePlayersAreStruckButNotHurt() {
        player.creative = true;
        type("/67 spawn attack");
        tick(100);
        assertTrue(printed(Game.OUTPUT, "[Sound] minecraft:entity.player.attack.strong"));
        // A creative player hears the hits but keeps all 20 health.
        assertEquals(20.0F, player.method_6032());
    }

    @Test
    void jumpscareModeRunsInAndScaresThePlayer() {
        type("/67 spawn jumpscare");
        tick(60);
        assertTrue(entities().isEmpty());
        assertTrue(player.method_6059(class_1294.field_5919));
        assertTrue(player.method_6059(class_1294.field_5916));
        assertTrue(printed(Game.OUTPUT, "[Sound] lorlafen:soundsjumpscare"));
    }

    @Test
    void aSavedJumpscareFlagKeepsTheEntityFromScaringAgain() {
        type("/67 spawn jumpscare");
        LorlaFenEntity entity = onlyEntity();
        class_2487 saved = entity.writeNbt();
        // Setting the flag and reading it back marks the jumpscare as done, so 100 ticks pass with
        // no effect on the player.
        saved.method_10556("JumpscareTriggered", true);
        entity.readNbt(saved);
        tick(100);
        assertFalse(player.method_6059(class_1294.field_5919));
    }

    @Test
    void walkAwayMovesOffAndVanishes() {
        type("/67 spawn walk_away");
        LorlaFenEntity walker = onlyEntity();
        double before = walker.method_5858(player);
        tick(10);
        // Distance to the player grows within 10 ticks.
        assertTrue(walker.method_5858(player) > before);
        tick(91);
        // Gone by tick 101 after the spawn.
        assertTrue(walker.method_31481());
    }

    @Test
    void giantSmokesAndVanishesWhenThePlayerComesWithinFifteenBlocks() {
        type("/67 giant");
        LorlaFenEntity giant = onlyEntity();
        tick(40);
        // 40 ticks are enough for at least one puff of 15 smoke particles.
        assertTrue(printed(Game.OUTPUT, "[Particles] 15 x campfire_cosy_smoke"));
        // Puts the player 10 blocks from the giant along z, inside 15 blocks.
        player.method_5808(giant.method_23317(), 64, giant.method_23321() - 10, 0, 0);
        tick(1);
        assertTrue(giant.method_31481());
        // The vanish releases a larger burst of 90.
        assertTrue(printed(Game.OUTPUT, "[Particles] 90 x campfire_cosy_smoke"));
    }

    @Test
    void entityVanishesWhenItsTargetIsGone() {
        type("/67 spawn observe");
        // A spectator no longer counts as a target, so the observer removes itself on the next
        // tick.
        player.spectator = true;
        tick(1);
        assertTrue(entities().isEmpty());
    }

    @Test
    void killingTheEntityScaresItsTarget() {
        type("/67 spawn observe");
        // Killed through the vanilla kill command with a type selector.
        List<String> output = type("kill @e[type=lorlafen:sixty_seven_entity]");
        assertTrue(output.contains("[Server] Killed 1 entities"));
        assertTrue(entities().isEmpty());
        assertTrue(player.method_6059(class_1294.field_5916));
        assertTrue(player.method_6059(class_1294.field_38092));
        assertTrue(player.method_6059(class_1294.field_5919));
        // Death scares the target with three effects, soul particles and a low-pitched strah.
        assertTrue(printed(output, "[Particles] 40 x soul"));
        assertTrue(printed(output, "[Sound] lorlafen:strah hostile volume 1.50 pitch 0.40"));
    }

    @Test
    void savingKeepsModeAgeFlagAndTargetAndABadModeLoadsAsObserve() {
        type("/67 spawn chase");
        tick(5);
        class_2487 saved = onlyEntity().writeNbt();
        // A new entity is created and filled only from the saved NBT.
        LorlaFenEntity loaded = ModEntities.SIXTY_SEVEN_ENTITY.method_5883(world);
        loaded.readNbt(saved);
        assertEquals(CHASE, loaded.getMode());
        class_2487 again = loaded.writeNbt();
        // Mode age 5 matches the five ticks run before saving.
        assertEquals(5, again.method_10550("ModeAge"));
        assertFalse(again.method_10577("JumpscareTriggered"));
        // The target is saved as the player's UUID.
        assertEquals(player.method_5667(), again.method_25926("Target"));

        // Mode is stored as an int; 99 matches no mode and loads as OBSERVE.
        saved.method_10569("Mode", 99);
        loaded.readNbt(saved);
        assertEquals(OBSERVE, loaded.getMode());
    }
}
