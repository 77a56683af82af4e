// Stand-in for Minecraft's screen: title, size, children and focus; Escape closes it.

package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

public abstract class class_437 {
    protected final class_2561 field_22785;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_339> drawables = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** What class_310.method_1507 does to the screen it opens. */
    void open(int width, int height, class_327 renderer) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = renderer;
        children.clear();
        drawables.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_339 drawable : drawables) {
            drawable.method_48579(context, mouseX, mouseY, delta);
        }
    }

    public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == GLFW.GLFW_KEY_ESCAPE) {
            method_25419();
            return true;
        }
        // Tab and the arrow keys do not move focus here, unlike the game's screen.
        return focused != null && focused.method_25404(input);
    }

    public boolean method_25400(class_11905 input) {
        return focused != null && focused.method_25400(input);
    }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scrolling reaches no child here; the game's screen passes it to the element under the
        // mouse.
        return false;
    }

    /** The first child that takes the click is focused. */
    public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_364 child : children) {
            if (child.method_25402(click, doubled)) {
                method_48265(child);
                return true;
            }
        }
        return false;
    }

    /** Back in game; a screen with a parent goes back to it instead. */
    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    protected <T extends class_364 & class_6379> T method_25429(T child) {
        children.add(child);
        return child;
    }

    protected <T extends class_364 & class_6379> T method_37063(T child) {
        drawables.add((class_339) child);
        return method_25429(child);
    }

    protected void method_48265(class_364 element) {
        if (focused != null) {
            focused.method_25365(false);
        }
        focused = element;
        element.method_25365(true);
    }
}
