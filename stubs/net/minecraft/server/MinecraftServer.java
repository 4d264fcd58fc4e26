// Stand-in for Minecraft's integrated server (MinecraftServer): one flat overworld with a closed oak door near
// spawn and the operator "Player", the command dispatcher, and the tick loop.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_7157;
import net.minecraft.class_7923;

public class MinecraftServer {
    public static final class_2338 DOOR_POS = new class_2338(3, 64, 0);
    private final class_3218 overworld = new class_3218(this);
    private final class_3324 playerManager = new class_3324(this);
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public final class_3222 player;

    public MinecraftServer() {
        overworld.method_8652(DOOR_POS, class_2246.OAK_DOOR.method_9564(), 3);
        player = addPlayer("Player", 4);
        class_310.method_1551().field_1724 = player;
        registerHostCommands();
        CommandRegistrationCallback.EVENT.listeners().forEach(callback -> callback.register(dispatcher, new class_7157(), class_2170.class_5364.INTEGRATED));
    }

    /** A player joins at spawn, looking towards +z. */
    public class_3222 addPlayer(String name, int permissionLevel) {
        class_3222 joined = new class_3222(overworld, name, permissionLevel);
        joined.method_5808(0.5, 64, 0.5, 0, 0);
        overworld.method_8649(joined);
        return joined;
    }

    public Iterable<class_3218> method_3738() {
        return List.of(overworld);
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public void tick() {
        overworld.tick();
        ServerTickEvents.END_SERVER_TICK.listeners().forEach(listener -> listener.onEndTick(this));
        class_310.method_1551().renderFrame(overworld);
    }

    /** A line starting with "/" runs as the player, as typed in chat; any other runs as the console. */
    public int execute(String line) {
        boolean chat = line.startsWith("/");
        class_2168 source = chat ? new class_2168(this, player, player.permissionLevel) : new class_2168(this, null, 4);
        try {
            return dispatcher.execute(chat ? line.substring(1) : line, source);
        } catch (CommandSyntaxException exception) {
            source.method_9213(class_2561.method_43470(exception.getMessage()));
        } catch (RuntimeException exception) {
            source.method_9213(class_2561.method_43470("An unexpected error occurred trying to execute that command: " + exception));
        }
        return 0;
    }

    /** The vanilla commands needed to try the mod by hand: time set, tick step and kill @e[type=...]. */
    private void registerHostCommands() {
        // Unlike vanilla, time set takes only a plain integer, not day, night or units such as 1d.
        dispatcher.register(class_2170.method_9247("time").requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("set").then(class_2170.method_9244("ticks", StringArgumentType.word())
                        .executes(context -> {
                            overworld.timeOfDay = ticks(context);
                            context.getSource().method_9226(() -> class_2561.method_43470("Set the time to " + overworld.timeOfDay), true);
                            return 1;
                        }))));
        // Vanilla tick step runs its ticks over later server ticks; here all of them run before
        // the reply.
        dispatcher.register(class_2170.method_9247("tick").requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("step").then(class_2170.method_9244("ticks", StringArgumentType.word())
                        .executes(context -> {
                            int count = ticks(context);
                            for (int i = 0; i < count; i++) {
                                tick();
                            }
                            context.getSource().method_9226(() -> class_2561.method_43470("Stepped " + count + " ticks"), true);
                            return count;
                        }))));
        dispatcher.register(class_2170.method_9247("kill").requires(source -> source.method_9259(2))
                .then(class_2170.method_9244("targets", StringArgumentType.word()).executes(this::kill)));
    }

    private static int ticks(CommandContext<class_2168> context) throws CommandSyntaxException {
        String value = StringArgumentType.getString(context, "ticks");
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException exception) {
            throw new CommandSyntaxException("Invalid integer '" + value + "'");
        }
    }

    private int kill(CommandContext<class_2168> context) throws CommandSyntaxException {
        // Only @e[type=<id>] is accepted, not vanilla's full selector syntax, and matching nothing
        // reports 0 killed where vanilla fails with an error.
        Matcher selector = Pattern.compile("@e\\[type=(.+)]").matcher(StringArgumentType.getString(context, "targets"));
        class_2960 id = selector.matches() ? class_2960.method_12829(selector.group(1)) : null;
        class_1299<?> type = id == null ? null : class_7923.field_41177.get(id);
        if (type == null) {
            throw new CommandSyntaxException("Expected @e[type=<entity id>] with a known entity type");
        }
        int count = 0;
        List<class_1297> entities = new ArrayList<>();
        overworld.method_27909().forEach(entities::add);
        for (class_1297 entity : entities) {
            // Vanilla kill also removes entities that are not living; here only living ones are
            // hit.
            if (entity.type == type && entity instanceof class_1309 living) {
                living.field_6008 = 0;
                living.method_5643(new class_1282("kill", null), Float.MAX_VALUE);
                count++;
            }
        }
        int killed = count;
        context.getSource().method_9226(() -> class_2561.method_43470("Killed " + killed + " entities"), true);
        return killed;
    }
}
