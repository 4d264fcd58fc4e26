/*
 * Checks what the client side draws and which sound files ship, by asking the client for one frame
 * and reading the lines it records. Each test spawns entities through typed commands. It then
 * renders a frame and compares the recorded sprite or HUD lines. A sprite line carries its
 * texture, quad size and position; a HUD line carries its texture, corner and size. The last test
 * reads sounds.json from the classpath and checks every listed file against the game's assets.
 */
package com.lorlafen;

import static com.lorlafen.entity.SixtySevenMode.CHASE;
import static com.lorlafen.entity.SixtySevenMode.FLASH;
import static com.lorlafen.entity.SixtySevenMode.GIANT;
import static com.lorlafen.entity.SixtySevenMode.JUMPSCARE;
import static com.lorlafen.entity.SixtySevenMode.OBSERVE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlafen.config.SixtySevenConfig;
import com.lorlafen.entity.LorlaFenEntity;
import com.lorlafen.sound.ModSounds;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.class_310;
import net.minecraft.class_3414;
import org.junit.jupiter.api.Test;
import standin.Game;

class ClientTest extends GameTestSupport {
    /**
     * Renders the test world once and returns the lines that frame produced; an empty list means
     * nothing was drawn.
     */
    private List<String> frame() {
        class_310 client = class_310.method_1551();
        client.renderFrame(world);
        return client.frame;
    }

    /**
     * Sets the mode and age, renders, and cuts the texture name out of the first sprite line, so
     * "[Frame] lorlafen:textures/entity/run2.png quad ..." gives "run2". The entity must be the
     * only thing drawn, or get(0) may read another line.
     */
    private String texture(LorlaFenEntity entity, com.lorlafen.entity.SixtySevenMode mode, int age) {
        entity.setMode(mode);
        entity.field_6012 = age;
        String line = frame().get(0);
        return line.substring("[Frame] lorlafen:textures/entity/".length(), line.indexOf(".png"));
    }

    @Test
    void spriteFacesTheCameraWithItsTextureByModeAndMovement() {
        type("/67 spawn observe");
        LorlaFenEntity entity = onlyEntity();
        assertEquals(List.of("[Frame] lorlafen:textures/entity/run1.png quad 1.60 x 2.60 at (0.50, 65.20, 16.50)"), frame());
        // Chase alternates its frame by age: age 6 gives run2 and age 5 gives run1.
        assertEquals("run2", texture(entity, CHASE, 6));
        assertEquals("run1", texture(entity, CHASE, 5));
        assertEquals("run1", texture(entity, OBSERVE, 6));
        // After this call with (0.2, 0, 0), observe at the same age 6 switches from run1 to run2,
        // so the texture also depends on this call and not only on mode and age.
        entity.method_18800(0.2, 0.0, 0.0);
        assertEquals("run2", texture(entity, OBSERVE, 6));
        assertEquals("jumpscare", texture(entity, FLASH, 6));
        assertEquals("jumpscare", texture(entity, JUMPSCARE, 6));
        assertEquals("run1", texture(entity, GIANT, 6));
        // Giant uses run1 but a 10 x 15 quad, and its centre at 71.50 sits higher than the normal
        // sprite's 65.20.
        assertEquals(List.of("[Frame] lorlafen:textures/entity/run1.png quad 10.00 x 15.00 at (0.50, 71.50, 16.50)"), frame());
    }

    @Test
    void onlyTheGiantIsDrawnBeyond128Blocks() {
        type("/67 spawn observe");
        type("/67 giant");
        for (LorlaFenEntity entity : entities()) {
            // Both entities are moved to z 200.5, about 200 blocks from the spawn area, beyond the
            // 128-block range.
            entity.method_5808(0.5, 64, 200.5, 0, 0);
        }
        // 71.50 is the entity's y of 64 plus 7.5, half of the 15-block quad height.
        assertEquals(List.of("[Frame] lorlafen:textures/entity/run1.png quad 10.00 x 15.00 at (0.50, 71.50, 200.50)"), frame());
    }

    @Test
    void overlayFillsTheScreenCentreOncePerJumpscareForItsDuration() throws InterruptedException {
        SixtySevenConfig.jumpscareDurationTicks = 10;
        // Damage is switched off so the screamer only triggers the overlay.
        SixtySevenConfig.canDamage = false;
        assertTrue(frame().isEmpty());
        type("/67 screamer");
        // The overlay's centre x is 323 + 1274 / 2 = 960.
        assertEquals(List.of("[HUD] lorlafen:textures/entity/jumpscare.png at 323,0 size 1274x1274"), frame());
        // Waits in real time rather than ticks: 600 ms is longer than 10 ticks at Minecraft's 50
        // ms per tick, and the next frame draws nothing.
        Thread.sleep(600);
        assertTrue(frame().isEmpty());

        tick(121);
        type("/67 screamer");
        // After 121 server ticks a new screamer draws the overlay again, as exactly one HUD line.
        assertEquals(1, frame().size());
    }

    @Test
    void everySoundTheModRegistersShipsInSoundsJson() {
        // sounds.json is read from the same class loader that serves the game's assets.
        JsonObject sounds = JsonParser.parseReader(new InputStreamReader(
                Game.class.getClassLoader().getResourceAsStream("assets/lorlafen/sounds.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (class_3414 sound : List.of(ModSounds.POAVLENIA, ModSounds.STRAH, ModSounds.DOOR_CREAK, ModSounds.SOUNDSJUMPSCARE)) {
            // The sound id's path is the key, so lorlafen:strah must have a "strah" entry; a
            // missing entry fails with the id as message.
            JsonObject entry = sounds.getAsJsonObject(sound.id().path());
            assertNotNull(entry, sound.id().toString());
            for (JsonElement file : entry.getAsJsonArray("sounds")) {
                // Each file entry must be a string like "lorlafen:strah", which maps to
                // assets/lorlafen/sounds/strah.ogg.
                assertTrue(Game.hasAsset("assets/lorlafen/sounds/" + file.getAsString().substring("lorlafen:".length()) + ".ogg"), file.getAsString());
            }
        }
    }
}
