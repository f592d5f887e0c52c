/*
 * Replaces the camera's position call inside update so that, when the smoother agrees, the focused
 * entity's coordinates feed the smoother and the camera lands on its smoothed position. Every
 * early exit passes the original x, y, z through, keeping default placement whenever smoothing
 * cannot run.
 */
package com.cyvenia.smooththirdpersoncamera.mixin.client;

import com.cyvenia.smooththirdpersoncamera.SmoothThirdPersonCameraClient;
import com.cyvenia.smooththirdpersoncamera.camera.ThirdPersonCameraSmoother;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_4184;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

@Mixin(class_4184.class)
public abstract class CameraMixin {
	@Shadow
	private class_1297 field_18711;

	@Shadow
	protected abstract void method_19327(double x, double y, double z);

	@Redirect(
			method = "update",
			at = @At(
					value = "INVOKE",
					target = "Lnet/minecraft/client/render/Camera;setPos(DDD)V"
			)
	)
	private void smooththirdpersoncamera$onSetCameraPosition(class_4184 instance, double x, double y, double z) {
		ThirdPersonCameraSmoother cameraSmoother = SmoothThirdPersonCameraClient.getCameraSmoother();
		// Without a focused entity there is nothing to smooth around.
		class_1297 focusedEntity = this.field_18711;
		if (focusedEntity == null) {
			this.method_19327(x, y, z);
			return;
		}

		class_310 client = class_310.method_1551();
		// Both the client and its field_1724 must exist before the smoother queries client state.
		if (client == null || client.field_1724 == null) {
			this.method_19327(x, y, z);
			return;
		}

		if (!cameraSmoother.shouldModifyCamera(client)) {
			this.method_19327(x, y, z);
			return;
		}

		double focusX = focusedEntity.method_23317();
		double focusY = focusedEntity.method_23318();
		double focusZ = focusedEntity.method_23321();
		// The entity's own position, not the incoming x, y, z, drives the smoother, and the update
		// must come before hasCameraPos is read.
		cameraSmoother.update(client, focusX, focusY, focusZ);
		if (!cameraSmoother.hasCameraPos()) {
			this.method_19327(x, y, z);
			return;
		}

		this.method_19327(cameraSmoother.getCameraX(), cameraSmoother.getCameraY(), cameraSmoother.getCameraZ());
	}
}
