/*
 * Checks that loading the mod registers its entity, sound, renderer and HUD listener, and writes a
 * 17-key config. Config loading clamps bad values, substitutes defaults for unparseable ones and
 * rewrites the file. The last test feeds typed lines to Game.main through System.in and checks how
 * it handles player and console lines.
 */
package com.lorlafen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lorlafen.config.SixtySevenConfig;
import com.lorlafen.entity.ModEntities;
import com.lorlafen.event.HorrorEventController;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;
import standin.Game;

class LoadingTest extends GameTestSupport {
    /**
     * Reads the config file as it is on disk, to check what loading saved rather than the
     * in-memory fields.
     */
    private static Properties savedConfig() throws IOException {
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(configFile())) {
            properties.load(reader);
        }
        return properties;
    }

    @Test
    void loaderRunsBothEntrypointsAndStatusAnswers() throws IOException {
        // The config written at start holds 17 keys.
        assertEquals(17, savedConfig().size());
        assertEquals(ModEntities.SIXTY_SEVEN_ENTITY, class_7923.field_41177.get(SixSevenEntity.id("sixty_seven_entity")));
        assertNotNull(class_7923.field_41172.get(SixSevenEntity.id("soundsjumpscare")));
        assertNotNull(EntityRendererRegistry.get(ModEntities.SIXTY_SEVEN_ENTITY));
        // Exactly one HUD listener is registered.
        assertEquals(1, HudRenderCallback.EVENT.listeners().size());

        // The status command prints the same text that getStatusReport builds for this player.
        assertTrue(type("/67 status").contains("[Chat] " + HorrorEventController.getStatusReport(player)));
    }

    @Test
    void loadingClampsOutOfRangeValuesAndFallsBackOnUnreadableOnes() throws IOException {
        // spawnFrequency, jumpscareVolume and combatChance are out of range, chaseChance is not a
        // number, jumpscares is not true or false, unknownKey is not a setting, and every other
        // key is missing.
        Files.writeString(configFile(), "spawnFrequency=5\njumpscareVolume=999\ncombatChance=-3\nchaseChance=lots\njumpscares=yes\nunknownKey=1\n");
        SixtySevenConfig.load();

        // 5 is raised to the minimum 20, 999 is lowered to 64.0, and -3 is raised to 0.
        assertEquals(20, SixtySevenConfig.spawnFrequency);
        assertEquals(64.0F, SixtySevenConfig.jumpscareVolume);
        assertEquals(0, SixtySevenConfig.combatChance);
        // An unreadable value gives the default, 40 for chaseChance; "yes" gives false, and the
        // missing chaseDurationTicks takes its default of 180.
        assertEquals(40, SixtySevenConfig.chaseChance);
        assertFalse(SixtySevenConfig.jumpscares);
        assertEquals(180, SixtySevenConfig.chaseDurationTicks);
        Properties saved = savedConfig();
        // Loading rewrites the file with all 17 known keys and the clamped values, and drops
        // unknownKey.
        assertEquals(17, saved.size());
        assertEquals("20", saved.getProperty("spawnFrequency"));
    }

    @Test
    void startTakesTypedLinesAsPlayerAndConsole() throws IOException {
        InputStream typed = System.in;
        // Lines run in order: the panel, a chase spawn as the player, 200 ticks, status from the
        // console, then stop, which ends input before "/67 sign" runs.
        System.setIn(new ByteArrayInputStream("/67\n/67 spawn chase\ntick step 200\n67 status\nstop\n/67 sign\n".getBytes(StandardCharsets.UTF_8)));
        try {
            Game.main(new String[0]);
        } finally {
            // System.in is restored even if main throws, so later tests read the real input.
            System.setIn(typed);
        }

        assertTrue(Game.OUTPUT.contains("[Chat] Spawn entity: [Attack (100 HP)](/67 spawn attack) [Chase](/67 spawn chase) "
                + "[1s Flash](/67 flash) [Giant Titan](/67 giant) [Observe](/67 spawn observe)"));
        assertTrue(Game.OUTPUT.contains("[Chat] Spawned 67 Entity: chase"));
        assertTrue(printed(Game.OUTPUT, "[Sound] lorlafen:poavlenia hostile"));
        // The chase entity is removed within the 200 ticks.
        assertTrue(printed(Game.OUTPUT, "[Remove] lorlafen:sixty_seven_entity"));
        assertTrue(Game.OUTPUT.contains("[Error] Command requires a player."));
        // Nothing after stop runs, so no sign text is printed.
        assertFalse(printed(Game.OUTPUT, "I was here"));
    }
}
