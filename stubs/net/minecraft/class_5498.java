// Stand-in for the game's Perspective, what F5 switches: first person, third person back and third person front.
package net.minecraft;

public enum class_5498 {
    field_26664,
    field_26665,
    field_26666
}
