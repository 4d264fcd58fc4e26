/*
 * Client-side setup that ties the sixty-seven entity type to LorlaFenRenderer and adds a HUD
 * callback that passes each frame's draw context to JumpscareOverlay.render, dropping the tick
 * counter.
 */
package com.lorlafen;

import com.lorlafen.client.JumpscareOverlay;
import com.lorlafen.client.LorlaFenRenderer;
import com.lorlafen.entity.ModEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class SixSevenEntityClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		EntityRendererRegistry.register(ModEntities.SIXTY_SEVEN_ENTITY, LorlaFenRenderer::new);
		HudRenderCallback.EVENT.register((context, tickCounter) -> JumpscareOverlay.render(context));
	}
}
