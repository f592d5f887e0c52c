/*
 * Holds the mod id, which also names the config file, and the logger the config warns through.
 */
package com.cyvenia.smooththirdpersoncamera;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SmoothThirdPersonCamera {
    public static final String MOD_ID = "smooththirdpersoncamera";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private SmoothThirdPersonCamera() {
    }
}
