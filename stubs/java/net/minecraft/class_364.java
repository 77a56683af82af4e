// Stand-in for Minecraft's GUI element: keys, characters, clicks and focus, ignored unless
// overridden.

package net.minecraft;

public interface class_364 {
    default boolean method_25404(class_11908 input) {
        return false;
    }

    default boolean method_25400(class_11905 input) {
        return false;
    }

    default boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    default void method_25365(boolean focused) {
    }

    default boolean method_25370() {
        return false;
    }
}
