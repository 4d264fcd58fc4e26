package com.lorlafen;

import com.lorlafen.command.ModCommands;
import com.lorlafen.config.SixtySevenConfig;
import com.lorlafen.entity.ModEntities;
import com.lorlafen.event.HorrorEventController;
import com.lorlafen.sound.ModSounds;

import java.util.Objects;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_2960;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SixSevenEntity implements ModInitializer {
	public static final String MOD_ID = "lorlafen";
	public static final Logger LOGGER = LoggerFactory.getLogger("67 Entity");
	public static final class_2960 JUMPSCARE_PACKET = id("jumpscare");

	public static class_2960 id(String path) {
		// Fails with an exception as soon as "lorlafen:" plus path is rejected, so a bad
		// path in a static field fails when the class loads rather than later.
		return Objects.requireNonNull(class_2960.method_12829(MOD_ID + ":" + path));
	}

	@Override
	public void onInitialize() {
		// Config is loaded before any sounds, entities, tick handler or commands are registered.
		SixtySevenConfig.load();
		ModSounds.register();
		ModEntities.register();

		ServerTickEvents.END_SERVER_TICK.register(HorrorEventController::tick);
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> ModCommands.register(dispatcher));
		LOGGER.info("67 Entity 1.1.0 is watching.");
	}
}
