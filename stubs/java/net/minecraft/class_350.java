// Stand-in for Minecraft's entry list: one 12-pixel row an entry from its top; a click goes to its
// row.

package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class class_350<E extends class_350.class_351> implements class_364, class_6379 {
    private static final int ROW_HEIGHT = 12;
    private final List<E> field_22739 = new ArrayList<>();
    private final int top;

    protected class_350(int top) {
        this.top = top;
    }

    protected void method_25314(Collection<E> entries) {
        field_22739.clear();
        field_22739.addAll(entries);
    }

    public void render(class_332 context, int mouseX, int mouseY, float delta) {
        for (int i = 0; i < field_22739.size(); i++) {
            E entry = field_22739.get(i);
            entry.y = top + i * ROW_HEIGHT;
            entry.method_25343(context, mouseX, mouseY, false, delta);
        }
    }

    /** The row under the click hands it to its children. */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        int row = (int) Math.floor((click.comp_4799() - top) / ROW_HEIGHT);
        return row >= 0 && row < field_22739.size()
                && field_22739.get(row).method_25396().stream().anyMatch(child -> child.method_25402(click, doubled));
    }

    public abstract static class class_351 {
        /** Set by the list before the entry draws. */
        protected int y;

        public abstract void method_25343(class_332 context, int mouseX, int mouseY, boolean hovered, float delta);

        public abstract List<? extends class_364> method_25396();

        public abstract List<? extends class_364> method_37025();
    }
}
