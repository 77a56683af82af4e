// Stand-in for Minecraft's input utilities: the keyboard key type and its key names.

package net.minecraft;

public class class_3675 {
    public enum class_307 {
        field_1668;

        class_2561 keyName(int code) {
            return class_2561.method_43470(switch (code) {
                case 32 -> "Space";
                case 258 -> "Tab";
                case 340 -> "Left Shift";
                case 341 -> "Left Control";
                default -> code >= 290 && code <= 314 ? "F" + (code - 289) : String.valueOf((char) code);
            });
        }
    }
}
