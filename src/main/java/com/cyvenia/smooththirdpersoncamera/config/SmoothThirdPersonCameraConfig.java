/*
 * Keeps the camera settings as four public fields and moves them between instances and a
 * pretty-printed JSON file in the loader's config directory. load and save report failures through
 * the logger instead of throwing them for IO or parse errors. copyFrom's return value tells a
 * caller whether anything changed, and resetToDefaults reuses it by copying from a fresh instance.
 */
package com.cyvenia.smooththirdpersoncamera.config;

import com.cyvenia.smooththirdpersoncamera.SmoothThirdPersonCamera;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Stored as JSON in smooththirdpersoncamera.json in the config directory.
 */
public final class SmoothThirdPersonCameraConfig {
    /**
     * Pretty printing writes each field on its own line as "name": value, the form the tests
     * search the saved file for.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public boolean enabled = true;
    public boolean limitBreakMode = false;
    public float smoothness = 0.5f;
    public float maxDistance = 4.0f;

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(SmoothThirdPersonCamera.MOD_ID + ".json");
    }

    /**
     * A missing file gives the defaults; so does one that can't be read or parsed, with a warning.
     */
    public static SmoothThirdPersonCameraConfig load() {
        Path path = path();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                // Gson builds the object through the implicit no-argument constructor, so keys
                // absent from the file keep their field defaults; {"maxDistance": 0} gives enabled
                // true, limitBreakMode false, smoothness 0.5 and maxDistance 0.
                SmoothThirdPersonCameraConfig config = GSON.fromJson(reader, SmoothThirdPersonCameraConfig.class);
                // Gson returns null for an empty document, so an empty file also falls through to
                // the defaults.
                if (config != null) {
                    return config;
                }
            } catch (IOException | JsonParseException e) {
                SmoothThirdPersonCamera.LOGGER.warn("Could not load {}, using the defaults: {}", path, e.toString());
            }
        }
        return new SmoothThirdPersonCameraConfig();
    }

    public void save() {
        Path path = path();
        try {
            // Without this, the first save into a fresh game directory fails because config/ does
            // not exist yet; an existing directory is fine.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            SmoothThirdPersonCamera.LOGGER.warn("Could not save {}: {}", path, e.toString());
        }
    }

    public SmoothThirdPersonCameraConfig copy() {
        SmoothThirdPersonCameraConfig copy = new SmoothThirdPersonCameraConfig();
        copy.copyFrom(this);
        return copy;
    }

    /**
     * Returns whether any value changed.
     */
    public boolean copyFrom(SmoothThirdPersonCameraConfig other) {
        // Floats are compared exactly, so any difference in the last bit counts as a change.
        boolean changed = this.enabled != other.enabled
            || this.limitBreakMode != other.limitBreakMode
            || this.smoothness != other.smoothness
            || this.maxDistance != other.maxDistance;
        this.enabled = other.enabled;
        this.limitBreakMode = other.limitBreakMode;
        this.smoothness = other.smoothness;
        this.maxDistance = other.maxDistance;
        return changed;
    }

    public void resetToDefaults() {
        this.copyFrom(new SmoothThirdPersonCameraConfig());
    }
}
