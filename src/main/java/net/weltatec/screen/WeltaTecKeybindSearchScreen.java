/*
 * Shows a scrollable, searchable table of the key bindings held in
 * class_310.method_1551().field_1690.field_1839, with category, action and key columns.
 * method_25426 builds the search box and a Done button, and the search box's change listener
 * resets scrollOffset and calls updateBindings, which rebuilds filteredBindings and clamps the
 * scroll. method_25394 draws only the slice of filteredBindings that starts at scrollOffset and
 * runs for visibleRowCount rows. The mouse-wheel handler moves scrollOffset one row at a time
 * through clampScroll, and key and character input reach the search box before the superclass.
 */
package net.weltatec.screen;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class WeltaTecKeybindSearchScreen extends class_437 {
    /**
     * Screen reopened both by the Done button and by method_25419.
     */
    private final class_437 parent;
    private class_342 searchBox;
    /**
     * Starts as an empty list so it is non-null before method_25426 runs; updateBindings replaces
     * it with a new list rather than editing it.
     */
    private List<class_304> filteredBindings = new ArrayList<>();
    /**
     * Index into filteredBindings of the first drawn row; clampScroll keeps it in the range 0 to
     * maxScroll().
     */
    private int scrollOffset = 0;

    /**
     * LIST_TOP is the y of the first binding row, just below the header row that method_25394
     * draws at y 62.
     */
    private static final int LIST_TOP = 76;
    private static final int LIST_BOTTOM_MARGIN = 40;
    private static final int LINE_HEIGHT = 12;

    public WeltaTecKeybindSearchScreen(class_437 parent) {
        super(class_2561.method_43471("screen.weltatec.search"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        super.method_25426();

        int centerX = this.field_22789 / 2;
        int boxWidth = 300;
        int boxHeight = 20;
        // With field_22789 at 400, centerX is 200 and the box spans x 50 to 350.
        int boxX = centerX - boxWidth / 2;
        int boxY = 28;

        this.searchBox = new class_342(
                this.field_22793,
                boxX,
                boxY,
                boxWidth,
                boxHeight,
                class_2561.method_43471("gui.search")
        );
        this.searchBox.method_1880(256);
        this.searchBox.method_1863(value -> {
            // Each text change jumps back to the top, so new results are shown from their first
            // row.
            this.scrollOffset = 0;
            updateBindings();
        });

        // The search box is rendered manually in method_25394, so it is only registered as selectable.
        this.method_25429(this.searchBox);
        this.method_48265(this.searchBox);

        this.method_37063(class_4185.method_46430(
                        class_2561.method_43471("gui.done"),
                        button -> class_310.method_1551().method_1507(parent)
                )
                .method_46434(centerX - 100, this.field_22790 - 28, 200, 20)
                .method_46431());

        // Runs once here so the list is filled before anything is typed; with an empty query every
        // non-null binding is kept.
        updateBindings();
    }

    private void updateBindings() {
        // Lower-cased with Locale.ROOT and trimmed, so surrounding spaces never block a match and
        // the comparison does not depend on the default locale.
        String query = this.searchBox.method_1882().toLowerCase(Locale.ROOT).trim();

        // Null entries are dropped before any text calls, and the survivors are sorted by the
        // category's comp_4879 value, then by method_1431, so bindings of one category stay
        // together.
        this.filteredBindings = Arrays.stream(class_310.method_1551().field_1690.field_1839)
                .filter(binding -> binding != null)
                .filter(binding -> {
                    String category = binding.method_1423().method_74697().getString();
                    String action = class_2561.method_43471(binding.method_1431()).getString();
                    String key = binding.method_16007().getString();

                    if (query.isEmpty()) {
                        return true;
                    }

                    // The whole query must appear as one substring of a single field, so "jump
                    // space" matches only if one field contains that exact text.
                    return category.toLowerCase(Locale.ROOT).contains(query)
                            || action.toLowerCase(Locale.ROOT).contains(query)
                            || key.toLowerCase(Locale.ROOT).contains(query);
                })
                .sorted(Comparator
                        .comparing((class_304 binding) -> binding.method_1423().comp_4879())
                        .thenComparing(class_304::method_1431))
                .collect(Collectors.toList());

        // Refiltering may shrink the list, so the offset is pulled back into range.
        clampScroll();
    }

    private int visibleRowCount() {
        // For field_22790 of 240 the usable height is 240 - 76 - 40 = 124, giving 10 rows;
        // Math.max keeps at least one row when usableHeight is zero or negative.
        int usableHeight = this.field_22790 - LIST_TOP - LIST_BOTTOM_MARGIN;
        return Math.max(1, usableHeight / LINE_HEIGHT);
    }

    private int maxScroll() {
        // With 25 bindings and 10 visible rows the offset can reach 15, so the last binding fills
        // the final row; fewer bindings than rows gives 0.
        return Math.max(0, this.filteredBindings.size() - visibleRowCount());
    }

    private void clampScroll() {
        // Both bounds are applied, so any offset left by scrolling or refiltering ends within 0 to
        // maxScroll().
        this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, maxScroll()));
    }

    @Override
    public void method_25394(class_332 drawContext, int mouseX, int mouseY, float delta) {
        drawContext.method_25296(0, 0, this.field_22789, this.field_22790, -1072689136, -804253680);
        drawContext.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 10, 0xFFFFFFFF);
        drawContext.method_27534(
                this.field_22793,
                class_2561.method_43471("key.weltatec.search_hint"),
                this.field_22789 / 2,
                18,
                0xFFAAAAAA
        );

        this.searchBox.method_48579(drawContext, mouseX, mouseY, delta);

        int left = 20;
        int categoryX = left;
        // Columns start at x 20, 200 and 440; the header labels use the same x values so the rows
        // line up beneath them.
        int actionX = left + 180;
        int keyX = left + 420;
        int rowY = 62;

        drawContext.method_27535(this.field_22793, class_2561.method_43471("key.weltatec.column.category"), categoryX, rowY, 0xFFFFFFFF);
        drawContext.method_27535(this.field_22793, class_2561.method_43471("key.weltatec.column.action"), actionX, rowY, 0xFFFFFFFF);
        drawContext.method_27535(this.field_22793, class_2561.method_43471("key.weltatec.column.key"), keyX, rowY, 0xFFFFFFFF);

        rowY = LIST_TOP;

        // end stops at the list size, so with offset 15, 10 visible rows and 22 bindings only
        // indices 15 to 21 are drawn.
        int end = Math.min(this.filteredBindings.size(), this.scrollOffset + visibleRowCount());
        for (int i = this.scrollOffset; i < end; i++) {
            class_304 binding = this.filteredBindings.get(i);

            var categoryText = binding.method_1423().method_74697();
            var actionText = class_2561.method_43471(binding.method_1431());
            var keyText = binding.method_16007();

            drawContext.method_27535(this.field_22793, categoryText, categoryX, rowY, 0xFFCCCCCC);
            drawContext.method_27535(this.field_22793, actionText, actionX, rowY, 0xFFFFFFFF);
            // The key column is drawn from a plain String via getString, unlike the other two
            // columns.
            drawContext.method_25303(this.field_22793, keyText.getString(), keyX, rowY, 0xFFFFCC00);

            rowY += LINE_HEIGHT;
        }

        // Called after the rows, so anything the superclass draws appears on top of the list.
        super.method_25394(drawContext, mouseX, mouseY, delta);
    }

    @Override
    public boolean method_25404(class_11908 keyInput) {
        // The search box gets first claim on each key; only keys it does not consume reach the
        // superclass handling.
        if (this.searchBox.method_25404(keyInput)) {
            return true;
        }

        return super.method_25404(keyInput);
    }

    /**
     * Escape closes back to the stored parent, as the Done button does.
     */
    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public boolean method_25400(class_11905 charInput) {
        // Typed characters likewise go to the search box first.
        if (this.searchBox.method_25400(charInput)) {
            return true;
        }

        return super.method_25400(charInput);
    }

    /**
     * Each wheel event moves one row whatever its size: positive verticalAmount scrolls up,
     * negative scrolls down and zero leaves the offset alone; clampScroll undoes any step past
     * either end, and the event is always reported as handled.
     */
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (verticalAmount > 0) {
            scrollOffset--;
        } else if (verticalAmount < 0) {
            scrollOffset++;
        }
        clampScroll();
        return true;
    }
}
