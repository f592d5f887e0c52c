/*
 * Keeps a lagging camera position that chases the player's eye position each time update is
 * called. The first update after construction or reset puts the camera exactly on the target.
 * Later updates move it by a fraction of the gap, scaled by the config's smoothness and growing
 * with distance, and snap it when the gap exceeds maxDistance. The getters expose the result,
 * which is meaningful only once hasCameraPos is true.
 */
package com.cyvenia.smooththirdpersoncamera.camera;

import com.cyvenia.smooththirdpersoncamera.config.SmoothThirdPersonCameraConfig;

import net.minecraft.class_310;
import net.minecraft.class_5498;

public final class ThirdPersonCameraSmoother {
    private final SmoothThirdPersonCameraConfig config;

    /**
     * False until the first successful update places the camera; reset sets it back to false.
     */
    private boolean hasCameraPos;
    private double cameraX;
    private double cameraY;
    private double cameraZ;

    /**
     * Holds a reference to the config, not a copy, so field changes made to it are used on the
     * next update.
     */
    public ThirdPersonCameraSmoother(SmoothThirdPersonCameraConfig config) {
        this.config = config;
    }

    public void reset() {
        this.hasCameraPos = false;
    }

    public boolean shouldModifyCamera(class_310 client) {
        return this.config.enabled && !this.firstPerson(client);
    }

    public boolean hasCameraPos() {
        return this.hasCameraPos;
    }

    public double getCameraX() {
        return this.cameraX;
    }

    public double getCameraY() {
        return this.cameraY;
    }

    public double getCameraZ() {
        return this.cameraZ;
    }

    /**
     * Returns without touching state when the client or its player field_1724 is null.
     */
    public void update(class_310 client, double playerX, double playerY, double playerZ) {
        if (client == null || client.field_1724 == null) {
            return;
        }

        // The target is the player's eyes, where the game puts the camera.
        playerY += client.field_1724.method_18381(client.field_1724.method_18376());

        if (!this.hasCameraPos) {
            this.cameraX = playerX;
            this.cameraY = playerY;
            this.cameraZ = playerZ;
            this.hasCameraPos = true;
            return;
        }

        double distanceX = playerX - this.cameraX;
        double distanceY = playerY - this.cameraY;
        double distanceZ = playerZ - this.cameraZ;
        double distance = Math.sqrt(distanceX * distanceX + distanceY * distanceY + distanceZ * distanceZ);

        // Snap to the player when the camera falls too far behind, and always when no distance is allowed.
        if (distance > this.config.maxDistance || this.config.maxDistance <= 0.0f) {
            this.cameraX = playerX;
            this.cameraY = playerY;
            this.cameraZ = playerZ;
            return;
        }

        // The factor grows with the gap but stays below smoothness, since distance is at most
        // maxDistance here. Example: smoothness 0.5, maxDistance 10. At distance 10 it is 0.5 × (1
        // − e^−1) ≈ 0.316, so the camera closes about 32% of the gap. At distance 1 it is 0.5 × (1
        // − e^−0.1) ≈ 0.048.
        double dynamicFactor = this.config.smoothness * (1.0 - Math.exp(-distance / this.config.maxDistance));
        this.cameraX += distanceX * dynamicFactor;
        this.cameraY += distanceY * dynamicFactor;
        this.cameraZ += distanceZ * dynamicFactor;
    }

    /**
     * A null client or null options counts as not first person.
     */
    private boolean firstPerson(class_310 client) {
        return client != null && client.field_1690 != null && client.field_1690.method_31044() == class_5498.field_26664;
    }
}
