// Stand-in for the game's Entity: its position, its pose and its eye height.
package net.minecraft;

public class class_1297 {
    double x;
    double y;
    double z;

    public final double method_23317() {
        return this.x;
    }

    public final double method_23318() {
        return this.y;
    }

    public final double method_23321() {
        return this.z;
    }

    public final class_4050 method_18376() {
        return class_4050.field_18076;
    }

    /** The eye height of a standing player, the one pose of this stand-in. */
    public final float method_18381(class_4050 pose) {
        return 1.62f;
    }
}
