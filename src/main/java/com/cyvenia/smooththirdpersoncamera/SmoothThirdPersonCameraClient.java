/*
 * Holds the client's single config and camera smoother as lazily created statics and routes config
 * changes to them. getConfig loads the config on first use, and getCameraSmoother builds the
 * smoother around that same config object, so the smoother keeps a reference to the object that
 * applyConfig later updates through copyFrom. applyConfig saves when asked and resets the
 * smoother, so the next update places the camera at the player. initializeClient creates both and,
 * when a system property is set, starts a daemon thread that asks the game to shut down after a
 * delay.
 */
package com.cyvenia.smooththirdpersoncamera;

import com.cyvenia.smooththirdpersoncamera.camera.ThirdPersonCameraSmoother;
import com.cyvenia.smooththirdpersoncamera.config.SmoothThirdPersonCameraConfig;

import java.lang.reflect.Method;

import net.minecraft.class_310;

public final class SmoothThirdPersonCameraClient {
    /**
     * Created on the first getConfig call and never replaced afterwards, because applyConfig
     * copies new values into it instead.
     */
    private static SmoothThirdPersonCameraConfig config;
    private static ThirdPersonCameraSmoother cameraSmoother;

    private SmoothThirdPersonCameraClient() {
    }

    public static void initializeClient() {
        // Create the lazy singletons (config and smoother) up front.
        getCameraSmoother();

        startSmokeTestShutdownIfEnabled();
    }

    public static SmoothThirdPersonCameraConfig getConfig() {
        if (config == null) {
            config = SmoothThirdPersonCameraConfig.load();
        }
        return config;
    }

    /**
     * The save and the smoother reset happen only when copyFrom reports a change. With save false,
     * the values take effect in memory only.
     */
    public static void applyConfig(SmoothThirdPersonCameraConfig updatedConfig, boolean save) {
        SmoothThirdPersonCameraConfig current = getConfig();
        boolean changed = current.copyFrom(updatedConfig);

        if (save && changed) {
            current.save();
        }

        if (changed) {
            getCameraSmoother().reset();
        }
    }

    public static ThirdPersonCameraSmoother getCameraSmoother() {
        if (cameraSmoother == null) {
            cameraSmoother = new ThirdPersonCameraSmoother(getConfig());
        }
        return cameraSmoother;
    }

    private static void startSmokeTestShutdownIfEnabled() {
        // Boolean.getBoolean reads a JVM system property, so the test runs only with
        // -Dsmooththirdpersoncamera.smoketest=true. Any other value leaves it off.
        if (!Boolean.getBoolean("smooththirdpersoncamera.smoketest")) {
            return;
        }

        // Long.getLong falls back to 12000 ms when the property is missing or not a valid long.
        final long delayMs = Long.getLong("smooththirdpersoncamera.smoketest.delayMs", 12_000L);
        SmoothThirdPersonCamera.LOGGER.info("Smoke test mode enabled. Client will request shutdown in {} ms.", delayMs);

        Thread shutdownThread = new Thread(() -> {
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException ignored) {
                // Restores the interrupt flag and skips the shutdown request entirely.
                Thread.currentThread().interrupt();
                return;
            }

            class_310 client = class_310.method_1551();
            if (client == null) {
                SmoothThirdPersonCamera.LOGGER.warn("Smoke test mode could not acquire MinecraftClient instance.");
                return;
            }

            // Try the known shutdown methods by name via reflection, scheduleStop() first.
            if (invokeNoArg(client, "scheduleStop")) {
                SmoothThirdPersonCamera.LOGGER.info("Smoke test mode requested shutdown via scheduleStop().");
                return;
            }

            // Tried only when scheduleStop could not be found on the client's own class or its
            // call failed.
            if (invokeNoArg(client, "stop")) {
                SmoothThirdPersonCamera.LOGGER.info("Smoke test mode requested shutdown via stop().");
                return;
            }

            SmoothThirdPersonCamera.LOGGER.warn("Smoke test mode failed to invoke a shutdown method on MinecraftClient.");
        }, "smooththirdpersoncamera-smoketest-shutdown");

        // A daemon thread does not keep the JVM alive if the game exits before the delay ends.
        shutdownThread.setDaemon(true);
        shutdownThread.start();
    }

    /**
     * getDeclaredMethod finds only methods declared on the runtime class itself, not inherited
     * ones. setAccessible allows calling non-public methods. Any reflective failure returns false,
     * including a missing method or an exception thrown inside the call (wrapped as
     * InvocationTargetException).
     */
    private static boolean invokeNoArg(Object target, String methodName) {
        try {
            Method method = target.getClass().getDeclaredMethod(methodName);
            method.setAccessible(true);
            method.invoke(target);
            return true;
        } catch (ReflectiveOperationException ignored) {
            return false;
        }
    }
}
