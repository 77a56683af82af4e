// Stand-in for Minecraft's mark of an element that can be selected.

package net.minecraft;

public interface class_6379 {
}
