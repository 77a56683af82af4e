/*
 * Adds a 180 by 20 button to the given class_458 screen, placed using the screen's field_22789 and
 * field_22790 values; pressing it makes the client open a WeltaTecKeybindSearchScreen with that
 * screen as its parent.
 */
package net.minecraft.client.gui.screen;

import net.weltatec.mixin.ScreenInvokerMixin;
import net.weltatec.screen.WeltaTecKeybindSearchScreen;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_458;

public class WeltaTecScreenHelper {
    public static void addWeltaTecSearchButton(class_458 screen, class_310 client) {
        int buttonWidth = 180;
        int buttonHeight = 20;

        // x is half of field_22789 less half the button width, so for field_22789 of 400 the
        // button spans x 110 to 290; y sits 28 above field_22790.
        int x = screen.field_22789 / 2 - buttonWidth / 2;
        int y = screen.field_22790 - 28;

        // method_37063 is protected in class_437, so it is reached through the invoker mixin.
        ((ScreenInvokerMixin) screen).weltaTec$invokeAddDrawableChild(class_4185.method_46430(
                        class_2561.method_43471("key.weltatec.open_search"),
                        button -> client.method_1507(new WeltaTecKeybindSearchScreen(screen))
                )
                .method_46434(x, y, buttonWidth, buttonHeight)
                .method_46431());
    }
}
