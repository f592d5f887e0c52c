/*
 * Runs the game end to end in a separate JVM, in a temporary game directory, feeding commands on
 * standard input and checking the printed camera positions, the screen text and the saved config
 * file. start builds the java command, play sends a script and waits for a clean exit, and cameraZ
 * and configFile extract what the assertions compare. Several tests call play more than once or
 * write the config file themselves, so a later run starts from what an earlier step left behind.
 */
package com.cyvenia.smooththirdpersoncamera;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in game as the README does, in a fresh game directory, and types commands to it. */
class GameTest {
    /**
     * JUnit gives each test method a new empty directory here, so config files do not carry over
     * between tests.
     */
    @TempDir
    Path gameDir;

    private Process start(String... javaOptions) throws IOException {
        // Uses the same java executable and class path as the test JVM, so the child finds the
        // mod, the libraries and the stub game classes.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString()));
        command.addAll(List.of(javaOptions));
        command.addAll(List.of("-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.impl.Launcher"));
        // The working directory becomes the game directory, so config/ is created inside the temp
        // directory; stderr is merged so log lines appear in the same output.
        return new ProcessBuilder(command).directory(this.gameDir.toFile()).redirectErrorStream(true).start();
    }

    private String play(String... commands) throws Exception {
        Process game = start();
        // Closing the input lets the game's input thread reach the end of the stream and queue
        // quit; the last command needs no trailing newline because lines() still returns it.
        game.getOutputStream().write(String.join("\n", commands).getBytes(StandardCharsets.UTF_8));
        game.getOutputStream().close();
        String output = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Passing the output as the message shows the whole game log when the exit code is not 0.
        assertEquals(0, game.waitFor(), output);
        return output;
    }

    /** The z of each printed camera position. */
    private static List<Double> cameraZ(String output) {
        // Each render prints "camera x y z", so after splitting on spaces index 3 is z.
        return output.lines().filter(line -> line.startsWith("camera ")).map(line -> Double.parseDouble(line.split(" ")[3])).toList();
    }

    private String configFile() throws IOException {
        return Files.readString(this.gameDir.resolve("config/smooththirdpersoncamera.json"));
    }

    @Test
    void smokeTestStopsTheGameWhileInputStaysOpen() throws Exception {
        // Standard input is never closed here, so the game has to stop itself through the smoke
        // test mode within 30 seconds.
        Process game = start("-Dsmooththirdpersoncamera.smoketest=true", "-Dsmooththirdpersoncamera.smoketest.delayMs=300");
        assertTrue(game.waitFor(30, TimeUnit.SECONDS));
        String output = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, game.exitValue());
        assertTrue(output.contains("Smoke test mode enabled"), output);
        assertTrue(output.contains("requested shutdown via scheduleStop()"), output);
    }

    @Test
    void thirdPersonCameraEasesTowardTheEyes() throws Exception {
        String output = play("perspective back", "frame", "move 0 0 4", "frame", "frame 2000", "move 0 0 10", "frame");
        // The first frame puts the camera at the eye height of 1.62 above the player at the
        // origin.
        assertTrue(output.startsWith("camera 0.000 1.620 0.000"), output);
        List<Double> z = cameraZ(output);
        // With the default smoothness 0.5 and maxDistance 4, a jump of 4 must be followed by one
        // frame only as far as 4 × 0.5 × (1 − e^−1) ≈ 1.264.
        assertEquals(4 * 0.5 * (1 - Math.exp(-1)), z.get(1), 0.001);
        // Index 2001 is the last of the 2000 extra frames (1 + 1 + 2000 frames so far), by which
        // point the camera must have settled at 4.
        assertEquals(4, z.get(2001), 0.01);
        // The second jump, 6, is more than maxDistance 4, and the test expects the camera to land
        // exactly on it in one frame.
        assertEquals(10, z.get(2002));
        Files.createDirectories(this.gameDir.resolve("config"));
        Files.writeString(this.gameDir.resolve("config/smooththirdpersoncamera.json"), "{\"maxDistance\": 0}");
        // Even with maxDistance 0 in the file, a camera at rest must still print the eye position.
        assertTrue(play("perspective back", "frame 2").endsWith("camera 0.000 1.620 0.000\n"));
    }

    @Test
    void firstPersonOrSmoothingOffLeavesTheCameraToTheGame() throws Exception {
        // In the default first-person perspective the camera follows a move of 3 in the same
        // frame.
        assertTrue(play("frame", "move 0 0 3", "frame").endsWith("camera 0.000 1.620 3.000\n"));
        Files.createDirectories(this.gameDir.resolve("config"));
        Files.writeString(this.gameDir.resolve("config/smooththirdpersoncamera.json"), "{\"enabled\": false}");
        // With enabled false, even the front third-person view follows immediately.
        assertTrue(play("perspective front", "frame", "move 0 0 3", "frame").endsWith("camera 0.000 1.620 3.000\n"));
    }

    @Test
    void modMenuOpensTheConfigScreen() throws Exception {
        assertTrue(play("modmenu", "frame").endsWith("""
            Smooth Third Person Camera
              [Smooth Third Person Camera: ON]
              [⚡]
              [Smoothness: 0.50]
              [Max Distance: 4.0]
              [Reset]
              [Done]
            """));
    }

    @Test
    void turningSmoothingOffIsSavedAndApplied() throws Exception {
        // The first frame is rendered while the config screen is open, so the output contains the
        // toggle label; Done then saves and closes the screen.
        String output = play("modmenu", "click Smooth", "frame", "click Done", "perspective back", "frame", "move 0 0 3", "frame");
        assertTrue(output.contains("Smooth Third Person Camera: OFF"));
        assertTrue(configFile().contains("\"enabled\": false"));
        // The three frames give 0 (screen frame), 0 (back view at rest), and then 3 straight away,
        // showing that no easing applies after the toggle.
        assertEquals(List.of(0.0, 0.0, 3.0), cameraZ(output));
    }

    @Test
    void slidersSnapToTheirStepsAndTheCameraEasesWithThem() throws Exception {
        String output = play("modmenu", "slide 1 1.3", "slide 2 0.5", "frame", "click Done",
            "perspective back", "frame", "move 0 0 4", "frame");
        // The test expects slide 1 1.3 to show 0.95 and slide 2 0.5 to show 25.5, and the saved
        // file must hold those same snapped values.
        assertTrue(output.contains("[Smoothness: 0.95]") && output.contains("[Max Distance: 25.5]"), output);
        assertTrue(configFile().contains("\"smoothness\": 0.95") && configFile().contains("\"maxDistance\": 25.5"));
        // Index 2 is the frame after the move; 4 × 0.95 × (1 − e^(−4/25.5)) ≈ 0.552.
        assertEquals(4 * 0.95 * (1 - Math.exp(-4 / 25.5)), cameraZ(output).get(2), 0.001);
    }

    @Test
    void limitBreakIsConfirmedAndSwapsSlidersForTextFields() throws Exception {
        String output = play("modmenu", "click Smooth", "click ⚡", "frame", "click No", "frame",
            "click ⚡", "click Yes", "frame", "click ✕", "frame");
        // Each render prints its camera line before the screen, so splitting on camera lines
        // leaves the screen text of frame n at index n and the earlier log at index 0.
        String[] frames = output.split("(?m)^camera .*\n");
        // Clicking ⚡ first opens a confirmation screen; No returns to the slider layout.
        assertTrue(frames[1].startsWith("Limit Break\nLimit-break mode lets you type"), frames[1]);
        assertTrue(frames[2].contains("OFF]\n  [⚡]\n  [Smoothness: 0.50]"), frames[2]);
        // After Yes, text fields replace the sliders and show the raw values, 0.5 rather than the
        // slider's 0.50.
        assertTrue(frames[3].contains("OFF]\n  [✕]\n  [Smoothness: 0.5]\n  [Max Distance: 4.0]"), frames[3]);
        assertTrue(frames[4].contains("OFF]\n  [⚡]\n  [Smoothness: 0.50]"), frames[4]);
    }

    @Test
    void textFieldsTakeAnyFiniteNumberAndBlockClosingOnBadText() throws Exception {
        // The command is stripped before it is split, so "type 2  " becomes "type 2" and clears
        // field 2 to an empty string; after that, 60 is valid and Done closes the screen.
        String output = play("modmenu", "click ⚡", "click Yes", "type 1 100", "type 2 abc", "esc", "click Done", "frame",
            "type 2  ", "frame", "type 2 60", "click Done", "frame");
        String[] frames = output.split("(?m)^camera .*\n");
        // With "abc" in field 2, neither esc nor Done closes the screen, and both ✕ and Done are
        // shown inactive.
        assertTrue(frames[1].contains("[✕] (inactive)") && frames[1].contains("[Done] (inactive)"), frames[1]);
        assertTrue(frames[2].contains("[Done] (inactive)"), frames[2]);
        // split drops trailing empty strings, so exactly three entries means the last frame
        // rendered no screen, because Done finally closed it.
        assertEquals(3, frames.length, output);
        // 100 lies outside the slider range but is stored as typed.
        assertTrue(configFile().contains("\"smoothness\": 100.0") && configFile().contains("\"maxDistance\": 60.0"));
    }

    @Test
    void resetRestoresTheDefaultsButKeepsTheToggle() throws Exception {
        String output = play("modmenu", "click Smooth", "slide 1 0", "click ⚡", "click Yes", "click Reset", "frame");
        // The toggle stays OFF after Reset, while limit-break mode, smoothness and max distance go
        // back to their defaults.
        assertTrue(output.contains("OFF]\n  [⚡]\n  [Smoothness: 0.50]\n  [Max Distance: 4.0]"), output);
    }

    @Test
    void doneAppliesSavesOnlyChangesAndRestartsTheSmoother() throws Exception {
        play("modmenu", "esc");
        // Closing the screen without changing anything must write no file, not even the config
        // directory.
        assertFalse(Files.exists(this.gameDir.resolve("config")));
        String output = play("perspective back", "frame", "move 0 0 4", "frame", "modmenu", "slide 1 0.8", "esc", "frame");
        assertEquals(4 * 0.5 * (1 - Math.exp(-1)), cameraZ(output).get(1), 0.001);
        // After the config changes, the next frame shows the camera exactly at the player's new
        // position, 4, rather than continuing from ≈1.264.
        assertTrue(output.endsWith("camera 0.000 1.620 4.000\n"), output);
        // A fresh game run reads the saved slider value back, showing 0.78 for slider position
        // 0.8.
        assertTrue(play("modmenu", "frame").contains("[Smoothness: 0.78]"));
    }
}
