// Stand-in for the game's BlockView: the world that the camera looks into.
package net.minecraft;

public interface class_1922 {
}
