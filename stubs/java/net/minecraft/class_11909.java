// Stand-in for Minecraft's mouse click: position and button (0 is the left one).

package net.minecraft;

public record class_11909(double comp_4798, double comp_4799, int method_74245) {
}
