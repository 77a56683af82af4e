// Stand-in for Minecraft's draw context: fills draw nothing; each text is recorded as "x y text",
// unless its colour's alpha byte is zero, which the game does not draw.

package net.minecraft;

public class class_332 {
    final StringBuilder drawn = new StringBuilder();

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_25296(int x1, int y1, int x2, int y2, int colorTop, int colorBottom) {
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_27535(renderer, text, centerX - renderer.method_1727(text.getString()) / 2, y, color);
    }

    public void method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        method_25303(renderer, text.styled(), x, y, color);
    }

    public void method_25303(class_327 renderer, String text, int x, int y, int color) {
        if (color >>> 24 == 0) {
            return;
        }
        drawn.append(x).append(' ').append(y).append(' ').append(text).append('\n');
    }
}
