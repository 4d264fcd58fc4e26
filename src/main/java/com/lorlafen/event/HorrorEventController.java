/*
 * Schedules and triggers the scary events for each online player: spooky chat lines, signs, doors
 * opening, and spawns of the LorlaFenEntity in its different modes. The server calls tick every
 * tick, but the logic only runs once per 20 calls. Per-player schedules live in STATES, keyed by
 * UUID, and entries are dropped when a player stops being eligible. The public trigger, clear and
 * status methods serve as manual entry points. They reuse the same private spawn, sign, door and
 * chat helpers as the timed path, and they read or leave STATES without checking any timing.
 */
package com.lorlafen.event;

import com.lorlafen.config.SixtySevenConfig;
import com.lorlafen.entity.ModEntities;
import com.lorlafen.entity.LorlaFenEntity;
import com.lorlafen.entity.SixtySevenMode;
import com.lorlafen.sound.ModSounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2323;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_8242;
import net.minecraft.server.MinecraftServer;

public final class HorrorEventController {
    public static final int DAY_TICKS = 24000;
    private static final int MAX_CHAT_SIGN_EVENTS_PER_DAY = 2;
    /**
     * Pool shared by maybeChat and triggerWhisper; one line is picked uniformly at random each
     * time.
     */
    private static final String[] CHAT_LINES = {
            "67",
            "I am here",
            "I am watching you",
            "I see you",
            "Do not turn around",
            "You cannot run",
            "I will find you",
            "Look behind you",
            "Behind you",
            "67 is close"
    };

    /**
     * Shared, unsynchronised static state, so it must only be touched from the server thread that
     * drives tick.
     */
    private static final Map<UUID, PlayerState> STATES = new HashMap<>();
    private static int tickGate;

    private HorrorEventController() {
    }

    /**
     * Runs two passes over the eligible players. The first uses each player's own world time to
     * run the capped chat/sign schedule. The second uses the default world's day to pick targets
     * for ambient manifestations. Anything before day 1 (time below 24,000) is skipped in both
     * passes.
     */
    public static void tick(MinecraftServer server) {
        // Throttles the work to one pass per 20 calls; at the normal tick rate that is roughly
        // once a second.
        tickGate++;
        if (tickGate % 20 != 0) {
            return;
        }

        List<class_3222> eligiblePlayers = new ArrayList<>();
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_5805() && !player.method_7325()) {
                eligiblePlayers.add(player);
            }
        }
        Set<UUID> currentUuids = new HashSet<>();
        for (class_3222 p : eligiblePlayers) {
            currentUuids.add(p.method_5667());
        }
        // Prunes state for players who left, died or became spectators, so their schedule is
        // rebuilt from scratch when they become eligible again.
        STATES.keySet().removeIf(uuid -> !currentUuids.contains(uuid));
        if (eligiblePlayers.isEmpty()) {
            return;
        }

        for (class_3222 player : eligiblePlayers) {
            var world = player.method_51469();
            class_5819 random = world.method_8409();
            long now = world.method_8532();
            long day = now / DAY_TICKS;
            if (day < 1L) {
                continue; //ничего на первом дне
            }

            // A new state sets the first chat/sign and ambient times from max(now, 24,000), so a
            // player first seen early still waits into day 1 and beyond.
            PlayerState state = STATES.computeIfAbsent(player.method_5667(), id -> new PlayerState(now, random));
            boolean night = isNight(now);

            // On a new day the counter resets, and the first chat/sign event is placed 8,000 to
            // 20,000 ticks later. This replaces any leftover time from the previous day.
            if (state.day != day) {
                state.day = day;
                state.chatSignEventsToday = 0;
                state.nextChatSignTick = now + random.method_39332(8_000, 20_000);
            }

            // At most two chat/sign events per day. After one fires, the next waits 12,000–24,000
            // ticks at night or 24,000–48,000 by day, so a daytime gap usually pushes it past the
            // day boundary.
            if (state.chatSignEventsToday < MAX_CHAT_SIGN_EVENTS_PER_DAY && now >= state.nextChatSignTick) {
                runChatSignEvent(player, random);
                state.chatSignEventsToday++;
                state.nextChatSignTick = now + (night
                        ? random.method_39332(12_000, 24_000)
                        : random.method_39332(24_000, 48_000));
            }
        }

        class_3218 defaultWorld = server.method_30002();
        if (defaultWorld == null) {
            return;
        }
        class_5819 globalRandom = defaultWorld.method_8409();
        long serverTime = defaultWorld.method_8532();
        long currentDay = serverTime / DAY_TICKS;
        if (currentDay < 1L) {
            return;
        }

        // Only the selected players are checked. With dual targeting on, a player who is not
        // picked this pass keeps a due event until a later pass picks them.
        for (class_3222 player : selectTargetPlayers(eligiblePlayers, globalRandom)) {
            PlayerState state = STATES.get(player.method_5667());
            if (state == null) {
                continue;
            }

            long now = player.method_51469().method_8532();
            if (now >= state.nextAmbientTick) {
                boolean night = isNight(now);
                runHorrorManifestation(player, player.method_51469().method_8409(), night, currentDay);
                // Each manifestation reschedules from the current time, using the tier picked by
                // the server-wide day count rather than the player's own world day.
                state.nextAmbientTick = now + nextEventDelay(player.method_51469().method_8409(), night, currentDay);
            }
        }
    }


    /**
     * Returns the given list itself when there is at most one player or dual targeting is off;
     * otherwise it returns the first two entries of a shuffled copy.
     */
    public static List<class_3222> selectTargetPlayers(List<class_3222> eligible, class_5819 random) {
        if (eligible.size() <= 1 || !SixtySevenConfig.multiplayerDualTarget) {
            return eligible;
        }
//иначе два случайно выбранных игрока

        List<class_3222> copy = new ArrayList<>(eligible);
        // Seeds a java.util.Random from the game random, so the shuffle draws on the same world
        // random stream as the other calls.
        Collections.shuffle(copy, new Random(random.method_43055()));
        return copy.subList(0, Math.min(2, copy.size()));
    }

    /**
     * The night window is 13,000–23,000 of the 24,000-tick cycle, inclusive. For example, 37,500 %
     * 24,000 = 13,500, which counts as night.
     */
    public static boolean isNight(long timeOfDay) {
        long dayTime = timeOfDay % DAY_TICKS;
        return dayTime >= 13_000L && dayTime <= 23_000L;
    }

    /**
     * Delay tiers shrink as days pass: days up to 2 give 48,000–72,000 ticks, days 3–4 give
     * 36,000–56,000, and later days give 28,000–48,000. Night then cuts the delay by 15%; for
     * example, 40,000 on day 5 at night becomes 34,000.
     */
    public static int nextEventDelay(class_5819 random, boolean night, long day) {
        int baseTicks;
        if (day <= 2L) {
            baseTicks = random.method_39332(48_000, 72_000);
        } else if (day <= 4L) {
            baseTicks = random.method_39332(36_000, 56_000);
        } else {
            baseTicks = random.method_39332(28_000, 48_000);
        }
        if (night) {
            baseTicks = (int) (baseTicks * 0.85D);
        }
        return baseTicks;
    }

    /**
     * A null mode runs the normal random roll, with the day clamped to at least 1. Every non-null
     * mode other than GIANT and FLASH goes to spawnEntity: OBSERVE uses 14–24 blocks and all the
     * others use 10–18.
     */
    public static void triggerManifestation(class_3222 player, SixtySevenMode mode) {
        boolean night = isNight(player.method_51469().method_8532());
        long day = player.method_51469().method_8532() / DAY_TICKS;
        if (mode == null) {
            runHorrorManifestation(player, player.method_51469().method_8409(), night, Math.max(1L, day));
        } else if (mode == SixtySevenMode.GIANT) {
            spawnGiantEntity(player, 25, 45);
        } else if (mode == SixtySevenMode.FLASH) {
            spawnFlashEntity(player);
        } else {
            int minDistance = mode == SixtySevenMode.OBSERVE ? 14 : 10;
            int maxDistance = mode == SixtySevenMode.OBSERVE ? 24 : 18;
            spawnEntity(player, mode, minDistance, maxDistance);
        }
    }

    /**
     * Forces the post-day-2 roll table by passing day 3, regardless of the real day. Returns how
     * many players were targeted, with 0 when nobody is eligible.
     */
    public static int triggerDualEvent(MinecraftServer server) {
        List<class_3222> eligible = new ArrayList<>();
        for (class_3222 p : server.method_3760().method_14571()) {
            if (p.method_5805() && !p.method_7325()) {
                eligible.add(p);
            }
        }
        if (eligible.isEmpty()) {
            return 0;
        }
        class_3218 world = server.method_30002();
        List<class_3222> targets = selectTargetPlayers(eligible, world.method_8409());
        for (class_3222 target : targets) {
            runHorrorManifestation(target, target.method_51469().method_8409(), isNight(target.method_51469().method_8532()), 3L);
        }
        return targets.size();
    }

    /**
     * Always reports success, even when placeSign finds no valid spot and places nothing.
     */
    public static boolean triggerSign(class_3222 player) {
        placeSign(player);
        return true;
    }

    /**
     * Always reports success, even when there is no closed door within range.
     */
    public static boolean triggerDoor(class_3222 player) {
        openNearbyDoor(player);
        return true;
    }

    /**
     * Unlike maybeChat, this ignores the chatMessages config and always sends the line.
     */
    public static String triggerWhisper(class_3222 player) {
        class_5819 random = player.method_51469().method_8409();
        String message = CHAT_LINES[random.method_43048(CHAT_LINES.length)];
        player.method_7353(class_2561.method_43470(message), false);
        return message;
    }

    /**
     * Collects the matches first, so the loop over the world's entities finishes before any entity
     * is told to vanish. Counts across every loaded world.
     */
    public static int clearAllEntities(MinecraftServer server) {
        int count = 0;
        for (var world : server.method_3738()) {
            List<LorlaFenEntity> entities = new ArrayList<>();
            for (var entity : world.method_27909()) {
                if (entity instanceof LorlaFenEntity sixtySeven) {
                    entities.add(sixtySeven);
                }
            }
            for (LorlaFenEntity entity : entities) {
                entity.vanishWithParticles();
                count++;
            }
        }
        return count;
    }

    public static String getStatusReport(class_3222 player) {
        var world = player.method_51469();
        long now = world.method_8532();
        long day = now / DAY_TICKS;
        boolean night = isNight(now);

        PlayerState state = STATES.get(player.method_5667());
        // Shows 0 when no state exists yet, for example before day 1 or right after the player
        // became eligible again.
        long remaining = state != null ? Math.max(0, state.nextAmbientTick - now) : 0;
        // Whole minutes use 1,200 ticks each and round down, so 3,000 remaining ticks shows as 2.
        int remainingMin = (int) (remaining / 1200);

        int entitiesInWorld = 0;
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof LorlaFenEntity) {
                entitiesInWorld++;
            }
        }

        return "Day: " + day + " | Time: " + (night ? "Night" : "Day")
                + " | Next event in: ~" + remainingMin + " min (Day 1 is safe)"
                + " | Active 67 entities: " + entitiesInWorld;
    }

    /**
     * Independently of the main roll, when doors are enabled there is a 1 in 3 chance to open a
     * nearby door first. On days up to 2, the 0–99 roll gives flash for 0–34, giant for 35–49, and
     * a distant observer otherwise. Later days give attack for 0–9, chase for 10–49, flash for
     * 50–69, giant for 70–74, and an observer for 75–99. The observer spawns closer at night.
     */
    private static void runHorrorManifestation(class_3222 player, class_5819 random, boolean night, long day) {
        if (SixtySevenConfig.doors && random.method_43048(3) == 0) {
            openNearbyDoor(player);
        }

        int roll = random.method_43048(100);

        if (day <= 2L) { //самостоятельный расчет на 1-2 день
            if (roll < 35) {
                spawnFlashEntity(player);
            } else if (roll < 50) {
                spawnGiantEntity(player, 25, 45);
            } else {
                spawnEntity(player, SixtySevenMode.OBSERVE, 14, 26);
            }
            maybeChat(player, random, 2);
            return;
        }

        if (roll < 10) {
            spawnEntity(player, SixtySevenMode.ATTACK, 10, 18);
            maybeChat(player, random, 2);
        } else if (roll < 50) {
            spawnEntity(player, SixtySevenMode.CHASE, 12, 22);
            maybeChat(player, random, 3);
        } else if (roll < 70) {
            spawnFlashEntity(player);
            maybeChat(player, random, 2);
        } else if (roll < 75) {
            spawnGiantEntity(player, 25, 45);
            maybeChat(player, random, 3);
        } else {
            int observeDistanceMin = night ? 12 : 18;
            int observeDistanceMax = night ? 26 : 34;
            spawnEntity(player, SixtySevenMode.OBSERVE, observeDistanceMin, observeDistanceMax);
            maybeChat(player, random, 4);
        }
    }

    /**
     * Chat always fires here when enabled, since the chance is 1; a sign follows half the time
     * when signs are enabled.
     */
    private static void runChatSignEvent(class_3222 player, class_5819 random) {
        maybeChat(player, random, 1);
        if (SixtySevenConfig.signs && random.method_43048(2) == 0) {
            placeSign(player);
        }
    }

    private static void spawnEntity(class_3222 player, SixtySevenMode mode, int minDistance, int maxDistance) {
        class_3218 world = player.method_51469();
        // Only CHASE and ATTACK force the spawn behind the player; the other modes land behind
        // only on about a third of the tries.
        class_2338 pos = findSpawnPos(player, minDistance, maxDistance, mode == SixtySevenMode.CHASE || mode == SixtySevenMode.ATTACK);
        if (pos == null) {
            // The fallback never returns null, so pos is always set before the entity is
            // positioned.
            pos = fallbackSpawnPos(player, maxDistance);
        }

        LorlaFenEntity entity = ModEntities.SIXTY_SEVEN_ENTITY.method_5883(world);
        if (entity == null) {
            return;
        }
        entity.method_5808(pos.method_10263() + 0.5D, pos.method_10264(), pos.method_10260() + 0.5D, 0.0F, 0.0F);
        entity.configure(player, mode);
        world.method_8649(entity);
        world.method_8396(
                null,
                pos,
                ModSounds.STRAH,
                class_3419.field_15251,
                1.15F,
                0.82F + (world.field_9229.method_43057() * 0.12F)
        );
    }

    /**
     * Places the entity 2.2 blocks ahead of the player on the horizontal plane, at the player's
     * own height, without checking whether the spot is free.
     */
    public static void spawnFlashEntity(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 look = player.method_5828(1.0F);
        class_243 horizontal = new class_243(look.field_1352, 0.0D, look.field_1350);
        // Looking almost straight up or down leaves a near-zero horizontal vector, which cannot be
        // normalised, so the +X direction is used instead.
        if (horizontal.method_1027() < 0.001D) {
            horizontal = new class_243(1.0D, 0.0D, 0.0D);
        }
        class_243 flashPos = player.method_19538().method_1019(horizontal.method_1029().method_1021(2.2D));
        class_2338 blockPos = class_2338.method_49638(flashPos);
        LorlaFenEntity entity = ModEntities.SIXTY_SEVEN_ENTITY.method_5883(world);
        if (entity == null) {
            return;
        }
        entity.method_5808(flashPos.field_1352, player.method_23318(), flashPos.field_1350, 0.0F, 0.0F);
        entity.configure(player, SixtySevenMode.FLASH);
        world.method_8649(entity);
        world.method_8396(
                null,
                blockPos,
                ModSounds.STRAH,
                class_3419.field_15251,
                1.4F,
                0.9F
        );
    }

    /**
     * Makes up to 30 tries in front of the player, within ±0.6 radians of the look direction, at
     * the ground height of each point. It takes the first spot whose block and the one above are
     * both air.
     */
    public static void spawnGiantEntity(class_3222 player, int minDistance, int maxDistance) {
        class_3218 world = player.method_51469();
        class_5819 random = world.field_9229;
        class_243 look = player.method_5828(1.0F);
        double baseAngle = Math.atan2(look.field_1350, look.field_1352);
        class_2338 bestPos = null;
        for (int i = 0; i < 30; i++) {
            double angle = baseAngle + ((random.method_43058() - 0.5D) * 1.2D);
            int distance = minDistance + random.method_43048(Math.max(1, maxDistance - minDistance + 1));
            int x = class_3532.method_15357(player.method_23317() + Math.cos(angle) * distance);
            int z = class_3532.method_15357(player.method_23321() + Math.sin(angle) * distance);
            int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
            class_2338 pos = new class_2338(x, y, z);
            if (world.method_22347(pos) && world.method_22347(pos.method_10084())) {
                bestPos = pos;
                break;
            }
        }
        if (bestPos == null) {
            // The last resort uses the raw look components scaled by minDistance and checks
            // nothing about the spot.
            int x = class_3532.method_15357(player.method_23317() + look.field_1352 * minDistance);
            int z = class_3532.method_15357(player.method_23321() + look.field_1350 * minDistance);
            int y = world.method_8624(class_2902.class_2903.field_13203, x, z);
            bestPos = new class_2338(x, y, z);
        }
        LorlaFenEntity entity = ModEntities.SIXTY_SEVEN_ENTITY.method_5883(world);
        if (entity == null) {
            return;
        }
        entity.method_5808(bestPos.method_10263() + 0.5D, bestPos.method_10264(), bestPos.method_10260() + 0.5D, 0.0F, 0.0F);
        entity.configure(player, SixtySevenMode.GIANT);
        world.method_8649(entity);
    }


    /**
     * Makes up to 40 random tries, and returns null if none of them finds a spot with two air
     * blocks standing on a solid block.
     */
    private static class_2338 findSpawnPos(class_3222 player, int minDistance, int maxDistance, boolean preferBehind) {
        class_3218 world = player.method_51469();
        class_5819 random = world.field_9229;
        for (int i = 0; i < 40; i++) {
            double angle;
            if (preferBehind || random.method_43048(3) == 0) {
                class_2350 back = player.method_5735().method_10153();
                // The angle points along the opposite of the player's horizontal facing, spread by
                // ±0.6 radians. atan2 takes the z offset first to match the cos-for-x and
                // sin-for-z use below.
                angle = Math.atan2(back.method_10165(), back.method_10148()) + ((random.method_43058() - 0.5D) * 1.2D);
            } else {
                angle = random.method_43058() * Math.PI * 2.0D;
            }

            // The distance runs from minDistance to maxDistance inclusive; the max(1, …) keeps the
            // bound positive if the range is reversed.
            int distance = minDistance + random.method_43048(Math.max(1, maxDistance - minDistance + 1));
            int x = class_3532.method_15357(player.method_23317() + Math.cos(angle) * distance);
            int z = class_3532.method_15357(player.method_23321() + Math.sin(angle) * distance);

            int y;
            // One try in five uses a height within ±6 of the player's feet rather than the
            // surface, which allows spawns in caves or on other levels.
            if (random.method_43048(5) == 0) {
                y = class_3532.method_15357(player.method_23318()) + random.method_39332(-6, 6);
            } else {
                y = world.method_8624(class_2902.class_2903.field_13203, x, z);
            }
            class_2338 pos = new class_2338(x, y, z);
            if (!world.method_22347(pos) || !world.method_22347(pos.method_10084())
                    || !world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())) {
                continue;
            }

            return pos;
        }
        return null;
    }

    /**
     * Looks at least 8 blocks behind the player. It uses the surface there if two blocks are free,
     * and otherwise falls back to the same column at the player's own height without any check.
     */
    private static class_2338 fallbackSpawnPos(class_3222 player, int distance) {
        class_3218 world = player.method_51469();
        class_2350 direction = player.method_5735().method_10153();
        class_2338 base = player.method_24515().method_10079(direction, Math.max(8, distance));
        int topY = world.method_8624(class_2902.class_2903.field_13203, base.method_10263(), base.method_10260());
        class_2338 top = new class_2338(base.method_10263(), topY, base.method_10260());
        if (world.method_22347(top) && world.method_22347(top.method_10084())) {
            return top;
        }
        return player.method_24515().method_10079(direction, Math.max(8, distance));
    }

    /**
     * Sends a random line with a probability of 1 in chance; a value of 1 means every time chat is
     * enabled.
     */
    private static void maybeChat(class_3222 player, class_5819 random, int chance) {
        if (SixtySevenConfig.chatMessages && random.method_43048(chance) == 0) {
            player.method_7353(class_2561.method_43470(CHAT_LINES[random.method_43048(CHAT_LINES.length)]), false);
        }
    }

    private static void placeSign(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2350 direction = player.method_5735().method_10153();
        class_2338 base = player.method_24515().method_10079(direction, 3);
        // Moves up one block when the spot at foot level three blocks behind the player is not
        // free. The sign is skipped unless the chosen spot is air and sits on a solid block.
        class_2338 pos = world.method_22347(base) ? base : base.method_10084();
        if (!world.method_22347(pos) || !world.method_8320(pos.method_10074()).method_26212(world, pos.method_10074())) {
            return;
        }

        // Flag 2 sends the change to clients without the neighbour updates that flag 1 would add.
        world.method_8652(pos, class_2246.field_10121.method_9564(), 2);
        if (world.method_8321(pos) instanceof class_2625 sign) {
            // Writes two lines of text on one face and blanks the remaining two.
            class_8242 text = sign.method_49843(true)
                    .method_49857(0, class_2561.method_43470("67"))
                    .method_49857(1, class_2561.method_43470("I was here"))
                    .method_49857(2, class_2561.method_43470(""))
                    .method_49857(3, class_2561.method_43470(""));
            sign.method_49840(text, true);
            sign.method_5431();
        }
    }

    private static void openNearbyDoor(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 center = player.method_24515();
        // Scans a 15×6×15 box around the player's feet (1,350 positions) and opens only the first
        // closed door it finds.
        for (class_2338 pos : class_2338.method_10097(center.method_10069(-7, -2, -7), center.method_10069(7, 3, 7))) {
            class_2680 state = world.method_8320(pos);
            if (state.method_26204() instanceof class_2323 && !state.method_11654(class_2323.field_10945)) {
                // Flags 10 combine 2 (send to clients) and 8 (force the client to re-render), with
                // no neighbour update.
                world.method_8652(pos, state.method_11657(class_2323.field_10945, true), 10);
                world.method_8396(null, pos, ModSounds.DOOR_CREAK, class_3419.field_15245, 1.2F, 0.75F);
                return;
            }
        }
    }

    /**
     * Per-player timers in absolute world ticks; day is the player's last seen day number (time /
     * 24,000).
     */
    private static final class PlayerState {
        private long day;
        private long nextAmbientTick;
        private long nextChatSignTick;
        private int chatSignEventsToday;

        private PlayerState(long now, class_5819 random) {
            this.day = now / DAY_TICKS;
            long start = Math.max(now, DAY_TICKS);
            // The first ambient event falls 24,000–48,000 ticks after start, so when the state is
            // created at time 5,000 it lands between 48,000 and 72,000.
            this.nextAmbientTick = start + random.method_39332(24_000, 48_000);
            this.nextChatSignTick = start + random.method_39332(12_000, 24_000);
        }
    }
}
