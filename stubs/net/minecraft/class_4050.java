// Stand-in for the game's EntityPose: this stand-in has standing alone.
package net.minecraft;

public enum class_4050 {
    field_18076
}
