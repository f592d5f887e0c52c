/*
 * Edits a copy of the shared config and pushes it back through
 * SmoothThirdPersonCameraClient.applyConfig only when the screen closes with valid input. In
 * normal mode, smoothness and maxDistance are set by sliders limited to fixed ranges. In
 * limit-break mode they become free text fields that accept any finite float. Switching modes or
 * resetting does not rebuild widgets in place: it opens a new screen instance carrying the edited
 * copy and the two toggle flags. Invalid text disables the done and limit-break buttons and makes
 * the close handler return early, so a half-typed number is never applied.
 */
package com.cyvenia.smooththirdpersoncamera.config;

import com.cyvenia.smooththirdpersoncamera.SmoothThirdPersonCameraClient;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;

public final class SmoothThirdPersonCameraConfigScreen extends class_437 {
    @FunctionalInterface
    private interface FloatSupplier {
        float get();
    }

    @FunctionalInterface
    private interface FloatConsumer {
        void accept(float value);
    }

    /**
     * Maps the slider position 0..1 linearly onto [min, max], snaps the result to multiples of
     * step, and writes it through setter on every value change. The label reads as label + ": " +
     * the formatted value.
     */
    private static final class FloatConfigSlider extends class_357 {
        private final class_2561 label;
        private final float min;
        private final float max;
        private final float step;
        private final String format;
        private final FloatSupplier getter;
        private final FloatConsumer setter;

        private FloatConfigSlider(int x, int y, int width, int height,
                                  class_2561 label, float min, float max, float step,
                                  String format, FloatSupplier getter, FloatConsumer setter) {
            // The initial knob position comes from the getter, clamped to 0..1. The message starts
            // empty and is filled in once the fields below are set.
            super(x, y, width, height, class_2561.method_43473(), toSliderValue(getter.get(), min, max));
            this.label = label;
            this.min = min;
            this.max = max;
            this.step = step;
            this.format = format;
            this.getter = getter;
            this.setter = setter;
            this.method_25346();
        }

        @Override
        protected void method_25346() {
            // Example for maxDistance (1–50, step 0.5): position 0.3 gives 1 + 49 × 0.3 = 15.7.
            // 15.7 / 0.5 = 31.4 rounds to 31, giving 15.5, shown as "15.5".
            float v = toActualValue(this.field_22753, this.min, this.max);
            v = snap(v, this.min, this.max, this.step);
            this.method_25355(this.label.method_27661().method_10852(class_2561.method_43470(": " + String.format(Locale.ROOT, this.format, v))));
        }

        @Override
        protected void method_25344() {
            float v = toActualValue(this.field_22753, this.min, this.max);
            v = snap(v, this.min, this.max, this.step);

            // Keep the slider position consistent with snapping.
            this.field_22753 = toSliderValue(v, this.min, this.max);

            // Only editingConfig changes here; the live config is untouched until the screen
            // closes.
            this.setter.accept(v);
        }

        /**
         * An empty or inverted range maps to 0. Values outside the range are clamped, so a larger
         * maxDistance left over from limit-break mode, such as 80, shows at the right end. It
         * stays stored until the slider is moved, because the constructor only refreshes the
         * message.
         */
        private static double toSliderValue(float actual, float min, float max) {
            if (max <= min) {
                return 0.0;
            }
            double t = (double) (actual - min) / (max - min);
            if (t < 0.0) {
                return 0.0;
            }
            if (t > 1.0) {
                return 1.0;
            }
            return t;
        }

        private static float toActualValue(double slider, float min, float max) {
            return (float) (min + (max - min) * slider);
        }

        /**
         * A non-finite value falls back to min. Rounding to step happens before clamping, so the
         * result always lies within [min, max].
         */
        private static float snap(float value, float min, float max, float step) {
            if (!Float.isFinite(value)) {
                value = min;
            }
            if (step > 0.0f) {
                value = Math.round(value / step) * step;
            }
            if (value < min) {
                return min;
            }
            if (value > max) {
                return max;
            }
            return value;
        }
    }

    private final class_437 parent;
    /**
     * A private copy, so edits reach the live config only through applyConfig on close.
     */
    private final SmoothThirdPersonCameraConfig editingConfig;

    private class_4185 doneButton;
    private class_4185 enabledButton;
    private class_4185 limitBreakButton;

    private class_342 smoothnessField;
    private class_342 maxDistanceField;

    /**
     * The two toggles are kept apart from editingConfig and written into it before every rebuild
     * and on close.
     */
    private boolean limitBreakEnabled;
    private boolean smoothThirdPersonCameraEnabled;
    /**
     * Can be true only in limit-break mode; recomputeInputState clears it otherwise.
     */
    private boolean hasInvalidInput;

    public SmoothThirdPersonCameraConfigScreen(class_437 parent, SmoothThirdPersonCameraConfig config) {
        this(parent, config, config.enabled, config.limitBreakMode);
    }

    private SmoothThirdPersonCameraConfigScreen(class_437 parent, SmoothThirdPersonCameraConfig config, boolean enabled, boolean limitBreakEnabled) {
        super(class_2561.method_43471("smooththirdpersoncamera.config.title"));
        this.parent = parent;
        this.editingConfig = config.copy();
        this.smoothThirdPersonCameraEnabled = enabled;
        this.limitBreakEnabled = limitBreakEnabled;
        this.hasInvalidInput = false;
    }

    @Override
    protected void method_25426() {
        // Controls are 200 px wide and centered (x = centerX − 100). Text fields start at x + 92
        // with width 108, so they end at the same right edge, x + 200, as the sliders.
        int centerX = this.field_22789 / 2;
        int baseY = this.field_22790 / 4;
        int controlWidth = 200;
        int rowHeight = 24;
        int x = centerX - 100;

        // Rewrites the flags into the copy each time the widgets are built.
        this.editingConfig.enabled = smoothThirdPersonCameraEnabled;
        this.editingConfig.limitBreakMode = this.limitBreakEnabled;

        enabledButton = class_4185.method_46430(this.enabledButtonMessage(), button -> {
            this.onEnabledButtonPressed();
        }).method_46434(x, baseY - rowHeight, controlWidth, 20).method_46431();
        this.method_37063(enabledButton);

        this.limitBreakButton = class_4185.method_46430(this.limitBreakIconMessage(), button -> {
            this.onLimitBreakButtonPressed();
        }).method_46434(this.field_22789 - 24, 8, 20, 20).method_46431();
        this.method_37063(this.limitBreakButton);

        if (this.limitBreakEnabled) {
            this.smoothnessField = this.method_37063(new class_342(this.field_22793, x + 100 - 8, baseY, 108, 20,
                class_2561.method_43471("smooththirdpersoncamera.config.smoothness")));
            // Prefilled with Float.toString, e.g. 0.5 becomes "0.5".
            this.smoothnessField.method_1852(Float.toString(this.editingConfig.smoothness));
            // Only a finite parsed value is stored. Otherwise the previous value stays in
            // editingConfig while the buttons are disabled.
            this.smoothnessField.method_1863(value -> {
                validateFloatInput(value, parsed -> this.editingConfig.smoothness = parsed);
                updateActionButtons();
            });

            this.maxDistanceField = this.method_37063(new class_342(this.field_22793, x + 100 - 8, baseY + rowHeight, 108, 20,
                class_2561.method_43471("smooththirdpersoncamera.config.maxDistance")));
            this.maxDistanceField.method_1852(Float.toString(this.editingConfig.maxDistance));
            this.maxDistanceField.method_1863(value -> {
                validateFloatInput(value, parsed -> this.editingConfig.maxDistance = parsed);
                updateActionButtons();
            });

            // Sets hasInvalidInput for the prefilled text. The buttons created below get their
            // enabled state from updateActionButtons at the end of this method.
            recomputeInputState();
        } else {
            this.smoothnessField = null;
            this.maxDistanceField = null;
            this.hasInvalidInput = false;

            this.method_37063(new FloatConfigSlider(x, baseY, controlWidth, 20,
                class_2561.method_43471("smooththirdpersoncamera.config.smoothness"),
                0.1f, 0.95f, 0.01f, "%.2f",
                () -> this.editingConfig.smoothness,
                v -> this.editingConfig.smoothness = v
            ));

            this.method_37063(new FloatConfigSlider(x, baseY + rowHeight, controlWidth, 20,
                class_2561.method_43471("smooththirdpersoncamera.config.maxDistance"),
                1.0f, 50.0f, 0.5f, "%.1f",
                () -> this.editingConfig.maxDistance,
                v -> this.editingConfig.maxDistance = v
            ));
        }

        // resetToDefaults may change limitBreakMode, which the screen adopts. The enabled toggle
        // keeps the screen's current state, because reopenWithCurrentState rewrites
        // editingConfig.enabled from smoothThirdPersonCameraEnabled.
        this.method_37063(class_4185.method_46430(class_2561.method_43471("smooththirdpersoncamera.config.reset"), button -> {
            this.editingConfig.resetToDefaults();
            this.limitBreakEnabled = this.editingConfig.limitBreakMode;
            this.reopenWithCurrentState();
        }).method_46434(centerX - 100, this.field_22790 - 29, 98, 20).method_46431());

        this.doneButton = class_4185.method_46430(class_5244.field_24334, button -> this.method_25419())
            .method_46434(centerX + 2, this.field_22790 - 29, 98, 20)
            .method_46431();
        this.method_37063(this.doneButton);
        updateActionButtons();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
    }

    @Override
    public void method_25419() {
        if (hasInvalidInput) {
            return;
        }

        this.editingConfig.enabled = smoothThirdPersonCameraEnabled;
        this.editingConfig.limitBreakMode = limitBreakEnabled;

        SmoothThirdPersonCameraClient.applyConfig(this.editingConfig, true);

        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    /**
     * Updates the button label in place; no rebuild is needed for this toggle.
     */
    private void onEnabledButtonPressed() {
        this.smoothThirdPersonCameraEnabled = !this.smoothThirdPersonCameraEnabled;
        this.editingConfig.enabled = this.smoothThirdPersonCameraEnabled;

        if (this.enabledButton != null) {
            this.enabledButton.method_25355(this.enabledButtonMessage());
        }
    }

    /**
     * Turning limit-break off is immediate. Turning it on first shows a confirm screen with the
     * warning text. Accepting reopens in limit-break mode; declining shows this same instance
     * again.
     */
    private void onLimitBreakButtonPressed() {
        if (this.limitBreakEnabled) {
            this.limitBreakEnabled = false;
            reopenWithCurrentState();
            return;
        }

        if (this.field_22787 == null) {
            return;
        }

        this.field_22787.method_1507(new class_410(accepted -> {
            if (this.field_22787 == null) {
                return;
            }

            if (accepted) {
                this.limitBreakEnabled = true;
                reopenWithCurrentState();
            } else {
                this.field_22787.method_1507(this);
            }
        },
            class_2561.method_43471("smooththirdpersoncamera.config.limitBreak.warningTitle"),
            class_2561.method_43471("smooththirdpersoncamera.config.limitBreak.warningBody")));
    }

    /**
     * The new instance copies editingConfig again in its constructor, so pending slider and parsed
     * text values carry over.
     */
    private void reopenWithCurrentState() {
        if (this.field_22787 == null) {
            return;
        }

        this.editingConfig.enabled = this.smoothThirdPersonCameraEnabled;
        this.editingConfig.limitBreakMode = this.limitBreakEnabled;

        this.field_22787.method_1507(new SmoothThirdPersonCameraConfigScreen(this.parent, this.editingConfig, this.smoothThirdPersonCameraEnabled, this.limitBreakEnabled));
    }

    private class_2561 limitBreakIconMessage() {
        // Shows ✕ while limit-break mode is on and ⚡ while it is off.
        return class_2561.method_43470(this.limitBreakEnabled ? "✕" : "⚡");
    }

    private class_2561 enabledButtonMessage() {
        return class_2561.method_43470("Smooth Third Person Camera: ")
            .method_10852(this.smoothThirdPersonCameraEnabled ? class_5244.field_24332 : class_5244.field_24333);
    }

    /**
     * Both text fields must hold finite floats. A blank field counts as invalid here, even though
     * validateFloatInput just ignores it.
     */
    private void recomputeInputState() {
        if (!this.limitBreakEnabled) {
            this.hasInvalidInput = false;
            return;
        }

        boolean smoothOk = isValidFloatInput(this.smoothnessField == null ? null : this.smoothnessField.method_1882());
        boolean maxOk = isValidFloatInput(this.maxDistanceField == null ? null : this.maxDistanceField.method_1882());
        this.hasInvalidInput = !smoothOk || !maxOk;
    }

    /**
     * Disabling the limit-break button as well keeps the user from leaving limit-break mode while
     * a field holds bad text. The reset button stays enabled.
     */
    private void updateActionButtons() {
        recomputeInputState();
        if (this.doneButton != null) {
            this.doneButton.field_22763 = !this.hasInvalidInput;
        }
        if (this.limitBreakButton != null) {
            this.limitBreakButton.field_22763 = !this.hasInvalidInput;
        }
    }

    /**
     * Blank and unparsable text are ignored. "NaN" and "Infinity" parse but fail isFinite. No
     * range is enforced, so a maxDistance of 0 or less is accepted and makes the smoother snap on
     * every update.
     */
    private void validateFloatInput(String text, FloatConsumer setter) {
        if (text == null || text.isBlank()) {
            return;
        }

        try {
            float parsed = Float.parseFloat(text);
            if (Float.isFinite(parsed)) {
                setter.accept(parsed);
            }
        } catch (NumberFormatException ignored) {
            // Keep the invalid state; updateActionButtons will disable actions.
        }
    }

    /**
     * Applies the same parsing rules as validateFloatInput, e.g. "1e1" is valid as 10.0, but blank
     * text is invalid.
     */
    private static boolean isValidFloatInput(String text) {
        if (text == null || text.isBlank()) {
            return false;
        }
        try {
            float parsed = Float.parseFloat(text);
            return Float.isFinite(parsed);
        } catch (NumberFormatException ignored) {
            return false;
        }
    }
}
