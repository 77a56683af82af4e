// Stand-in for Minecraft's Controls screen: a button to the Key Binds screen, and Done.

package net.minecraft;

public class class_458 extends class_437 {
    private final class_437 parent;
    private final class_315 options;

    public class_458(class_437 parent, class_315 options) {
        super(class_2561.method_43471("options.controls"));
        this.parent = parent;
        this.options = options;
    }

    @Override
    protected void method_25426() {
        // The game's screen also holds Mouse Settings and other options; here only these two
        // buttons exist.
        method_37063(class_4185.method_46430(class_2561.method_43471("controls.keybinds"),
                        button -> class_310.method_1551().method_1507(new class_6599(this, options)))
                .method_46434(field_22789 / 2 - 155, 48, 150, 20).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("gui.done"), button -> method_25419())
                .method_46434(field_22789 / 2 - 100, field_22790 - 56, 200, 20).method_46431());
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }
}
