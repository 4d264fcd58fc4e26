/*
 * Drives every /67 subcommand through typed lines and checks the printed output, the spawned
 * entities and the player's state. Lines starting with "/" run as the player, and lines without it
 * run from the console. Each test starts from a fresh server with the default config, so toggles
 * and presets set here do not carry over. The shared helpers type, tick, entities, onlyEntity and
 * printed read the output and world state.
 */
package com.lorlafen;

import static com.lorlafen.entity.SixtySevenMode.ATTACK;
import static com.lorlafen.entity.SixtySevenMode.CHASE;
import static com.lorlafen.entity.SixtySevenMode.FLASH;
import static com.lorlafen.entity.SixtySevenMode.GIANT;
import static com.lorlafen.entity.SixtySevenMode.JUMPSCARE;
import static com.lorlafen.entity.SixtySevenMode.OBSERVE;
import static com.lorlafen.entity.SixtySevenMode.WALK_AWAY;
import static java.util.Map.entry;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlafen.config.SixtySevenConfig;
import com.lorlafen.entity.LorlaFenEntity;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.class_1294;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2625;
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.Test;
import standin.Game;

class CommandsTest extends GameTestSupport {
    @Test
    void panelButtonsEachRunTheirCommand() {
        List<String> panel = type("/67");
        // "/67" and "/67 menu" print the same panel.
        assertEquals(panel, type("/67 menu"));
        List<String> commands = new ArrayList<>();
        for (String line : panel) {
            // Captures the target of each "[label](/67 ...)" button, so "[Chase](/67 spawn chase)"
            // yields "/67 spawn chase"; one line may hold several buttons, hence the find loop.
            Matcher button = Pattern.compile("]\\((/67[^)]*)\\)").matcher(line);
            while (button.find()) {
                commands.add(button.group(1));
            }
        }
        assertEquals(16, commands.size());
        for (String command : commands) {
            // Every button must be a complete command the player may run.
            assertFalse(printed(type(command), "Unknown or incomplete"), command);
        }
    }

    @Test
    void spawnStandsTheEntityOnTheGroundAheadInItsMode() {
        List<String> output = type("/67 spawn chase");
        LorlaFenEntity entity = onlyEntity();
        assertEquals(CHASE, entity.getMode());
        assertEquals(0.5, entity.method_23317());
        assertEquals(64.0, entity.method_23318());
        // Chase stands at z 14.5 while observe, spawned the same way, stands at z 16.5, two blocks
        // further along.
        assertEquals(14.5, entity.method_23321());
        // method_5858 to the player must exceed 49.
        assertTrue(entity.method_5858(player) > 49.0);
        assertTrue(printed(output, "[Sound] lorlafen:strah hostile volume 1.15 pitch 0.86"));
        // Removes the chase entity; without this, onlyEntity below would find two and throw.
        entity.method_31472();

        type("/67 spawn observe");
        assertEquals(16.5, onlyEntity().method_23321());
    }

    @Test
    void spawnWordsMapToModesAndUnknownWordsToObserve() {
        // Words match case-insensitively ("FIGHT", "Chase") and through aliases, and "watcher",
        // which names no mode, falls back to OBSERVE. Values are typed Object because
        // Map.ofEntries infers from mixed enum constants.
        Map<String, Object> words = Map.ofEntries(entry("FIGHT", ATTACK), entry("combat", ATTACK), entry("Chase", CHASE),
                entry("walkaway", WALK_AWAY), entry("away", WALK_AWAY), entry("screamer", JUMPSCARE), entry("jumpscare", JUMPSCARE),
                entry("sudden", FLASH), entry("quick", FLASH), entry("titan", GIANT), entry("colossus", GIANT), entry("watcher", OBSERVE));
        words.forEach((word, mode) -> {
            type("/67 spawn " + word);
            assertEquals(mode, onlyEntity().getMode(), word);
            // Each entity is removed before the next word so onlyEntity sees exactly one.
            onlyEntity().method_31472();
        });
    }

    @Test
    void spawnFallsBackTwelveBlocksAheadWhenNoSpotAroundTheTargetStands() {
        // Fills an 11 by 11 by 7 box of stone, x -5..5, z 9..19, y 64..70, covering the area
        // around the usual spawn spots.
        for (int x = -5; x <= 5; x++) {
            for (int z = 9; z <= 19; z++) {
                for (int y = 64; y <= 70; y++) {
                    world.method_8652(new class_2338(x, y, z), class_2246.STONE.method_9564(), 3);
                }
            }
        }
        type("/67 spawn attack");
        // The fallback spot z 12.5, y 64 lies inside the filled box.
        assertEquals(12.5, onlyEntity().method_23321());
        assertEquals(64.0, onlyEntity().method_23318());
    }

    @Test
    void eventSpawnsTheChosenManifestationAndDualTargetsTwoPlayersFromTheConsole() {
        assertTrue(type("/67 event chase").contains("[Chat] Triggered event: chase"));
        assertEquals(CHASE, onlyEntity().getMode());
        onlyEntity().method_31472();

        server.addPlayer("Alex", 0);
        server.addPlayer("Steve", 0);
        // Without the slash the line runs from the console, and the dual event still reaches
        // players: with three online it targets two, one entity each.
        assertTrue(type("67 event dual").contains("[Server] Triggered multiplayer dual event on 2 player(s)."));
        assertEquals(2, entities().size());
    }

    @Test
    void flashAppearsJustAheadAndIsGoneAfterTwentyTicks() {
        type("/67 flash");
        LorlaFenEntity flash = onlyEntity();
        assertEquals(FLASH, flash.getMode());
        // Compared with a tolerance because the spawn position is a computed double.
        assertEquals(2.7, flash.method_23321(), 1e-9);
        tick(19);
        // Still present after 19 ticks; the 20th tick removes it.
        assertFalse(flash.method_31481());
        tick(1);
        assertTrue(flash.method_31481());
    }

    @Test
    void giantStandsFarAheadAndRoarsOnItsFirstTick() {
        type("/67 giant");
        LorlaFenEntity giant = onlyEntity();
        assertEquals(GIANT, giant.getMode());
        double distance = Math.sqrt(giant.method_5858(player));
        // The distance is random, so only the range 24 to 46 is checked; method_5858 gives the
        // squared value, hence the square root.
        assertTrue(distance >= 24.0 && distance <= 46.0, "distance " + distance);

        // Output is cleared so the roar checks below see only what the first tick printed.
        Game.OUTPUT.clear();
        tick(1);
        // The first tick gives the player both effects.
        assertTrue(player.method_6059(class_1294.field_38092));
        assertTrue(player.method_6059(class_1294.field_5909));
        assertTrue(printed(Game.OUTPUT, "[Sound] lorlafen:strah hostile volume 1.80 pitch 0.40"));
    }

    @Test
    void screamerLeavesThePlayerAtHalfAHeartOrUnhurtWithDamageOff() {
        List<String> output = type("/67 screamer");
        assertTrue(player.method_5805());
        // Health 1.0 out of 20 is half a heart.
        assertEquals(1.0F, player.method_6032());
        assertTrue(player.method_6059(class_1294.field_5919));
        assertTrue(player.method_6059(class_1294.field_5916));
        assertTrue(player.method_6059(class_1294.field_38092));
        assertTrue(output.contains("[Effect] Player: slowness for 120 ticks, amplifier 3"));
        assertTrue(printed(output, "[Sound] lorlafen:soundsjumpscare hostile volume 8.00 pitch 0.75"));

        type("/67 config toggle damage");
        // Restores full health so an unchanged 20 shows that the second screamer did no damage.
        player.method_6033(20.0F);
        type("/67 screamer");
        assertEquals(20.0F, player.method_6032());
    }

    @Test
    void signStandsThreeBlocksBehindThePlayer() {
        List<String> output = type("/67 sign");
        // The sign is placed at z -3 while the player stands near z 0, so it is three blocks
        // behind; the front text has four lines, the last two empty.
        assertTrue(world.method_8321(new class_2338(0, 64, -3)) instanceof class_2625);
        assertTrue(output.contains("[Sign] (0, 64, -3) front: 67 / I was here /  / "));
    }

    @Test
    void doorOpensTheClosedDoorNearbyOnce() {
        List<String> output = type("/67 door");
        // DOOR_POS is the door placed by the server setup; the property field_10945 on its block
        // state reads true after the command.
        assertTrue(world.method_8320(MinecraftServer.DOOR_POS).method_11654(class_2323.field_10945));
        assertTrue(printed(output, "[Sound] lorlafen:door_creak blocks volume 1.20 pitch 0.75 at (3, 64, 0)"));
        // A second /67 door plays no creak, because the only nearby door is no longer closed.
        assertFalse(printed(type("/67 door"), "door_creak"));
    }

    @Test
    void whisperSendsALineAndEchoesItToTheCaller() {
        List<String> output = type("/67 whisper");
        assertEquals(2, output.size());
        // The first line is the whisper itself and the second quotes it back; "[Chat] X" must be
        // followed by "[Chat] Sent whisper: \"X\"".
        assertEquals("[Chat] Sent whisper: \"" + output.get(0).substring("[Chat] ".length()) + "\"", output.get(1));
    }

    @Test
    void clearRemovesEveryEntityAndCountsThem() {
        type("/67 spawn observe");
        type("/67 spawn chase");
        // Clear runs from the console too and counts what it removed, here both spawned entities.
        assertTrue(type("67 clear").contains("[Server] Despawned 2 67 Entity instances."));
        assertTrue(entities().isEmpty());
    }

    @Test
    void statusTellsDayNightNextEventAndEntities() {
        // 37000 is day 1 (37000 / 24000 = 1) at 13000 ticks into the day, which isNight counts as
        // night.
        type("time set 37000");
        tick(20);
        type("/67 spawn observe");
        Matcher status = Pattern.compile("\\[Chat] Day: 1 \\| Time: Night \\| Next event in: ~(\\d+) min \\(Day 1 is safe\\) \\| Active 67 entities: 1")
                .matcher(type("/67 status").get(1));
        assertTrue(status.matches());
        int minutes = Integer.parseInt(status.group(1));
        // The delay until the next event is random, so only its range of 19 to 40 minutes is
        // checked.
        assertTrue(minutes >= 19 && minutes <= 40, "minutes " + minutes);
    }

    @Test
    void healthReportsAndSetsTheNearestEntity() {
        assertTrue(type("/67 health").contains("[Error] No 67 Entity found within 128 blocks."));
        type("/67 spawn observe");
        assertTrue(type("/67 health").contains("[Chat] Nearest 67 Entity: 100.0 / 100.0 HP (Mode: OBSERVE)"));
        type("/67 health 10");
        assertEquals(10.0F, onlyEntity().method_6032());
        // 0.5 is below the argument's minimum of 1.0, so the parse error is printed and the health
        // stays at 10.
        assertTrue(printed(type("/67 health 0.5"), "[Error] Float must not be less than 1.0"));
        assertEquals(10.0F, onlyEntity().method_6032());
    }

    @Test
    void configTogglesPresetsAndReloadsThroughTheFile() throws IOException {
        assertTrue(type("/67 config").contains("[Chat] Chat messages: ON [Toggle](/67 config toggle chat)"));
        type("/67 config toggle chat");
        // The key "HalfHeart" toggles leaveHalfHeart.
        type("/67 config toggle HalfHeart");
        assertFalse(SixtySevenConfig.chatMessages);
        assertTrue(SixtySevenConfig.leaveHalfHeart);
        // A toggle writes the config file at once.
        assertTrue(Files.readString(configFile()).contains("chatMessages=false"));

        type("/67 config preset insane");
        String saved = Files.readString(configFile());
        assertTrue(saved.contains("spawnFrequency=1000"));
        // Edits the saved file by hand so that reload must read the file rather than keep the
        // in-memory values.
        Files.writeString(configFile(), saved.replace("spawnFrequency=1000", "spawnFrequency=3000"));
        type("/67 config reload");
        assertEquals(3000, SixtySevenConfig.spawnFrequency);
        // The preset changes spawnFrequency but leaves the earlier chat toggle off.
        assertFalse(SixtySevenConfig.chatMessages);

        assertTrue(type("/67 config toggle volume").contains("[Error] Unknown config key: volume"));
        assertTrue(type("/67 config preset spooky").contains("[Error] Unknown preset: spooky"));
    }

    @Test
    void consoleNonOperatorsAndIncompleteCommandsAreRefused() {
        for (String command : List.of("spawn chase", "event chase", "flash", "giant", "screamer", "sign", "door", "whisper", "status", "health", "health 5")) {
            // Each player-only subcommand is refused from the console, and none of them spawns
            // anything.
            assertTrue(type("67 " + command).contains("[Error] Command requires a player."), command);
        }
        assertTrue(entities().isEmpty());
        // An incomplete command lists what may follow; for spawn these are the suggested mode
        // words, not every accepted alias.
        assertTrue(type("/67 spawn").contains("[Error] Unknown or incomplete command: 67 spawn; may follow: attack, chase, flash, giant, observe"));
        assertTrue(type("/67 config toggle").contains("[Error] Unknown or incomplete command: 67 config toggle; may follow: chat, jumpscares, doors, signs, damage, dual"));
        // /sixtyseven is an alias for /67.
        assertTrue(type("/sixtyseven spawn chase").contains("[Chat] Spawned 67 Entity: chase"));

        // At permission level 1 the commands do not exist for the player, so they read as unknown
        // rather than denied.
        player.permissionLevel = 1;
        assertTrue(printed(type("/67"), "[Error] Unknown or incomplete command"));
        assertTrue(printed(type("/sixtyseven clear"), "[Error] Unknown or incomplete command"));
    }
}
