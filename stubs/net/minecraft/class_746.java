// Stand-in for the game's ClientPlayerEntity: the player that the client puts in the world.
package net.minecraft;

public class class_746 extends class_1297 {
}
