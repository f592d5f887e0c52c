// Stand-in for the game's TextRenderer: screens are handed one; this stand-in prints instead of drawing.
package net.minecraft;

public class class_327 {
}
