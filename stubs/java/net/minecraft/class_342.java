// Stand-in for Minecraft's text field; its cursor always stands at the end of the text.

package net.minecraft;

import java.util.function.Consumer;

import org.lwjgl.glfw.GLFW;

public class class_342 extends class_339 {
    private final class_327 renderer;
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> listener;
    private class_2561 placeholder;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height);
        this.renderer = renderer;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public String method_1882() {
        return text;
    }

    public void method_1852(String value) {
        text = value.length() > maxLength ? value.substring(0, maxLength) : value;
        if (listener != null) {
            listener.accept(text);
        }
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    /** Moves the cursor to the end, where it always is here. */
    public void method_1872(boolean shiftKeyPressed) {
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426() + 4;
        int y = method_46427() + (method_25364() - 8) / 2;
        if (!text.isEmpty()) {
            context.method_25303(renderer, text, x, y, -1);
        } else if (placeholder != null) {
            context.method_27535(renderer, placeholder, x, y, -1);
        }
        if (method_25370()) {
            context.method_25303(renderer, "_", x + renderer.method_1727(text), y, -1);
        }
    }

    /** Backspace deletes the last character. */
    @Override
    public boolean method_25404(class_11908 input) {
        // Arrows, Delete and selection shortcuts, which the game's field handles, are not handled
        // here and return false.
        if (!method_25370() || input.comp_4795() != GLFW.GLFW_KEY_BACKSPACE) {
            return false;
        }
        if (!text.isEmpty()) {
            method_1852(text.substring(0, text.length() - 1));
        }
        return true;
    }

    @Override
    public boolean method_25400(class_11905 input) {
        // Only codes below 32 are refused here; the game's field also refuses the section sign and
        // DEL.
        if (!method_25370() || input.comp_4793() < 32) {
            return false;
        }
        method_1852(text + Character.toString(input.comp_4793()));
        return true;
    }
}
