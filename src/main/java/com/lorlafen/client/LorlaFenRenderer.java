/*
 * Draws the entity as one flat textured quad facing the camera, whose size, height and texture
 * depend on the entity's mode. The render method builds the transform, asks method_3931 for the
 * texture of that mode, emits four vertices, restores the matrix state and then runs the parent
 * render.
 */
package com.lorlafen.client;

import com.lorlafen.SixSevenEntity;
import com.lorlafen.entity.LorlaFenEntity;
import com.lorlafen.entity.SixtySevenMode;

import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_4608;
import net.minecraft.class_5617;
import net.minecraft.class_7833;
import net.minecraft.class_897;

import org.joml.Matrix4f;

public class LorlaFenRenderer extends class_897<LorlaFenEntity> {
	private static final class_2960 RUN_1 = SixSevenEntity.id("textures/entity/run1.png");
	private static final class_2960 RUN_2 = SixSevenEntity.id("textures/entity/run2.png");
	private static final class_2960 JUMPSCARE = SixSevenEntity.id("textures/entity/jumpscare.png");

	public LorlaFenRenderer(class_5617.class_5618 context) {
		super(context);
		this.field_4673 = 0.0f;
	}

	// The giant form is always rendered, even when outside the view frustum
	@Override
	public boolean method_3933(LorlaFenEntity entity, class_4604 frustum, double x, double y, double z) {
		if (entity.getMode() == SixtySevenMode.GIANT) return true;
		return super.method_3933(entity, frustum, x, y, z);
	}

	@Override
	public void method_3936(LorlaFenEntity entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
		matrices.method_22903();
		boolean isGiant = entity.getMode() == SixtySevenMode.GIANT;

		// Camera-facing billboard, scaled up for the giant form
		if (isGiant) {
			// The quad is a unit square centred on the origin, so a 10×15 scale lifted by 7.5
			// spans from the entity's feet up to 15 blocks.
			matrices.method_22904(0.0, 7.5, 0.0);
			matrices.method_22907(this.field_4676.method_24197());
			matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
			matrices.method_22905(10.0f, 15.0f, 1.0f);
		} else {
			// A height of 2.6 centred at 1.2 spans from -0.1 up to 2.5.
			matrices.method_22904(0.0, 1.2, 0.0);
			matrices.method_22907(this.field_4676.method_24197());
			matrices.method_22907(class_7833.field_40716.rotationDegrees(180.0f));
			matrices.method_22905(1.6f, 2.6f, 1.0f);
		}

		// The texture is chosen on every frame, so a change of mode switches the image at once.
		class_4588 consumer = vertexConsumers.getBuffer(class_1921.method_23578(this.method_3931(entity)));
		Matrix4f positionMatrix = matrices.method_23760().method_23761();
		// Vertices run counter-clockwise from bottom-left; v is 1 at the bottom and 0 at the top,
		// so the image stands upright.
		vertex(consumer, positionMatrix, -0.5f, -0.5f, 0.0f, 1.0f, light);
		vertex(consumer, positionMatrix, 0.5f, -0.5f, 1.0f, 1.0f, light);
		vertex(consumer, positionMatrix, 0.5f, 0.5f, 1.0f, 0.0f, light);
		vertex(consumer, positionMatrix, -0.5f, 0.5f, 0.0f, 0.0f, light);
		matrices.method_22909();

		// Runs after the matrix state is restored, so whatever the parent draws is not stretched
		// by the billboard scale.
		super.method_3936(entity, yaw, tickDelta, matrices, vertexConsumers, light);
	}

	private static void vertex(class_4588 consumer, Matrix4f positionMatrix, float x, float y, float u, float v, int light) {
		consumer.method_22918(positionMatrix, x, y, 0.0f)
			.method_1336(255, 255, 255, 255)
			.method_22913(u, v)
			.method_22922(class_4608.field_21444)
			.method_60803(light)
			.method_22914(0.0f, 1.0f, 0.0f);
	}

	@Override
	public class_2960 method_3931(LorlaFenEntity entity) {
		SixtySevenMode mode = entity.getMode();
		// These two modes reuse the same image the HUD overlay shows.
		if (mode == SixtySevenMode.JUMPSCARE || mode == SixtySevenMode.FLASH) return JUMPSCARE;
		// The giant form keeps a single still frame.
		if (mode == SixtySevenMode.GIANT) return RUN_1;
		// In any other mode the sprite animates only when the squared horizontal speed is above
		// 0.01.
		if (mode == SixtySevenMode.CHASE || mode == SixtySevenMode.ATTACK || entity.method_18798().method_37268() > 0.01)
			return entity.field_6012 / 6 % 2 == 0 ? RUN_1 : RUN_2;
		// Frames alternate every 6 ticks of field_6012 (0–5 RUN_1, 6–11 RUN_2), and CHASE and
		// ATTACK animate whatever their speed; a squared speed of 0.01 is a speed of 0.1, and
		// anything slower shows RUN_1.
		return RUN_1;
	}
}
