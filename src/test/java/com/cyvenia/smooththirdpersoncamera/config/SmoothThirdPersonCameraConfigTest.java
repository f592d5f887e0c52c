/*
 * Checks the config class in-process against the file location the loader gives: a save then a
 * load must round-trip all four fields, a missing or truncated file must yield defaults, and
 * copyFrom must report exactly the changes it makes.
 */
package com.cyvenia.smooththirdpersoncamera.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs in target/game, the game directory that surefire is given. */
class SmoothThirdPersonCameraConfigTest {
    /**
     * A path relative to the working directory, matching the loader's config directory as resolved
     * there.
     */
    private static final Path FILE = Path.of("config", "smooththirdpersoncamera.json");

    @BeforeEach
    void freshGameDirectory() throws IOException {
        // Only the file is removed; a config directory left over from an earlier test does no
        // harm.
        Files.deleteIfExists(FILE);
    }

    private static void assertDefaults(SmoothThirdPersonCameraConfig config) {
        assertTrue(config.enabled);
        assertFalse(config.limitBreakMode);
        assertEquals(0.5f, config.smoothness);
        assertEquals(4.0f, config.maxDistance);
    }

    @Test
    void loadReadsBackWhatSaveWrites() throws IOException {
        SmoothThirdPersonCameraConfig config = new SmoothThirdPersonCameraConfig();
        config.enabled = false;
        config.limitBreakMode = true;
        config.smoothness = 2.5f;
        config.maxDistance = 60f;
        config.save();

        assertTrue(Files.readString(FILE).contains("\"maxDistance\": 60.0"));
        SmoothThirdPersonCameraConfig loaded = SmoothThirdPersonCameraConfig.load();
        // copyFrom returning false shows that all four loaded fields equal the values saved,
        // including the limit-break and out-of-range ones.
        assertFalse(loaded.copyFrom(config));
    }

    @Test
    void missingOrBrokenFileGivesDefaults() throws IOException {
        assertDefaults(SmoothThirdPersonCameraConfig.load());
        Files.createDirectories(FILE.getParent());
        // A truncated array makes Gson throw a JsonParseException, so load falls back to the
        // defaults.
        Files.writeString(FILE, "{\"smoothness\": [");
        assertDefaults(SmoothThirdPersonCameraConfig.load());
    }

    @Test
    void copyFromReportsAChangeOnlyWhenAValueDiffers() {
        SmoothThirdPersonCameraConfig config = new SmoothThirdPersonCameraConfig();
        // Each change moves exactly one field away from its default value.
        List<Consumer<SmoothThirdPersonCameraConfig>> changes = List.of(c -> c.enabled = false,
            c -> c.limitBreakMode = true, c -> c.smoothness = 0.6f, c -> c.maxDistance = 5f);
        for (Consumer<SmoothThirdPersonCameraConfig> change : changes) {
            // copy starts from the current config, so other differs only in the field this change
            // sets, even though config keeps the changes from earlier rounds.
            SmoothThirdPersonCameraConfig other = config.copy();
            change.accept(other);
            assertTrue(config.copyFrom(other));
            // The second copy finds nothing to change, so it returns false.
            assertFalse(config.copyFrom(other));
        }
        // By now all four fields differ from their defaults, so reset has to restore every one of
        // them.
        config.resetToDefaults();
        assertDefaults(config);
    }
}
