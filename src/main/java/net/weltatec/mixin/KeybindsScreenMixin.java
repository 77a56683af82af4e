/*
 * Adds a query box above the list held in the screen's field_34801 and filters that list of
 * bindings as the query changes. It also offers completions for the prefixes category:, name: and
 * key:, and for values read from the bindings. The first render builds the box and snapshots every
 * list entry. Each edit stores the query in WeltaTecSearchState, rebuilds the shown entries from
 * the snapshot and recomputes suggestions. The render tail draws a suggestion panel, and the key
 * and mouse hooks use the same suggestion list, tab-cycle fields and panel geometry to choose a
 * completion. applyCompletion writes the prefix plus the completion back into the box, and a flag
 * stops the box's change listener from ending a Tab cycle during that write.
 */
package net.weltatec.mixin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.weltatec.screen.WeltaTecSearchState;
import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_459;
import net.minecraft.class_5250;
import net.minecraft.class_6599;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Every field below is added to each class_6599 instance, so the box, the snapshot and the cycle
 * state belong to one screen object.
 */
@Mixin(class_6599.class)
public abstract class KeybindsScreenMixin {
    /**
     * Each row is one field. Element 0 is the prefix offered as a suggestion, and the rest are
     * shorter forms a partly typed token may match. updateSuggestions adds element 0 once any form
     * in the row starts with the token. getField recognises the same forms in its own code.
     */
    private static final String[][] WELTATEC_PREFIXES = new String[][]{
            {"category:", "category", "cat", "c"},
            {"name:", "name", "n"},
            {"key:", "key", "k"}
    };
    @Shadow
    private class_459 field_34801;
    private class_342 weltaTec$searchBox;
    /**
     * Current completions, at most 8, recomputed on every edit and at every render's tail. It
     * starts as an empty list, so mouseClicked can call isEmpty before the first render.
     */
    private List<String> weltaTec$suggestions = List.of();
    /**
     * Unfiltered copy of the list's children in their original order. applyFilter always filters
     * from this copy, because replaceEntries overwrites the live children. Null means it has not
     * been captured yet.
     */
    private List<Object> weltaTec$allEntries;
    /**
     * The list widget that the box and the snapshot were made for.
     */
    private class_459 weltaTec$searchList;
    /**
     * True from the first Tab until the next edit, Escape, Enter or click on a row. While true,
     * the panel shows tabCycleCandidates and highlights tabCycleIndex.
     */
    private boolean weltaTec$tabCycleActive;
    /**
     * Set only inside applyCompletion. The box's change listener then skips resetTabCycle, so text
     * written by a completion does not end the cycle and repeated Tab presses keep stepping.
     */
    private boolean weltaTec$suppressTabReset;
    /**
     * Text before the token being completed, frozen at the first Tab so each cycled candidate
     * replaces the same tail. For example, 'foo key:' plus 'F' gives 'foo key:F'.
     */
    private String weltaTec$tabCyclePrefix = "";
    private List<String> weltaTec$tabCycleCandidates = List.of();
    /**
     * Starts at -1, so the first step, (index + 1) % size, lands on 0.
     */
    private int weltaTec$tabCycleIndex = -1;
    /**
     * Rows shown in the panel at once. Longer lists scroll by moving windowStart.
     */
    private static final int WELTATEC_MAX_SUGGESTIONS = 5;

    /**
     * The search box is built lazily on the first render and kept until a re-init, such as a
     * resize, makes a new list widget and clears the children; everything else treats a null box
     * as "not set up yet" and returns early.
     */
    @Inject(method = "method_25394", at = @At("HEAD"))
    private void weltaTec$ensureSearchInit(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // The same widget keeps the typed text and the snapshot. A new widget falls through and
        // rebuilds both.
        if (weltaTec$searchBox != null && weltaTec$searchList == field_34801) {
            return;
        }
        weltaTec$searchList = field_34801;
        // The old snapshot belongs to the previous widget. It is dropped so that captureEntries
        // takes a fresh one below.
        weltaTec$allEntries = null;

        ScreenInvokerMixin invoker = (ScreenInvokerMixin) this;
        int boxWidth = 220;
        // Centred horizontally. With a screen width of 400, x is 200 - 110 = 90.
        int boxX = invoker.weltaTec$getWidth() / 2 - boxWidth / 2;
        int boxY = 8;

        weltaTec$searchBox = new class_342(invoker.weltaTec$getTextRenderer(), boxX, boxY, boxWidth, 18, class_2561.method_43471("gui.search"));
        weltaTec$searchBox.method_1880(256);
        weltaTec$searchBox.method_47404(class_2561.method_43471("key.weltatec.search_hint"));
        // Seeds the box from WeltaTecSearchState, which the listener below keeps current, so a
        // rebuilt box starts from the last query.
        weltaTec$searchBox.method_1852(WeltaTecSearchState.getQuery());
        // Runs on each text change. It stores the query, ends any Tab cycle unless a completion is
        // being written, then refilters and refreshes the suggestions.
        weltaTec$searchBox.method_1863(value -> {
            WeltaTecSearchState.setQuery(value);
            if (!weltaTec$suppressTabReset) {
                weltaTec$resetTabCycle();
            }
            weltaTec$applyFilter();
            weltaTec$updateSuggestions();
        });

        // Registered as a selectable child so that it takes part in input, then given initial
        // focus so typing goes straight into it.
        invoker.weltaTec$invokeAddSelectableChild(weltaTec$searchBox);
        invoker.weltaTec$invokeSetInitialFocus(weltaTec$searchBox);

        // The snapshot is taken first so that the restored query filters against every entry.
        weltaTec$captureEntries();
        weltaTec$applyFilter();
        weltaTec$updateSuggestions();
    }

    /**
     * Runs on every render and keeps the box centred on the current screen width without changing
     * its width. Before the box exists it does nothing.
     */
    @Inject(method = "method_25394", at = @At("HEAD"))
    private void weltaTec$repositionSearchBox(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (weltaTec$searchBox == null) {
            return;
        }

        ScreenInvokerMixin invoker = (ScreenInvokerMixin) this;
        int boxWidth = weltaTec$searchBox.method_25368();
        int boxX = invoker.weltaTec$getWidth() / 2 - boxWidth / 2;
        weltaTec$searchBox.method_46421(boxX);
    }

    @Unique
    private void weltaTec$captureEntries() {
        // The snapshot is taken once for each list widget; if the list widget is still null, a
        // later applyFilter call retries.
        if (field_34801 == null || weltaTec$allEntries != null) {
            return;
        }

        // A new ArrayList, so later replaceEntries calls on the widget leave this copy unchanged.
        weltaTec$allEntries = new ArrayList<>(((EntryListWidgetAccessMixin) field_34801).weltaTec$getChildren());
    }

    @Unique
    private void weltaTec$applyFilter() {
        if (field_34801 == null) {
            return;
        }

        weltaTec$captureEntries();
        if (weltaTec$allEntries == null) {
            return;
        }

        EntryListWidgetAccessMixin list = (EntryListWidgetAccessMixin) field_34801;
        // An empty query puts every entry back from the snapshot, in its original order.
        if (WeltaTecSearchState.isEmpty()) {
            list.weltaTec$replaceEntries(weltaTec$allEntries);
            return;
        }

        // A category header is only kept when at least one of its bindings matches
        ArrayList<Object> filtered = new ArrayList<>();
        // Holds the latest header seen. It is added only just before its first matching binding.
        // For example, [H1, a, b, H2, c] with only c matching yields [H2, c].
        class_459.class_460 pendingCategory = null;
        boolean categoryHasMatch = false;

        for (Object entry : weltaTec$allEntries) {
            if (entry instanceof class_459.class_460 categoryEntry) {
                pendingCategory = categoryEntry;
                categoryHasMatch = false;
                continue;
            }

            // Entries that are neither headers nor class_462 bindings are left out of any filtered
            // view.
            if (entry instanceof class_459.class_462 keyEntry) {
                class_304 binding = ((ControlsListWidgetKeyBindingEntryBindingAccessor) keyEntry).weltaTec$getBinding();
                // Passes the category, the translated name and the bound key text, the same three
                // strings that collectValueSuggestions and countMatchesForSuggestion read.
                if (WeltaTecSearchState.matches(
                        binding.method_1423().method_74697().getString(),
                        class_2561.method_43471(binding.method_1431()).getString(),
                        binding.method_16007().getString()
                )) {
                    // pendingCategory stays null for bindings that come before any header, and
                    // those bindings are added with no header.
                    if (pendingCategory != null && !categoryHasMatch) {
                        filtered.add(pendingCategory);
                    }
                    categoryHasMatch = true;
                    filtered.add(entry);
                }
            }
        }

        list.weltaTec$replaceEntries(filtered);
    }

    /**
     * Runs before the screen's own key handling. Every branch that acts sets a return value of
     * true, which cancels the screen's handling, and any other key falls through.
     */
    @Inject(method = "method_25404", at = @At("HEAD"), cancellable = true)
    private void weltaTec$keyPressed(class_11908 keyInput, CallbackInfoReturnable<Boolean> cir) {
        if (weltaTec$searchBox == null) {
            return;
        }

        int keyCode = keyInput.comp_4795();
        int modifiers = keyInput.comp_4797();

        // Ctrl+F works even while the box is unfocused, and it is consumed.
        if ((modifiers & GLFW.GLFW_MOD_CONTROL) != 0 && keyCode == GLFW.GLFW_KEY_F) {
            // Focused through the screen, so typed characters reach the box too.
            ((ScreenInvokerMixin) this).weltaTec$invokeSetInitialFocus(weltaTec$searchBox);
            cir.setReturnValue(true);
            return;
        }

        // Escape clears the box only when it is focused and not empty. Otherwise Escape falls
        // through to the screen.
        if (keyCode == GLFW.GLFW_KEY_ESCAPE && weltaTec$searchBox.method_25370() && !weltaTec$searchBox.method_1882().isEmpty()) {
            weltaTec$searchBox.method_1852("");
            WeltaTecSearchState.setQuery("");
            weltaTec$resetTabCycle();
            weltaTec$applyFilter();
            cir.setReturnValue(true);
            return;
        }

        // Enter applies the first suggestion. It is consumed even when there is none, so it never
        // reaches the screen while the box is focused.
        if ((keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) && weltaTec$searchBox.method_25370()) {
            String completion = weltaTec$firstCompletion();
            if (completion != null && !completion.isEmpty()) {
                weltaTec$applyCompletion(completion);
            }
            cir.setReturnValue(true);
            return;
        }

        // Ctrl+Backspace is consumed here, so the box never sees it; backspaceWord removes a whole
        // word instead.
        if ((modifiers & GLFW.GLFW_MOD_CONTROL) != 0 && keyCode == GLFW.GLFW_KEY_BACKSPACE && weltaTec$searchBox.method_25370()) {
            weltaTec$backspaceWord();
            cir.setReturnValue(true);
            return;
        }

        // Tab is consumed while the box is focused, so focus stays on the box, and each press
        // advances nextCompletion's cycle.
        if (keyCode == GLFW.GLFW_KEY_TAB && weltaTec$searchBox.method_25370()) {
            String completion = weltaTec$nextCompletion();
            if (completion != null && !completion.isEmpty()) {
                weltaTec$applyCompletion(completion);
            }
            cir.setReturnValue(true);
        }
    }

    /**
     * Applies a suggestion row when it is left-clicked. The geometry below repeats renderSearch's
     * panel layout, so the two must change together, or clicks will land on the wrong row.
     */
    @Inject(method = "method_25402", at = @At("HEAD"), cancellable = true)
    private void weltaTec$mouseClicked(class_11909 click, boolean handled, CallbackInfoReturnable<Boolean> cir) {
        if (weltaTec$searchBox == null || weltaTec$suggestions.isEmpty()) {
            return;
        }

        if (!weltaTec$searchBox.method_25370()) {
            return;
        }

        if (click.method_74245() != GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            return;
        }

        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        // Same choice as renderSearch: the frozen candidates while cycling, otherwise the live
        // suggestions.
        List<String> displaySuggestions = weltaTec$tabCycleActive && !weltaTec$tabCycleCandidates.isEmpty()
                ? weltaTec$tabCycleCandidates
                : weltaTec$suggestions;
        int visibleCount = Math.min(WELTATEC_MAX_SUGGESTIONS, displaySuggestions.size());
        // The window starts at the selected row so that row stays visible, and it is clamped so
        // the last page is full. With 8 candidates, 5 visible rows and index 6, maxStart is 3, so
        // rows 3 to 7 show.
        int selected = weltaTec$tabCycleActive ? weltaTec$tabCycleIndex : 0;
        int windowStart = Math.max(0, selected);
        int maxStart = Math.max(0, displaySuggestions.size() - visibleCount);
        if (windowStart > maxStart) {
            windowStart = maxStart;
        }
        int x = weltaTec$searchBox.method_46426();
        int y = weltaTec$searchBox.method_46427() + weltaTec$searchBox.method_25364() + 4;
        int lineY = y + 1;
        int lineHeight = 10;
        int width = weltaTec$searchBox.method_25368();
        int maxPanelWidth = ((ScreenInvokerMixin) this).weltaTec$getWidth() - 16;
        class_327 tr = ((ScreenInvokerMixin) this).weltaTec$getTextRenderer();
        int textWidth = 0;
        // Panel width is the widest visible row under either marker plus 12, never less than the
        // box width and never more than the screen width minus 16.
        for (int i = windowStart; i < displaySuggestions.size() && i - windowStart < visibleCount; i++) {
            String s = weltaTec$formatSuggestion(displaySuggestions.get(i));
            textWidth = Math.max(textWidth, tr.method_1727("> " + s));
            textWidth = Math.max(textWidth, tr.method_1727("\u2022 " + s));
        }
        width = Math.min(maxPanelWidth, Math.max(width, textWidth + 12));

        int panelLeft = x - 4;
        int panelRight = x + width + 4;
        int panelTop = y - 4;
        // Height is 10 per row plus 2, at least 16. With 3 rows that is 32.
        int panelBottom = y + Math.max(16, lineHeight * Math.max(1, visibleCount) + 2);

        // Clicks outside the panel fall through to the screen.
        if (mouseX < panelLeft || mouseX > panelRight || mouseY < panelTop || mouseY > panelBottom) {
            return;
        }

        // The row comes from the distance below the first text line. mouseY = lineY + 23 gives row
        // 2. The cast truncates toward zero, so clicks up to 5 pixels above lineY still count as
        // row 0.
        int clickedRow = (int) ((mouseY - lineY) / lineHeight);
        if (clickedRow < 0 || clickedRow >= visibleCount) {
            return;
        }
        int index = windowStart + clickedRow;
        if (index < 0 || index >= displaySuggestions.size()) {
            return;
        }

        // The cycle is ended only after applyCompletion, so a click during a cycle still writes
        // after the frozen prefix.
        weltaTec$searchBox.method_25365(true);
        weltaTec$applyCompletion(displaySuggestions.get(index));
        weltaTec$tabCycleActive = false;
        cir.setReturnValue(true);
    }

    /**
     * Only the token after the last space or tab is used, so earlier words of the query do not
     * change the suggestions.
     */
    @Unique
    private void weltaTec$updateSuggestions() {
        String token = weltaTec$getCurrentToken();
        ArrayList<String> out = new ArrayList<>();

        if (token.isEmpty()) {
            // An empty token offers the three prefixes.
            weltaTec$suggestions = List.of("category:", "name:", "key:");
            return;
        }

        String lowerToken = token.toLowerCase();
        // getField recognises a full prefix or a bare short form. 'na' matches neither, so it is
        // offered as a prefix and also searched as a value.
        String field = weltaTec$getField(lowerToken);
        String raw = weltaTec$getValuePart(lowerToken);

        // With no field, the prefixes come first and then values from any field. 'na' gives
        // 'name:' followed by every category, name or key that fuzzyContains accepts for 'na'.
        if (field == null) {
            for (String[] prefixGroup : WELTATEC_PREFIXES) {
                for (String prefix : prefixGroup) {
                    if (prefix.startsWith(lowerToken)) {
                        out.add(prefixGroup[0]);
                        break;
                    }
                }
            }

            if (lowerToken.length() >= 1 && weltaTec$allEntries != null) {
                weltaTec$collectValueSuggestions(out, lowerToken, null);
            }
        } else {
            // raw is the text after the colon, or the whole token for a bare short form. 'key:'
            // gives an empty raw and offers every key, while 'k' searches keys for 'k'.
            weltaTec$collectValueSuggestions(out, raw, field);
        }

        if (out.isEmpty()) {
            weltaTec$suggestions = List.of();
            return;
        }

        // Duplicates across fields collapse here, keeping first-seen order, and the list is cut to
        // 8 even though the panel shows 5 rows at a time.
        weltaTec$suggestions = out.stream().distinct().limit(8).toList();
    }

    /**
     * Walks the snapshot, not the filtered view, so suggestions cover every binding whatever the
     * current filter. An empty raw accepts every value.
     */
    @Unique
    private void weltaTec$collectValueSuggestions(List<String> out, String raw, String field) {
        if (weltaTec$allEntries == null) {
            return;
        }

        // LinkedHashMap keeps first-seen order with one key per distinct string, so a category
        // shared by many bindings is offered once.
        LinkedHashMap<String, Integer> seen = new LinkedHashMap<>();
        for (Object entry : weltaTec$allEntries) {
            if (!(entry instanceof class_459.class_462 keyEntry)) {
                continue;
            }

            class_304 binding = ((ControlsListWidgetKeyBindingEntryBindingAccessor) keyEntry).weltaTec$getBinding();
            String category = binding.method_1423().method_74697().getString();
            String name = class_2561.method_43471(binding.method_1431()).getString();
            String key = binding.method_16007().getString();

            // For each binding, category is checked before name and name before key, which sets
            // the suggestion order when no field is given.
            if (field == null || "category".equals(field)) {
                if (raw.isEmpty() || WeltaTecSearchState.fuzzyContains(category, raw)) {
                    seen.merge(category, 1, Integer::sum);
                }
            }
            if (field == null || "name".equals(field)) {
                if (raw.isEmpty() || WeltaTecSearchState.fuzzyContains(name, raw)) {
                    seen.merge(name, 1, Integer::sum);
                }
            }
            if (field == null || "key".equals(field)) {
                if (raw.isEmpty() || WeltaTecSearchState.fuzzyContains(key, raw)) {
                    seen.merge(key, 1, Integer::sum);
                }
            }
        }

        out.addAll(seen.keySet());
    }

    /**
     * Runs after the screen has drawn, so the box and panel appear over the list. Suggestions are
     * recomputed every frame, so the panel follows the current text even on frames with no edit.
     */
    @Inject(method = "method_25394", at = @At("TAIL"))
    private void weltaTec$renderSearch(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (weltaTec$searchBox == null) {
            return;
        }

        weltaTec$updateSuggestions();
        weltaTec$searchBox.method_48579(context, mouseX, mouseY, delta);

        class_327 tr = ((ScreenInvokerMixin) this).weltaTec$getTextRenderer();
        String token = weltaTec$getCurrentToken();

        // The panel, its rows and the help line appear only while the box is focused.
        if (weltaTec$searchBox.method_25370()) {
            int x = weltaTec$searchBox.method_46426();
            int y = weltaTec$searchBox.method_46427() + weltaTec$searchBox.method_25364() + 4;
            List<String> displaySuggestions = weltaTec$tabCycleActive && !weltaTec$tabCycleCandidates.isEmpty()
                    ? weltaTec$tabCycleCandidates
                    : weltaTec$suggestions;
            int visibleCount = Math.min(WELTATEC_MAX_SUGGESTIONS, displaySuggestions.size());
            int selected = weltaTec$tabCycleActive ? weltaTec$tabCycleIndex : 0;
            int windowStart = Math.max(0, selected);
            int maxStart = Math.max(0, displaySuggestions.size() - visibleCount);
            if (windowStart > maxStart) {
                windowStart = maxStart;
            }
            int width = weltaTec$searchBox.method_25368();
            int maxPanelWidth = ((ScreenInvokerMixin) this).weltaTec$getWidth() - 16;
            int textWidth = 0;
            for (int i = windowStart; i < displaySuggestions.size() && i - windowStart < visibleCount; i++) {
                String s = weltaTec$formatSuggestion(displaySuggestions.get(i));
                textWidth = Math.max(textWidth, tr.method_1727("> " + s));
                textWidth = Math.max(textWidth, tr.method_1727("\u2022 " + s));
            }
            width = Math.min(maxPanelWidth, Math.max(width, textWidth + 12));
            int lineY = y + 1;
            int lineHeight = 10;
            int height = Math.max(16, lineHeight * Math.max(1, visibleCount) + 2);

            // A filled background first, then four 1-pixel edges: top, bottom, left and right.
            context.method_25294(x - 4, y - 4, x + width + 4, y + height, 0xC0000000);
            context.method_25294(x - 4, y - 4, x + width + 4, y - 3, 0xFFFFFFFF);
            context.method_25294(x - 4, y + height, x + width + 4, y + height + 1, 0xFFFFFFFF);
            context.method_25294(x - 4, y - 4, x - 3, y + height, 0xFFFFFFFF);
            context.method_25294(x + width + 3, y - 4, x + width + 4, y + height, 0xFFFFFFFF);
            int drawn = 0;
            // drawn positions the rows: rowY = lineY + 10 * drawn.
            for (int i = windowStart; i < displaySuggestions.size() && drawn < visibleCount; i++, drawn++) {
                String s = displaySuggestions.get(i);
                // Text is clipped to the panel width minus 24, which leaves room for the marker
                // that is put before it.
                String clipped = weltaTec$clipSuggestion(tr, weltaTec$formatSuggestion(s), width - 24);
                int rowY = lineY + drawn * lineHeight;
                // Without an active cycle, selected is 0, so the first row is highlighted, which
                // is the one Enter would apply.
                boolean rowSelected = i == selected;
                if (rowSelected) {
                    context.method_25294(x - 1, rowY - 1, x + width + 1, rowY + lineHeight + 1, 0x66FFFFFF);
                }

                class_5250 line = class_2561.method_43470(rowSelected ? "> " : "\u2022 ");
                String lower = clipped.toLowerCase();
                // raw is the typed value after any colon. The test runs on the clipped text, so a
                // match removed by clipping is not highlighted.
                String raw = weltaTec$getValuePart(token.toLowerCase());
                if (!raw.isEmpty() && lower.contains(raw)) {
                    // Highlight the first occurrence of the typed value
                    int hit = lower.indexOf(raw);
                    line = line
                            .method_10852(class_2561.method_43470(clipped.substring(0, hit)).method_27692(class_124.field_1068))
                            .method_10852(class_2561.method_43470(clipped.substring(hit, hit + raw.length())).method_27692(class_124.field_1054))
                            .method_10852(class_2561.method_43470(clipped.substring(hit + raw.length())).method_27692(class_124.field_1068));
                } else {
                    line = line.method_10852(class_2561.method_43470(clipped).method_27692(class_124.field_1068));
                }

                context.method_27535(tr, line, x + 4, rowY, 0xFFFFFFFF);
            }
            // Reached only when displaySuggestions is empty, because visibleCount is then 0.
            if (drawn == 0) {
                context.method_27535(tr, class_2561.method_43470("no matching suggestions").method_27692(class_124.field_1068), x + 4, lineY, 0xFFFFFFFF);
            }

            // The hint is chosen from the current token and drawn 4 pixels below the panel.
            String help = weltaTec$getPrefixHelpText();
            context.method_27535(tr, class_2561.method_43470(help).method_27692(class_124.field_1080), x + 4, y + height + 4, 0xFFB0B0B0);
        }
    }

    /**
     * Returns the trimmed text after the last space or tab. 'foo key:j' gives 'key:j', and 'foo '
     * gives an empty string.
     */
    @Unique
    private String weltaTec$getCurrentToken() {
        if (weltaTec$searchBox == null) {
            return "";
        }

        String text = weltaTec$searchBox.method_1882();
        int split = Math.max(text.lastIndexOf(' '), text.lastIndexOf('\t'));
        return split >= 0 ? text.substring(split + 1).trim() : text.trim();
    }

    /**
     * Expects a lowercased token. A full prefix matches with anything after it, but a short form
     * matches only on its own, so 'cat:x' and 'cats' both return null.
     */
    @Unique
    private String weltaTec$getField(String token) {
        if (token.startsWith("category:") || token.equals("category") || token.equals("cat") || token.equals("c")) {
            return "category";
        }
        if (token.startsWith("name:") || token.equals("name") || token.equals("n")) {
            return "name";
        }
        if (token.startsWith("key:") || token.equals("key") || token.equals("k")) {
            return "key";
        }
        return null;
    }

    /**
     * Returns the trimmed text after the first colon, or the whole trimmed token when there is
     * none. 'key:j' gives 'j', and 'n' gives 'n'.
     */
    @Unique
    private String weltaTec$getValuePart(String token) {
        int colon = token.indexOf(':');
        return colon >= 0 ? token.substring(colon + 1).trim() : token.trim();
    }

    /**
     * Replaces the tail after the prefix with the completion. While cycling, the frozen prefix is
     * used. Otherwise, after applying a name with a space such as 'a b', the next prefix would
     * become 'a ' and the next candidate would be appended instead of replacing it.
     */
    @Unique
    private void weltaTec$applyCompletion(String completion) {
        String prefix = weltaTec$tabCycleActive ? weltaTec$tabCyclePrefix : weltaTec$getCompletionPrefix();
        // The finally block clears the flag even if the writes or refilter throw, so later edits
        // still end the cycle.
        weltaTec$suppressTabReset = true;
        try {
            weltaTec$searchBox.method_1852(prefix + completion);
            weltaTec$searchBox.method_1872(false);
            // The query, filter and suggestions are also updated here explicitly.
            WeltaTecSearchState.setQuery(weltaTec$searchBox.method_1882());
            weltaTec$applyFilter();
            weltaTec$updateSuggestions();
        } finally {
            weltaTec$suppressTabReset = false;
        }
    }

    /**
     * Keeps everything up to and including the later of the last space, tab or colon. 'foo key:j'
     * gives 'foo key:', 'foo ba' gives 'foo ', 'ba' gives an empty string, and 'key:a b' gives
     * 'key:a '.
     */
    @Unique
    private String weltaTec$getCompletionPrefix() {
        if (weltaTec$searchBox == null) {
            return "";
        }

        String text = weltaTec$searchBox.method_1882();
        int split = Math.max(text.lastIndexOf(' '), text.lastIndexOf('\t'));
        int colon = text.lastIndexOf(':');
        int boundary = Math.max(split, colon);
        return boundary >= 0 ? text.substring(0, boundary + 1) : "";
    }

    /**
     * The tests run in order with startsWith, so any token beginning with 'c' gets the category
     * hint. A token that matches none gets the list of all prefixes.
     */
    @Unique
    private String weltaTec$getPrefixHelpText() {
        String token = weltaTec$getCurrentToken().toLowerCase();
        if (token.isEmpty() || token.startsWith("category") || token.startsWith("cat") || token.startsWith("c")) {
            return "category: filter by category name";
        }
        if (token.startsWith("name") || token.startsWith("n")) {
            return "name: filter by action name";
        }
        if (token.startsWith("key") || token.startsWith("k")) {
            return "key: filter by bound key";
        }
        return "category: / name: / key:";
    }

    /**
     * Suggestions ending in ':' are shown as they are. A value gets ' xN' when N bindings carry
     * that exact string, for example 'Foo x4'.
     */
    @Unique
    private String weltaTec$formatSuggestion(String suggestion) {
        if (suggestion == null) {
            return "";
        }
        if (suggestion.endsWith(":")) {
            if ("category:".equals(suggestion)) {
                return "category:";
            }
            if ("name:".equals(suggestion)) {
                return "name:";
            }
            if ("key:".equals(suggestion)) {
                return "key:";
            }
            return suggestion;
        }
        int count = weltaTec$countMatchesForSuggestion(suggestion);
        return count > 1 ? suggestion + " x" + count : suggestion;
    }

    /**
     * Counts bindings, not fields, so a binding whose name and key both equal the string counts
     * once. It rescans the whole snapshot on each call, and formatSuggestion calls it for each row
     * on every frame.
     */
    @Unique
    private int weltaTec$countMatchesForSuggestion(String suggestion) {
        if (weltaTec$allEntries == null || suggestion == null || suggestion.isEmpty()) {
            return 0;
        }
        int count = 0;
        for (Object entry : weltaTec$allEntries) {
            if (!(entry instanceof class_459.class_462 keyEntry)) {
                continue;
            }
            class_304 binding = ((ControlsListWidgetKeyBindingEntryBindingAccessor) keyEntry).weltaTec$getBinding();
            String category = binding.method_1423().method_74697().getString();
            String name = class_2561.method_43471(binding.method_1431()).getString();
            String key = binding.method_16007().getString();
            if (suggestion.equals(category) || suggestion.equals(name) || suggestion.equals(key)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Removes the last run of non-whitespace and keeps the whitespace on both sides of it. 'foo
     * bar  ' becomes 'foo   '.
     */
    @Unique
    private void weltaTec$backspaceWord() {
        if (weltaTec$searchBox == null) {
            return;
        }

        String text = weltaTec$searchBox.method_1882();
        if (text.isEmpty()) {
            return;
        }

        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        int start = end;
        while (start > 0) {
            char c = text.charAt(start - 1);
            if (Character.isWhitespace(c)) {
                break;
            }
            start--;
        }
        weltaTec$searchBox.method_1852(text.substring(0, start) + text.substring(end));
        // The query, tab cycle, filter and suggestions are updated explicitly after the text is
        // set.
        WeltaTecSearchState.setQuery(weltaTec$searchBox.method_1882());
        weltaTec$resetTabCycle();
        weltaTec$applyFilter();
        weltaTec$updateSuggestions();
    }

    /**
     * The first Tab snapshots the current suggestions, or the typed value if there are none, and
     * each further Tab steps through them with wrap-around.
     */
    @Unique
    private String weltaTec$nextCompletion() {
        if (!weltaTec$tabCycleActive) {
            String token = weltaTec$getCurrentToken();
            weltaTec$tabCycleActive = true;
            weltaTec$tabCyclePrefix = weltaTec$getCompletionPrefix();
            weltaTec$tabCycleCandidates = weltaTec$suggestions == null ? List.of() : new ArrayList<>(weltaTec$suggestions);
            if (weltaTec$tabCycleCandidates.isEmpty() && !token.isEmpty()) {
                // Only what follows the completion prefix, so "key:zz" stays as it is.
                weltaTec$tabCycleCandidates = List.of(token.substring(token.lastIndexOf(':') + 1));
            }
            weltaTec$tabCycleIndex = -1;
        }

        if (weltaTec$tabCycleCandidates.isEmpty()) {
            return null;
        }

        // Wraps around. With 3 candidates the index goes 0, 1, 2, 0.
        weltaTec$tabCycleIndex = (weltaTec$tabCycleIndex + 1) % weltaTec$tabCycleCandidates.size();
        return weltaTec$tabCycleCandidates.get(weltaTec$tabCycleIndex);
    }

    /**
     * Ends any Tab cycle, then returns the first live suggestion, so Enter after several Tabs
     * applies the first suggestion, not the cycled one. Because tabCycleActive is now false,
     * applyCompletion computes a fresh prefix instead of using the one stored here.
     */
    @Unique
    private String weltaTec$firstCompletion() {
        if (weltaTec$searchBox == null) {
            return null;
        }

        weltaTec$tabCycleActive = false;
        weltaTec$tabCycleIndex = -1;
        if (weltaTec$suggestions == null || weltaTec$suggestions.isEmpty()) {
            return null;
        }

        weltaTec$tabCycleCandidates = new ArrayList<>(weltaTec$suggestions);
        weltaTec$tabCyclePrefix = weltaTec$getCompletionPrefix();
        return weltaTec$tabCycleCandidates.get(0);
    }

    /**
     * Returns every cycle field to its starting value, so the next Tab snapshots fresh
     * suggestions.
     */
    @Unique
    private void weltaTec$resetTabCycle() {
        weltaTec$tabCycleActive = false;
        weltaTec$tabCyclePrefix = "";
        weltaTec$tabCycleCandidates = List.of();
        weltaTec$tabCycleIndex = -1;
    }

    /**
     * Text that already fits within maxWidth is returned unchanged. Otherwise it is trimmed to
     * maxWidth - 3 and '...' is added, and at a maxWidth of 3 or less only '...' is returned.
     */
    @Unique
    private String weltaTec$clipSuggestion(class_327 tr, String value, int maxWidth) {
        String clipped = tr.method_27523(value, maxWidth);
        if (clipped.equals(value)) {
            return clipped;
        }
        if (maxWidth <= 3) {
            return "...";
        }
        return tr.method_27523(value, maxWidth - 3) + "...";
    }
}
