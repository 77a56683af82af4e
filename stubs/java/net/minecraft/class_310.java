// Stand-in for Minecraft's client: starts in game with no screen on an 854 x 240 GUI; each typed
// command is followed by one tick and one frame, returned as text.

package net.minecraft;

import java.util.Arrays;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    private static final String USAGE = "usage: key CODE [MODS] | type TEXT | click X Y | scroll AMOUNT | quit\n";
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.open(854, 240, field_1772);
        }
    }

    /** Runs one command (null runs none), then a tick and a frame: a header with the title, then each text as "x y text". */
    public String command(String line) {
        if (line != null) {
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            String rest = space < 0 ? "" : line.substring(space + 1);
            double[] numbers;
            try {
                numbers = Arrays.stream(rest.trim().split("\\s+")).mapToDouble(Double::parseDouble).toArray();
            } catch (NumberFormatException e) {
                numbers = new double[0];
            }
            int needed = switch (name) {
                case "type" -> 0;
                case "key", "scroll" -> 1;
                case "click" -> 2;
                default -> -1;
            };
            if (needed < 0 || numbers.length < needed) {
                return USAGE;
            }
            run(name, rest, numbers);
        }
        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(this));
        class_332 context = new class_332();
        if (field_1755 != null) {
            field_1755.method_25394(context, 0, 0, 0);
        }
        return "== " + (field_1755 == null ? "in game" : field_1755.field_22785.getString()) + " ==\n" + context.drawn;
    }

    private void run(String name, String text, double[] numbers) {
        if (name.equals("type")) {
            text.codePoints().forEach(c -> {
                if (field_1755 != null) {
                    field_1755.method_25400(new class_11905(c));
                }
            });
        } else if (field_1755 == null) {
            // In game a key press counts for the bindings on that key; clicks and the wheel do nothing.
            if (name.equals("key")) {
                for (class_304 binding : field_1690.field_1839) {
                    if (binding.code == (int) numbers[0]) {
                        binding.timesPressed++;
                    }
                }
            }
        } else if (name.equals("key")) {
            field_1755.method_25404(new class_11908((int) numbers[0], numbers.length > 1 ? (int) numbers[1] : 0));
        } else if (name.equals("click")) {
            field_1755.method_25402(new class_11909(numbers[0], numbers[1], 0), false);
        } else {
            field_1755.method_25401(field_1755.field_22789 / 2.0, field_1755.field_22790 / 2.0, 0, numbers[0]);
        }
    }
}
