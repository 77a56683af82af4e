// Stand-in for Minecraft's button: draws its message centred and runs its action when clicked.

package net.minecraft;

public class class_4185 extends class_339 {
    private final class_2561 message;
    private final class_4241 onPress;

    private class_4185(class_7840 builder) {
        super(builder.x, builder.y, builder.width, builder.height);
        this.message = builder.message;
        this.onPress = builder.onPress;
    }

    public static class_7840 method_46430(class_2561 message, class_4241 onPress) {
        return new class_7840(message, onPress);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        if (!super.method_25402(click, doubled)) {
            return false;
        }
        // The game also plays the click sound before running the action.
        onPress.method_25306(this);
        return true;
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_27534(class_310.method_1551().field_1772, message,
                method_46426() + method_25368() / 2, method_46427() + (method_25364() - 8) / 2, -1);
    }

    public interface class_4241 {
        void method_25306(class_4185 button);
    }

    public static class class_7840 {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        /**
         * Without method_46434 the size stays zero, where the game's builder defaults to 150 by
         * 20.
         */
        private int width;
        private int height;

        private class_7840(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public class_7840 method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(this);
        }
    }
}
