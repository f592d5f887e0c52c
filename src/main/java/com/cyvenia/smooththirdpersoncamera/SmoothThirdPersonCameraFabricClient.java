/*
 * Fabric's client entry point, which hands off to the shared SmoothThirdPersonCameraClient setup
 * when the loader initializes client mods.
 */
package com.cyvenia.smooththirdpersoncamera;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class SmoothThirdPersonCameraFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        SmoothThirdPersonCameraClient.initializeClient();
    }
}
