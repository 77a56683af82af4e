// Stand-in for Minecraft's widget: position, size and focus; a left click inside it hits it.

package net.minecraft;

public abstract class class_339 implements class_364, class_6379 {
    private int x;
    private int y;
    private final int width;
    private final int height;
    private boolean focused;

    protected class_339(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public int method_25368() {
        return width;
    }

    public int method_25364() {
        return height;
    }

    @Override
    public void method_25365(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean method_25370() {
        return focused;
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // The game's widget also refuses clicks while inactive or hidden; this stub has no such
        // flags, so any left click inside the bounds hits.
        return click.method_74245() == 0 && click.comp_4798() >= x && click.comp_4798() < x + width
                && click.comp_4799() >= y && click.comp_4799() < y + height;
    }

    public abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);
}
