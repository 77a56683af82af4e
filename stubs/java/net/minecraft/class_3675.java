// Stand-in for Minecraft's input utilities: the keyboard key type and its key names.

package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_3675 {
    public enum class_307 {
        field_1668;

        class_2561 keyName(int code) {
            // Fixed English names here, where the game gives translated ones.
            return class_2561.method_43470(switch (code) {
                case GLFW.GLFW_KEY_SPACE -> "Space";
                case GLFW.GLFW_KEY_TAB -> "Tab";
                case GLFW.GLFW_KEY_LEFT_SHIFT -> "Left Shift";
                case GLFW.GLFW_KEY_LEFT_CONTROL -> "Left Control";
                default -> code >= GLFW.GLFW_KEY_F1 && code <= GLFW.GLFW_KEY_F25 ? "F" + (code - GLFW.GLFW_KEY_F1 + 1) : String.valueOf((char) code);
            });
        }
    }
}
