// Stand-in for Minecraft's Key Binds list: a header a category, then a row a binding.

package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.stream.Collectors;

public class class_459 extends class_350<class_459.class_461> {
    private final int center;

    public class_459(class_315 options, int width) {
        super(32);
        this.center = width / 2;
        List<class_461> entries = new ArrayList<>();
        // Bindings keep array order, grouped by the category each first shows in; the game sorts
        // them by category and then translation key before grouping.
        Arrays.stream(options.field_1839)
                .collect(Collectors.groupingBy(class_304::method_1423, LinkedHashMap::new, Collectors.toList()))
                .forEach((category, bindings) -> {
                    entries.add(new class_460(category.method_74697()));
                    bindings.forEach(binding -> entries.add(new class_462(binding)));
                });
        method_25314(entries);
    }

    public abstract static class class_461 extends class_350.class_351 {
    }

    public class class_460 extends class_461 {
        private final class_2561 label;

        class_460(class_2561 label) {
            this.label = label;
        }

        @Override
        public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float delta) {
            context.method_27534(class_310.method_1551().field_1772, label, center, y, -1);
        }

        @Override
        public List<? extends class_364> method_25396() {
            return List.of();
        }

        @Override
        public List<? extends class_364> method_37025() {
            return List.of();
        }
    }

    public class class_462 extends class_461 {
        private final class_304 field_2740;
        private final class_4185 keyButton;

        class_462(class_304 binding) {
            this.field_2740 = binding;
            // Rebinding is the game's own work and not stood in: the button only takes the click.
            this.keyButton = class_4185.method_46430(binding.method_16007(), button -> { })
                    .method_46434(center + 60, 0, 90, 12).method_46431();
        }

        @Override
        public void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float delta) {
            context.method_27535(class_310.method_1551().field_1772, class_2561.method_43471(field_2740.method_1431()), center - 150, y, -1);
            keyButton.method_46419(y - 2);
            keyButton.method_48579(context, mouseX, mouseY, delta);
        }

        @Override
        public List<? extends class_364> method_25396() {
            return List.of(keyButton);
        }

        @Override
        public List<? extends class_364> method_37025() {
            return List.of(keyButton);
        }
    }
}
