// Stand-in for the game's DrawContext: render is handed one; this stand-in prints instead of drawing.
package net.minecraft;

public class class_332 {
}
