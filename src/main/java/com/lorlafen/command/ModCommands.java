/*
 * Registers an operator chat command under two names, "67" and "sixtyseven", using one shared
 * Brigadier tree whose literal branches each call a private handler here. Most handlers first
 * resolve the executing player, report an error and return 0 if there is none, then pass the work
 * to HorrorEventController or SixtySevenConfig and send a colored feedback line. The panel and
 * config menu are clickable chat text built by button and row, whose click actions send '/67 ...'
 * commands, so they rely on the "67" alias. Spawning picks a ground spot through findSafePos and
 * findVerticalSafePos, and the health commands act on the entity that findNearestEntity finds
 * within 128 blocks.
 */
package com.lorlafen.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.lorlafen.config.SixtySevenConfig;
import com.lorlafen.entity.ModEntities;
import com.lorlafen.entity.LorlaFenEntity;
import com.lorlafen.entity.SixtySevenMode;
import com.lorlafen.event.HorrorEventController;
import com.lorlafen.sound.ModSounds;

import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3419;
import net.minecraft.class_5250;

/**
 * Holds only static handlers; the private constructor keeps it from being instantiated.
 */
public final class ModCommands {
    private ModCommands() {
    }

    /**
     * Registers the identical tree twice, so every subcommand and suggestion exists under both
     * names and handlers never see which alias was typed.
     */
    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(buildCommandTree("67"));
        dispatcher.register(buildCommandTree("sixtyseven"));
    }

    /**
     * Builds the full tree for one root name; the requires check on the root gates every branch
     * below it, and both the bare root and 'menu' open the panel. Suggestions only aid completion:
     * word arguments accept any word, so a spawn mode like 'foo' becomes OBSERVE through
     * parseMode, while unknown config keys and presets are rejected by SixtySevenConfig. The
     * health amount is bounded 1 to 1000 by its argument type, so 0 or 5000 fail while parsing and
     * setHealth never sees them.
     */
    private static LiteralArgumentBuilder<class_2168> buildCommandTree(String name) {
        return class_2170.method_9247(name)
                .requires(source -> source.method_9259(2))
                .executes(context -> showInteractivePanel(context.getSource()))
                .then(class_2170.method_9247("menu")
                        .executes(context -> showInteractivePanel(context.getSource())))
                .then(class_2170.method_9247("spawn")
                        .then(class_2170.method_9244("mode", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    builder.suggest("attack");
                                    builder.suggest("chase");
                                    builder.suggest("flash");
                                    builder.suggest("giant");
                                    builder.suggest("observe");
                                    return builder.buildFuture();
                                })
                                .executes(context -> spawn(context.getSource(), parseMode(StringArgumentType.getString(context, "mode"))))))
                .then(class_2170.method_9247("event")
                        .executes(context -> triggerEvent(context.getSource(), null))
                        .then(class_2170.method_9244("type", StringArgumentType.word())
                                .suggests((context, builder) -> {
                                    builder.suggest("random");
                                    builder.suggest("attack");
                                    builder.suggest("chase");
                                    builder.suggest("flash");
                                    builder.suggest("giant");
                                    builder.suggest("observe");
                                    builder.suggest("dual");
                                    return builder.buildFuture();
                                })
                                .executes(context -> {
                                    // The type is lowercased before comparison, so 'DUAL' or
                                    // 'Random' still take the special branches; every other word
                                    // goes through parseMode.
                                    String type = StringArgumentType.getString(context, "type").toLowerCase();
                                    if (type.equals("dual")) {
                                        return triggerDual(context.getSource());
                                    } else if (type.equals("random")) {
                                        // Behaves like the bare 'event' literal: a null mode is
                                        // passed on, which the controller receives as a random
                                        // choice.
                                        return triggerEvent(context.getSource(), null);
                                    } else {
                                        return triggerEvent(context.getSource(), parseMode(type));
                                    }
                                })))
                .then(class_2170.method_9247("flash")
                        .executes(context -> triggerFlash(context.getSource())))
                .then(class_2170.method_9247("giant")
                        .executes(context -> triggerGiant(context.getSource())))
                .then(class_2170.method_9247("screamer")
                        .executes(context -> triggerScreamer(context.getSource())))
                .then(class_2170.method_9247("sign")
                        .executes(context -> triggerSign(context.getSource())))
                .then(class_2170.method_9247("door")
                        .executes(context -> triggerDoor(context.getSource())))
                .then(class_2170.method_9247("whisper")
                        .executes(context -> triggerWhisper(context.getSource())))
                .then(class_2170.method_9247("clear")
                        .executes(context -> clearEntities(context.getSource())))
                .then(class_2170.method_9247("status")
                        .executes(context -> showStatus(context.getSource())))
                .then(class_2170.method_9247("health")
                        .executes(context -> checkHealth(context.getSource()))
                        .then(class_2170.method_9244("amount", FloatArgumentType.floatArg(1.0F, 1000.0F))
                                .executes(context -> setHealth(context.getSource(), FloatArgumentType.getFloat(context, "amount")))))
                .then(class_2170.method_9247("config")
                        .executes(context -> showConfigMenu(context.getSource()))
                        .then(class_2170.method_9247("toggle")
                                .then(class_2170.method_9244("key", StringArgumentType.word())
                                        .suggests((context, builder) -> {
                                            builder.suggest("chat");
                                            builder.suggest("jumpscares");
                                            builder.suggest("doors");
                                            builder.suggest("signs");
                                            builder.suggest("damage");
                                            builder.suggest("dual");
                                            return builder.buildFuture();
                                        })
                                        .executes(context -> toggleConfig(context.getSource(), StringArgumentType.getString(context, "key")))))
                        .then(class_2170.method_9247("preset")
                                .then(class_2170.method_9244("name", StringArgumentType.word())
                                        .suggests((context, builder) -> {
                                            builder.suggest("quiet");
                                            builder.suggest("normal");
                                            builder.suggest("scary");
                                            builder.suggest("insane");
                                            return builder.buildFuture();
                                        })
                                        .executes(context -> setPreset(context.getSource(), StringArgumentType.getString(context, "name")))))
                        .then(class_2170.method_9247("reload")
                                .executes(context -> reloadConfig(context.getSource()))));
    }

    /**
     * Prints a title and four rows of buttons; nothing runs until a button is clicked, which sends
     * the matching '/67' command so the usual permission check applies. Always returns 1.
     */
    private static int showInteractivePanel(class_2168 source) {
        source.method_9226(() -> class_2561.method_43470("===== 67 Entity Control Panel =====")
                .method_27695(class_124.field_1079, class_124.field_1067), false);
        
        source.method_9226(() -> class_2561.method_43470("Spawn entity: ")
                .method_10852(button("Attack (100 HP)", "/67 spawn attack", class_124.field_1061))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("Chase", "/67 spawn chase", class_124.field_1065))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("1s Flash", "/67 flash", class_124.field_1054))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("Giant Titan", "/67 giant", class_124.field_1064))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("Observe", "/67 spawn observe", class_124.field_1080)), false);

        source.method_9226(() -> class_2561.method_43470("Horror events: ")
                .method_10852(button("Random Event", "/67 event random", class_124.field_1060))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("Dual Player Event", "/67 event dual", class_124.field_1076))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("Screamer + Damage", "/67 screamer", class_124.field_1061)), false);

        source.method_9226(() -> class_2561.method_43470("Atmosphere: ")
                .method_10852(button("Sign", "/67 sign", class_124.field_1075))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("Door Creak", "/67 door", class_124.field_1078))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("Whisper", "/67 whisper", class_124.field_1062)), false);

        // 'Set 10 HP' runs the health branch with amount 10, which changes the nearest 67 entity,
        // not the player.
        source.method_9226(() -> class_2561.method_43470("Management: ")
                .method_10852(button("Check Health", "/67 health", class_124.field_1068))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("Set 10 HP", "/67 health 10", class_124.field_1054))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("Clear All 67", "/67 clear", class_124.field_1077))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("Status", "/67 status", class_124.field_1065))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("Config", "/67 config", class_124.field_1076)), false);
        
        return 1;
    }

    /**
     * A null mode is passed through unchanged and only labelled 'random' in the feedback; picking
     * the actual mode is left to HorrorEventController.
     */
    private static int triggerEvent(class_2168 source, SixtySevenMode mode) {
        class_3222 player;
        // Getting the player throws when the source has no player, for example a console; the
        // catch turns any exception into the 'requires a player' error with result 0. The same
        // guard opens most handlers below.
        try {
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Command requires a player."));
            return 0;
        }
        HorrorEventController.triggerManifestation(player, mode);
        String label = (mode == null) ? "random" : mode.name().toLowerCase();
        source.method_9226(() -> class_2561.method_43470("Triggered event: " + label).method_27692(class_124.field_1060), true);
        return 1;
    }

    /**
     * Reached directly or from spawn when the mode is FLASH; the controller creates the scare in
     * front of the player.
     */
    private static int triggerFlash(class_2168 source) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Command requires a player."));
            return 0;
        }
        HorrorEventController.spawnFlashEntity(player);
        source.method_9226(() -> class_2561.method_43470("Spawned 1-second 3D Flash scare in front of you.")
                .method_27692(class_124.field_1054), true);
        return 1;
    }

    /**
     * Also reached from spawn when the mode is GIANT; the two numbers are handed unchanged to the
     * controller.
     */
    private static int triggerGiant(class_2168 source) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Command requires a player."));
            return 0;
        }
        HorrorEventController.spawnGiantEntity(player, 25, 45);
        source.method_9226(() -> class_2561.method_43470("Spawned Colossal Giant on the horizon! Look ahead...")
                .method_27692(class_124.field_1064), true);
        return 1;
    }

    private static int triggerDual(class_2168 source) {
        // Takes the server instead of a player, so it needs no player source; the count of
        // affected players becomes the command result, 0 when none were reached.
        int count = HorrorEventController.triggerDualEvent(source.method_9211());
        source.method_9226(() -> class_2561.method_43470("Triggered multiplayer dual event on " + count + " player(s).")
                .method_27692(class_124.field_1060), true);
        return count;
    }

    private static int triggerScreamer(class_2168 source) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Command requires a player."));
            return 0;
        }
        // Applies four timed effects lasting 90, 120, 120 and 120 ticks; only the last has a
        // nonzero amplifier, 3.
        player.method_6092(new class_1293(class_1294.field_5919, 90, 0));
        player.method_6092(new class_1293(class_1294.field_5916, 120, 0));
        player.method_6092(new class_1293(class_1294.field_38092, 120, 0));
        player.method_6092(new class_1293(class_1294.field_5909, 120, 3));
        // Plays the jumpscare sound at the player's block position with no player excluded, at the
        // configured volume and a fixed pitch of 0.75.
        player.method_51469().method_8396(null,
                player.method_24515(),
                ModSounds.SOUNDSJUMPSCARE,
                class_3419.field_15251,
                SixtySevenConfig.jumpscareVolume,
                0.75F);
        // Damage is applied only when the config allows it. The single point of damage comes first
        // and health is then capped at 1, so the player is left at half a heart; a player already
        // at or below 1 is not raised.
        if (SixtySevenConfig.canDamage) {
            // Example: a player at 20 health takes the hit, drops to 19 if the damage is not
            // reduced, and is then cut to 1; one at 1.5 ends at 0.5 and keeps it.
            player.method_5643(player.method_51469().method_48963().method_48830(), 1.0F);
            if (player.method_6032() > 1.0F) {
                player.method_6033(1.0F);
            }
        }
        // The feedback text is the same whether or not damage was applied.
        source.method_9226(() -> class_2561.method_43470("Triggered Screamer with heavy damage.")
                .method_27692(class_124.field_1061), true);
        return 1;
    }

    private static int triggerSign(class_2168 source) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Command requires a player."));
            return 0;
        }
        HorrorEventController.triggerSign(player);
        source.method_9226(() -> class_2561.method_43470("Placed '67 I was here' sign behind you.").method_27692(class_124.field_1060), true);
        return 1;
    }

    private static int triggerDoor(class_2168 source) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Command requires a player."));
            return 0;
        }
        HorrorEventController.triggerDoor(player);
        source.method_9226(() -> class_2561.method_43470("Triggered door creak and open.").method_27692(class_124.field_1075), true);
        return 1;
    }

    private static int triggerWhisper(class_2168 source) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Command requires a player."));
            return 0;
        }
        // The controller returns the whisper it chose, so the text can be echoed back in the
        // feedback.
        String msg = HorrorEventController.triggerWhisper(player);
        source.method_9226(() -> class_2561.method_43470("Sent whisper: \"" + msg + "\"").method_27692(class_124.field_1080), false);
        return 1;
    }

    private static int clearEntities(class_2168 source) {
        // Works across the server without a player; the number despawned becomes the command
        // result, 0 when there were none.
        int count = HorrorEventController.clearAllEntities(source.method_9211());
        source.method_9226(() -> class_2561.method_43470("Despawned " + count + " 67 Entity instances.")
                .method_27692(class_124.field_1060), true);
        return count;
    }

    private static int showStatus(class_2168 source) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Command requires a player."));
            return 0;
        }
        // The controller builds the whole report; this handler only adds a heading and a color.
        String report = HorrorEventController.getStatusReport(player);
        source.method_9226(() -> class_2561.method_43470("=== 67 Entity Status ===")
                .method_27692(class_124.field_1064), false);
        source.method_9226(() -> class_2561.method_43470(report)
                .method_27692(class_124.field_1075), false);
        return 1;
    }

    private static int checkHealth(class_2168 source) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Command requires a player."));
            return 0;
        }
        // Null means no entity within 128 blocks, reported as an error with result 0.
        LorlaFenEntity nearest = findNearestEntity(player);
        if (nearest == null) {
            source.method_9213(class_2561.method_43470("No 67 Entity found within 128 blocks."));
            return 0;
        }
        float hp = nearest.method_6032();
        float maxHp = nearest.method_6063();
        // The mode is printed as the raw upper-case enum name, unlike the lowercased name in spawn
        // feedback.
        source.method_9226(() -> class_2561.method_43470("Nearest 67 Entity: " + hp + " / " + maxHp + " HP (Mode: " + nearest.getMode().name() + ")")
                .method_27692(class_124.field_1065), false);
        return 1;
    }

    private static int setHealth(class_2168 source, float amount) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Command requires a player."));
            return 0;
        }
        LorlaFenEntity nearest = findNearestEntity(player);
        if (nearest == null) {
            source.method_9213(class_2561.method_43470("No 67 Entity found within 128 blocks."));
            return 0;
        }
        // Sets the entity's health to the parsed amount, which the argument type has already
        // limited to 1 through 1000.
        nearest.method_6033(amount);
        source.method_9226(() -> class_2561.method_43470("Set 67 Entity health to " + amount + " HP.")
                .method_27692(class_124.field_1060), true);
        return 1;
    }

    /**
     * Resolves the player first, then hands GIANT and FLASH to their own handlers, which resolve
     * the player again. Every other mode, including ATTACK, CHASE, WALK_AWAY and JUMPSCARE, is
     * spawned here on the ground ahead of the player.
     */
    private static int spawn(class_2168 source, SixtySevenMode mode) {
        class_3222 player;
        try {
            player = source.method_9207();
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Command requires a player."));
            return 0;
        }

        if (mode == SixtySevenMode.GIANT) {
            return triggerGiant(source);
        }
        if (mode == SixtySevenMode.FLASH) {
            return triggerFlash(source);
        }

        class_3218 world = player.method_51469();
        class_243 look = player.method_5828(1.0F);
        // Drops the vertical part of the look vector so the spawn point stays level with the
        // player.
        class_243 horizontal = new class_243(look.field_1352, 0.0D, look.field_1350);
        // Looking straight up or down leaves a near-zero vector that cannot be normalized, so a
        // squared length under 0.001 falls back to the +X direction.
        if (horizontal.method_1027() < 0.001D) {
            horizontal = new class_243(1.0D, 0.0D, 0.0D);
        }

        // Example: a player at (0, 64, 0) looking along +Z gives (0, 64, 16) for OBSERVE and (0,
        // 64, 14) for any other mode; that point is floored to a block and searched for ground,
        // with the player's block and facing as fallback inputs.
        double distance = (mode == SixtySevenMode.OBSERVE) ? 16.0D : 14.0D;
        class_243 spawnPos = player.method_19538()
                .method_1019(horizontal.method_1029().method_1021(distance));
        class_2338 blockPos = findSafePos(world, class_2338.method_49638(spawnPos), player.method_24515(), player.method_5735());

        // Creating the entity may yield null, which is reported before anything is added to the
        // world.
        LorlaFenEntity entity = ModEntities.SIXTY_SEVEN_ENTITY.method_5883(world);
        if (entity == null) {
            source.method_9213(class_2561.method_43470("Could not create 67 Entity."));
            return 0;
        }

        // Centers the entity on the block's x and z and stands it at the block's y, with zero yaw
        // and pitch.
        entity.method_5808(blockPos.method_10263() + 0.5D,
                blockPos.method_10264(),
                blockPos.method_10260() + 0.5D,
                0.0F,
                0.0F);
        // configure runs before the entity is added, so it enters the world already bound to this
        // player and mode.
        entity.configure(player, mode);
        world.method_8649(entity);
        // The arrival sound plays at the chosen block, not at the player.
        world.method_8396(null, blockPos, ModSounds.STRAH, class_3419.field_15251, 1.15F, 0.86F);

        source.method_9226(() -> class_2561.method_43470("Spawned 67 Entity: " + mode.name().toLowerCase())
                .method_27692(class_124.field_1060), true);
        return 1;
    }

    /**
     * Scans every entity in the player's world. Distances stay squared, so the start value 128 *
     * 128 = 16384 admits only entities closer than 128 blocks without taking roots; the strict
     * comparison keeps the first one found when two are equally close.
     */
    private static LorlaFenEntity findNearestEntity(class_3222 player) {
        class_3218 world = player.method_51469();
        LorlaFenEntity closest = null;
        double closestDist = 128.0D * 128.0D;
        for (class_1297 entity : world.method_27909()) {
            if (entity instanceof LorlaFenEntity sixtySeven) {
                double dist = entity.method_5858(player);
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = sixtySeven;
                }
            }
        }
        return closest;
    }

    /**
     * Lists each flag with its current value and a toggle button, then preset and reload buttons;
     * toggle, preset and reload re-send it after succeeding so the shown values stay current.
     */
    private static int showConfigMenu(class_2168 source) {
        source.method_9226(() -> class_2561.method_43470("==== 67 Entity Config ====")
                .method_27695(class_124.field_1079, class_124.field_1067), false);
        source.method_9226(() -> row("Chat messages", SixtySevenConfig.chatMessages, "chat"), false);
        source.method_9226(() -> row("Jumpscares", SixtySevenConfig.jumpscares, "jumpscares"), false);
        source.method_9226(() -> row("Doors", SixtySevenConfig.doors, "doors"), false);
        source.method_9226(() -> row("Signs", SixtySevenConfig.signs, "signs"), false);
        source.method_9226(() -> row("Can damage", SixtySevenConfig.canDamage, "damage"), false);
        source.method_9226(() -> row("Multiplayer Dual Target", SixtySevenConfig.multiplayerDualTarget, "dual"), false);
        source.method_9226(() -> class_2561.method_43470("Presets: ")
                .method_10852(button("Quiet", "/67 config preset quiet", class_124.field_1060))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("Normal", "/67 config preset normal", class_124.field_1054))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("Scary", "/67 config preset scary", class_124.field_1065))
                .method_10852(class_2561.method_43470(" "))
                .method_10852(button("Insane", "/67 config preset insane", class_124.field_1061)), false);
        source.method_9226(() -> button("Reload Config", "/67 config reload", class_124.field_1075), false);
        return 1;
    }

    private static int toggleConfig(class_2168 source, String key) {
        // toggle reports whether the key was known; an unknown key returns 0 here and the menu is
        // re-shown only on success.
        if (!SixtySevenConfig.toggle(key)) {
            source.method_9213(class_2561.method_43470("Unknown config key: " + key));
            return 0;
        }
        source.method_9226(() -> class_2561.method_43470("Updated config key: " + key)
                .method_27692(class_124.field_1060), true);
        showConfigMenu(source);
        return 1;
    }

    private static int setPreset(class_2168 source, String preset) {
        // A false return means the name was not recognized; since suggestions are not enforced,
        // this is the only check on the preset name.
        if (!SixtySevenConfig.setPreset(preset)) {
            source.method_9213(class_2561.method_43470("Unknown preset: " + preset));
            return 0;
        }
        source.method_9226(() -> class_2561.method_43470("Applied preset: " + preset)
                .method_27692(class_124.field_1060), true);
        showConfigMenu(source);
        return 1;
    }

    private static int reloadConfig(class_2168 source) {
        // No success check is made, so the confirmation and menu follow whenever load returns
        // normally.
        SixtySevenConfig.load();
        source.method_9226(() -> class_2561.method_43470("Reloaded config file.")
                .method_27692(class_124.field_1060), true);
        showConfigMenu(source);
        return 1;
    }

    /**
     * One config line: label, 'ON ' or 'OFF ' colored by the value, then a toggle button whose
     * command ends with key, so key must be one that SixtySevenConfig.toggle accepts.
     */
    private static class_5250 row(String label, boolean enabled, String key) {
        return class_2561.method_43470(label + ": ")
                .method_27692(class_124.field_1080)
                .method_10852(class_2561.method_43470(enabled ? "ON " : "OFF ")
                        .method_27692(enabled ? class_124.field_1060 : class_124.field_1061))
                .method_10852(button("Toggle", "/67 config toggle " + key, class_124.field_1075));
    }

    /**
     * Wraps the label in brackets, colors it, and attaches a click action carrying the full
     * command plus hover text 'Run <command>'; every panel and menu button is made here.
     */
    private static class_5250 button(String label, String command, class_124 color) {
        return class_2561.method_43470("[" + label + "]")
                .method_27692(color)
                .method_27694(style -> style
                        .method_10958(new class_2558(class_2558.class_2559.field_11750, command))
                        .method_10949(new class_2568(class_2568.class_5247.field_24342, class_2561.method_43470("Run " + command))));
    }

    /**
     * Searches growing squares around the preferred column for radius 0 to 5. Each radius scans
     * its whole square again, so radius 0 tests 1 column and radius 5 tests 121, and the first
     * standing spot far enough from the player wins. If none qualifies, it tries 12 blocks from
     * the player along the facing direction, and if that column has no spot either, returns that
     * position unchecked.
     */
    private static class_2338 findSafePos(class_3218 world, class_2338 preferred, class_2338 playerPos, class_2350 facing) {
        for (int radius = 0; radius <= 5; radius++) {
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // Each column is searched vertically first. The squared distance below counts
                    // the height difference too, and 49 is 7 squared: a spot 5 east and 5 north at
                    // the player's height gives 50 and passes, one 7 east gives 49 and fails.
                    class_2338 candidate = findVerticalSafePos(world, preferred.method_10069(dx, 0, dz));
                    // Only accept spots more than 7 blocks away from the player
                    if (candidate != null && candidate.method_10262(playerPos) > 49.0D) {
                        return candidate;
                    }
                }
            }
        }
        class_2338 backup = playerPos.method_10079(facing, 12);
        class_2338 candidate = findVerticalSafePos(world, backup);
        return candidate != null ? candidate : backup;
    }

    /**
     * Scans one column from 5 above the given height down to 8 below, 14 heights, top first. A
     * height qualifies when it and the block above are air and the block beneath passes the solid
     * test, leaving two open blocks over a solid one; returns null when no height does.
     */
    private static class_2338 findVerticalSafePos(class_3218 world, class_2338 pos) {
        class_2338.class_2339 mutable = pos.method_25503();
        for (int y = pos.method_10264() + 5; y >= pos.method_10264() - 8; y--) {
            mutable.method_10103(pos.method_10263(), y, pos.method_10260());
            if (world.method_22347(mutable) && world.method_22347(mutable.method_10084())
                    && world.method_8320(mutable.method_10074()).method_26212(world, mutable.method_10074())) {
                return mutable.method_10062();
            }
        }
        return null;
    }

    /**
     * Maps several aliases per mode, ignoring case; anything else, including 'random' and 'dual',
     * becomes OBSERVE, so callers that need those words must test them first, as the event branch
     * does.
     */
    private static SixtySevenMode parseMode(String value) {
        return switch (value.toLowerCase()) {
            case "attack", "combat", "fight" -> SixtySevenMode.ATTACK;
            case "chase" -> SixtySevenMode.CHASE;
            case "walk_away", "walkaway", "away" -> SixtySevenMode.WALK_AWAY;
            case "screamer", "jumpscare" -> SixtySevenMode.JUMPSCARE;
            case "flash", "quick", "sudden" -> SixtySevenMode.FLASH;
            case "giant", "titan", "colossus" -> SixtySevenMode.GIANT;
            default -> SixtySevenMode.OBSERVE;
        };
    }
}
