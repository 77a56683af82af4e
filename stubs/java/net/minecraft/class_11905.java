// Stand-in for Minecraft's character input: one code point.

package net.minecraft;

public record class_11905(int comp_4793) {
}
