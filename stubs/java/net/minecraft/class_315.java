// Stand-in for Minecraft's options: the game's key bindings, then those that mods register.

package net.minecraft;

import org.lwjgl.glfw.GLFW;

public class class_315 {
    /**
     * Holds just 13 of the game's bindings, all on keyboard keys; Minecraft's options also include
     * mouse-button, hotbar and many other bindings.
     */
    public class_304[] field_1839 = {
        bind("key.forward", GLFW.GLFW_KEY_W, "movement"),
        bind("key.left", GLFW.GLFW_KEY_A, "movement"),
        bind("key.back", GLFW.GLFW_KEY_S, "movement"),
        bind("key.right", GLFW.GLFW_KEY_D, "movement"),
        bind("key.jump", GLFW.GLFW_KEY_SPACE, "movement"),
        bind("key.sneak", GLFW.GLFW_KEY_LEFT_SHIFT, "movement"),
        bind("key.sprint", GLFW.GLFW_KEY_LEFT_CONTROL, "movement"),
        bind("key.inventory", GLFW.GLFW_KEY_E, "inventory"),
        bind("key.drop", GLFW.GLFW_KEY_Q, "inventory"),
        bind("key.swapOffhand", GLFW.GLFW_KEY_F, "inventory"),
        bind("key.chat", GLFW.GLFW_KEY_T, "multiplayer"),
        bind("key.playerlist", GLFW.GLFW_KEY_TAB, "multiplayer"),
        bind("key.screenshot", GLFW.GLFW_KEY_F2, "misc")
    };

    private static class_304 bind(String translationKey, int code, String category) {
        return new class_304(translationKey, class_3675.class_307.field_1668, code,
                new class_304.class_11900(new class_2960("minecraft", category)));
    }
}
