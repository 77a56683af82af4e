// Stand-in for Minecraft's key binding: action, key, category, and presses not yet taken.

package net.minecraft;

public class class_304 {
    private final String translationKey;
    private final class_3675.class_307 type;
    final int code;
    private final class_11900 category;
    int timesPressed;

    /**
     * Only stores the fields; Minecraft's constructor also enters the binding into static lookup
     * tables by id and by bound key.
     */
    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        this.category = category;
    }

    public boolean method_1436() {
        if (timesPressed == 0) {
            return false;
        }
        timesPressed--;
        return true;
    }

    public class_11900 method_1423() {
        return category;
    }

    public String method_1431() {
        return translationKey;
    }

    public class_2561 method_16007() {
        return type.keyName(code);
    }

    /** Stand-in for a key-binding category, known by its id. */
    public record class_11900(class_2960 comp_4879) {
        public static final class_11900 field_62556 = new class_11900(new class_2960("minecraft", "misc"));

        public class_2561 method_74697() {
            return class_2561.method_43471("key.category." + comp_4879.namespace() + "." + comp_4879.path());
        }
    }
}
