/*
 * Registers a key binding that defaults to K when the client starts, then checks it at the end of
 * every client tick to open a class_458 screen.
 */
package net.weltatec;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_458;
import org.lwjgl.glfw.GLFW;

public class WeltaTecClientMod implements ClientModInitializer {
    public static class_304 openSearchKeybind;

    @Override
    public void onInitializeClient() {
        openSearchKeybind = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.weltatec.open_search",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_K,
            class_304.class_11900.field_62556
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Repeats while method_1436 returns true. The instanceof check stops a class_458 that
            // is already showing from being replaced, and each new screen gets the current screen
            // and client.field_1690.
            while (openSearchKeybind.method_1436()) {
                if (!(client.field_1755 instanceof class_458)) {
                    client.method_1507(new class_458(client.field_1755, client.field_1690));
                }
            }
        });
    }
}
