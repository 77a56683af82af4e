// Stand-in for Minecraft's options: the game's key bindings, then those that mods register.

package net.minecraft;

public class class_315 {
    public class_304[] field_1839 = {
        bind("key.forward", 87, "movement"),
        bind("key.left", 65, "movement"),
        bind("key.back", 83, "movement"),
        bind("key.right", 68, "movement"),
        bind("key.jump", 32, "movement"),
        bind("key.sneak", 340, "movement"),
        bind("key.sprint", 341, "movement"),
        bind("key.inventory", 69, "inventory"),
        bind("key.drop", 81, "inventory"),
        bind("key.swapOffhand", 70, "inventory"),
        bind("key.chat", 84, "multiplayer"),
        bind("key.playerlist", 258, "multiplayer"),
        bind("key.screenshot", 291, "misc")
    };

    private static class_304 bind(String translationKey, int code, String category) {
        return new class_304(translationKey, class_3675.class_307.field_1668, code,
                new class_304.class_11900(new class_2960("minecraft", category)));
    }
}
