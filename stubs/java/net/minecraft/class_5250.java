// Stand-in for Minecraft's mutable text.

package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_5250 implements class_2561 {
    /** The translation table; the loader fills it, and an unknown key reads as itself. */
    public static final Map<String, String> LANGUAGE = new HashMap<>();
    private final String text;
    private final boolean translated;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    class_5250(String text, boolean translated) {
        this.text = text;
        this.translated = translated;
    }

    public class_5250 method_10852(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    public class_5250 method_27692(class_124 formatting) {
        // Keeps only the last formatting; the game merges each into the style, so a colour and
        // bold can both apply.
        this.formatting = formatting;
        return this;
    }

    @Override
    public String getString() {
        return build(false);
    }

    @Override
    public String styled() {
        return build(true);
    }

    private String build(boolean styled) {
        String own = translated ? LANGUAGE.getOrDefault(text, text) : text;
        StringBuilder out = new StringBuilder(styled && formatting != null && !own.isEmpty() ? "§" + formatting.code + own : own);
        siblings.forEach(sibling -> out.append(styled ? sibling.styled() : sibling.getString()));
        return out.toString();
    }
}
