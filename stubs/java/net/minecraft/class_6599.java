// Stand-in for Minecraft's Key Binds screen: the list of key bindings under the screen's top bar.

package net.minecraft;

public class class_6599 extends class_437 {
    private final class_437 parent;
    private final class_315 options;
    private class_459 field_34801;

    public class_6599(class_437 parent, class_315 options) {
        super(class_2561.method_43471("controls.keybinds.title"));
        this.parent = parent;
        this.options = options;
    }

    @Override
    protected void method_25426() {
        field_34801 = method_25429(new class_459(options, field_22789));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        field_34801.render(context, mouseX, mouseY, delta);
        super.method_25394(context, mouseX, mouseY, delta);
    }

    // Declared here, as in the game, so that mods can inject into this screen's own methods.
    @Override
    public boolean method_25404(class_11908 input) {
        return super.method_25404(input);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return super.method_25402(click, doubled);
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }
}
