// Stand-in for the game's SliderWidget: a value in 0..1; a drag sets it, then applyValue and updateMessage run.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(message);
        this.field_22753 = value;
    }

    void slide(double value) {
        this.field_22753 = Math.max(0.0, Math.min(1.0, value));
        this.method_25344();
        this.method_25346();
    }

    protected abstract void method_25346();

    protected abstract void method_25344();
}
