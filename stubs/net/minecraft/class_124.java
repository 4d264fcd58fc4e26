// Stand-in for Minecraft's Formatting (class_124): the colours and styles the sources name.
package net.minecraft;

public enum class_124 {
    field_1054, // yellow
    field_1060, // green
    field_1061, // red
    field_1062, // dark aqua
    field_1064, // dark purple
    field_1065, // gold
    field_1067, // bold
    field_1068, // white
    field_1075, // aqua
    field_1076, // light purple
    field_1077, // dark green
    field_1078, // blue
    field_1079, // dark red
    field_1080  // gray
}
