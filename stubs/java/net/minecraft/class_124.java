// Stand-in for Minecraft's formatting: the colours the mod uses, with their "§" codes.

package net.minecraft;

public enum class_124 {
    field_1068('7'),
    field_1054('e'),
    field_1080('8');

    final char code;

    class_124(char code) {
        this.code = code;
    }
}
