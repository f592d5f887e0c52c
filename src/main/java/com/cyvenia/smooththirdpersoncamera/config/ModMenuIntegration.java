/*
 * Registers the config screen with Mod Menu. Each request builds a new
 * SmoothThirdPersonCameraConfigScreen over the shared config, with the calling screen as the
 * parent to return to.
 */
package com.cyvenia.smooththirdpersoncamera.config;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;
import com.cyvenia.smooththirdpersoncamera.SmoothThirdPersonCameraClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public final class ModMenuIntegration implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> new SmoothThirdPersonCameraConfigScreen(parent, SmoothThirdPersonCameraClient.getConfig());
    }
}
