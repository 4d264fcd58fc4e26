/*
 * Draws a full-screen jumpscare image from the HUD callback. Each render call checks the local
 * player for three status effects; when all three first appear together it starts a timed display,
 * and the image keeps drawing until that deadline passes, even after the effects end.
 */
package com.lorlafen.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.lorlafen.SixSevenEntity;
import com.lorlafen.config.SixtySevenConfig;

import net.minecraft.class_1294;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class JumpscareOverlay {
	private static final class_2960 TEXTURE = SixSevenEntity.id("textures/entity/jumpscare.png");
	/**
	 * Wall-clock deadline in milliseconds; it starts at zero, so nothing is drawn until show sets
	 * it.
	 */
	private static long visibleUntilMillis;
	private static boolean jumpscareEffectSeen;

	private JumpscareOverlay() {
	}

	public static void show(int durationTicks) {
		// Ticks become milliseconds at 50 each, with at least one tick, so 60 ticks gives 3000 ms
		// and 0 gives 50 ms; the max below means a shorter call never cuts off a longer display
		// already running.
		long durationMillis = Math.max(1, durationTicks) * 50L;
		visibleUntilMillis = Math.max(visibleUntilMillis, System.currentTimeMillis() + durationMillis);
	}

	public static void render(class_332 context) {
		class_310 client = class_310.method_1551();
		if (client.field_1724 == null) return;

		// A jumpscare is recognised by these three status effects being active at once
		boolean hasJumpscareEffects = client.field_1724.method_6059(class_1294.field_5919)
				&& client.field_1724.method_6059(class_1294.field_38092)
				&& client.field_1724.method_6059(class_1294.field_5909);
		// Edge trigger: show fires once when the three effects appear, and only fires again after
		// at least one of them has dropped and the flag has reset.
		if (hasJumpscareEffects && !jumpscareEffectSeen) {
			show(SixtySevenConfig.jumpscareDurationTicks);
			jumpscareEffectSeen = true;
		} else if (!hasJumpscareEffects) {
			jumpscareEffectSeen = false;
		}

		if (System.currentTimeMillis() > visibleUntilMillis) return;

		int width = client.method_22683().method_4486();
		int height = client.method_22683().method_4502();
		// The image is square, capped by whichever is smaller; for 1920×1080 that is min(2073,
		// 1274) = 1274, so x = 323 and y = -97 + 97 = 0.
		int imageSize = Math.min((int) (width * 1.08f), (int) (height * 1.18f));
		int x = (width - imageSize) / 2;
		int y = (height - imageSize) / 2 + (int) (height * 0.09f);

		RenderSystem.enableBlend();
		context.method_25290(TEXTURE, x, y, 0.0f, 0.0f, imageSize, imageSize, imageSize, imageSize);
		RenderSystem.disableBlend();
	}
}
