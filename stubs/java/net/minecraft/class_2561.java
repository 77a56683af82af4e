// Stand-in for Minecraft's text: a translated or literal string with appended parts.

package net.minecraft;

public interface class_2561 {
    static class_5250 method_43471(String key) {
        return new class_5250(key, true);
    }

    static class_5250 method_43470(String literal) {
        return new class_5250(literal, false);
    }

    String getString();

    /** The string with a "§" code before each formatted part, as the stand-in client prints it. */
    String styled();
}
