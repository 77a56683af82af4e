/*
 * Drives a new client for each test through Launcher.start, feeding it the text commands the
 * launcher reads from standard input and checking lines of the returned frame, each written as "x
 * y text". Key commands carry GLFW codes (75 K, 256 Escape, 257 Enter, 258 Tab, 259 Backspace, 70
 * F) and an optional modifier mask, where 2 is Control. Most tests reach the mod's Key Binds
 * screen through keyBinds, then type, click and scroll on it. The search box there draws at 321
 * 13, and since every character is 6 pixels wide, the cursor "_" sits 6 pixels further right per
 * character typed.
 */
package net.weltatec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.function.Function;

import net.fabricmc.loader.Launcher;

import org.junit.jupiter.api.Test;

/** Each test starts the stand-in client with the mod, sends it commands and checks the frame it returns. */
class WeltaTecClientTest {
    private static final String OPEN_KEY_BINDS = "click 300 58";
    /**
     * Hits the middle of the mod's button on Controls, whose label is drawn at x 379: sixteen
     * characters at 6 pixels make 96, and 379 + 48 = 427. On the search screen the same point is
     * the middle of Done, drawn at 415 and 24 wide, so this click also closes that screen.
     */
    private static final String OPEN_SEARCH_SCREEN = "click 427 220";

    /**
     * Applies each command in order and returns only the last frame, or null when no command is
     * given.
     */
    private static String run(Function<String, String> client, String... commands) {
        String frame = null;
        for (String command : commands) {
            frame = client.apply(command);
        }
        return frame;
    }

    /**
     * Presses K to open Controls, then clicks the Key Binds button, and returns the client resting
     * on that screen.
     */
    private static Function<String, String> keyBinds() throws Exception {
        Function<String, String> client = Launcher.start();
        run(client, "key 75", OPEN_KEY_BINDS);
        return client;
    }

    @Test
    void startUpLogsAndRegistersTheSearchKey() throws Exception {
        // The init log goes to System.out, so start runs with that stream redirected into a
        // buffer; finally restores the real stream even if start throws.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        Function<String, String> client;
        try {
            client = Launcher.start();
        } finally {
            System.setOut(out);
        }
        assertTrue(log.toString().contains("[INFO] WeltaTec: WeltaTec initialized for Minecraft 1.21.11"), log.toString());
        String frame = run(client, "key 75", OPEN_KEY_BINDS);
        // The mod's binding is listed under Miscellaneous after Take Screenshot and bound to K,
        // one 12-pixel row lower.
        assertTrue(frame.contains("388 212 Miscellaneous\n277 224 Take Screenshot\n526 224 F2\n277 236 Search Key Binds\n529 236 K\n"), frame);
    }

    @Test
    void keyKOpensOneControlsScreen() throws Exception {
        Function<String, String> client = Launcher.start();
        // A second K goes to the open screen instead of stacking another Controls screen, so one
        // Escape reaches the game with nothing drawn.
        assertTrue(run(client, "key 75").startsWith("== Controls =="));
        assertTrue(run(client, "key 75").startsWith("== Controls =="));
        assertEquals("== in game ==\n", run(client, "key 256"));
    }

    @Test
    void controlsButtonOpensTheSearchScreenAndEscapeOrDoneReturns() throws Exception {
        Function<String, String> client = Launcher.start();
        assertTrue(run(client, "key 75").contains("379 218 Search Key Binds\n"));
        assertTrue(run(client, OPEN_SEARCH_SCREEN).startsWith("== Key Bind Search =="));
        // Escape on the search screen returns to Controls, and clicking Done at the same point
        // does the same.
        assertTrue(run(client, "key 256").startsWith("== Controls =="));
        assertTrue(run(client, OPEN_SEARCH_SCREEN).startsWith("== Key Bind Search =="));
        String controls = run(client, OPEN_SEARCH_SCREEN);
        assertTrue(controls.startsWith("== Controls =="));
        // Splitting with limit -1 keeps trailing empty parts, so the count is exact; a single
        // label means reopening Controls did not add a second button.
        assertEquals(1, controls.split("Search Key Binds", -1).length - 1, controls);
    }

    @Test
    void searchScreenListsSortsFiltersAndScrollsInRange() throws Exception {
        Function<String, String> client = Launcher.start();
        String all = run(client, "key 75", OPEN_SEARCH_SCREEN);
        assertTrue(all.contains("382 10 Key Bind Search\n304 18 Type to filter by category, action or key\n"), all);
        assertTrue(all.contains("20 62 Category\n200 62 Action\n440 62 Key\n20 76 Inventory\n200 76 Drop Selected Item\n440 76 Q\n"), all);
        // One step down brings Open/Close Inventory to the top row at y 76.
        assertTrue(run(client, "scroll -1").contains("200 76 Open/Close Inventory\n"));
        // The second step up has nothing left to climb, so the first row stays on top.
        assertTrue(run(client, "scroll 1", "scroll 1").contains("200 76 Drop Selected Item\n"));
        // 14 bindings in 10 rows: the list stops four rows down.
        String bottom = run(client, "scroll -1", "scroll -1", "scroll -1", "scroll -1", "scroll -1", "scroll -1");
        assertTrue(bottom.contains("200 76 Search Key Binds\n") && bottom.contains("200 184 List Players\n"), bottom);
        // SPACE matches the key name Space regardless of case; Done follows the Jump row directly,
        // so no other row is drawn.
        assertTrue(run(client, "type SPACE").contains("440 62 Key\n20 76 Movement\n200 76 Jump\n440 76 Space\n415 218 Done\n"));
        // Five Backspaces erase SPACE. Seven Movement rows fit in the ten, so the step down has no
        // room and Walk Backwards stays on top.
        String shortList = run(client, "key 259", "key 259", "key 259", "key 259", "key 259", "type MOVE", "scroll -1");
        assertTrue(shortList.contains("20 76 Movement\n200 76 Walk Backwards\n") && !shortList.contains("Inventory"), shortList);
    }

    @Test
    void keyBindsSearchFiltersByFieldAndKeepsTheQuery() throws Exception {
        Function<String, String> client = keyBinds();
        assertTrue(run(client, "type x").contains("321 13 x\n"));
        // Backspace removes the x; both field terms must hold, which leaves Drop Selected Item as
        // the only row, with no Inventory header before it.
        String filtered = run(client, "key 259", "type category:inv key:q");
        assertTrue(filtered.startsWith("== Key Binds ==\n277 44 Drop Selected Item\n529 44 Q\n321 13 category:inv key:q\n"), filtered);
        // Escape while the box has focus clears the query instead of closing the screen: the
        // Movement header returns and the box shows its hint with the cursor at 321.
        String restored = run(client, "key 256");
        assertTrue(restored.contains("403 32 Movement\n277 44 Walk Forwards\n") && restored.contains("321 13 Type to filter by category, action or key\n321 13 _\n"), restored);
        // A click on the Jump row's key moves the focus off the box, so Escape leaves with the query kept.
        run(client, "type jmp", "click 500 48", "key 256");
        // The query jmp is kept, with the cursor after it at 339, which is 321 + 3 × 6.
        assertTrue(run(client, OPEN_KEY_BINDS).startsWith("== Key Binds ==\n277 44 Jump\n517 44 Space\n321 13 jmp\n339 13 _\n"));
    }

    @Test
    void suggestionsCompleteWithTabEnterAndClick() throws Exception {
        Function<String, String> client = keyBinds();
        // The rest after "type " is empty, so nothing is typed; the frame shows the panel for an
        // empty query: three field prefixes, the first marked with >, and a hint for it.
        assertTrue(run(client, "type ").contains("321 31 > §7category:\n321 41 • §7name:\n321 51 • §7key:\n321 66 §8category: filter by category name\n"));
        assertTrue(run(client, "key 259", "type ca").contains("321 31 > §eca§7tegory:\n"));
        // Enter completes the prefix and moves the cursor to 375, which is 321 + 9 × 6; the panel
        // then lists the categories with their binding counts.
        String values = run(client, "key 257");
        assertTrue(values.contains("321 13 category:\n375 13 _\n321 31 > §7Movement x7\n321 41 • §7Inventory x3\n321 51 • §7Multiplayer x2\n321 61 • §7Miscellaneous x2\n"), values);
        assertTrue(run(client, "key 258").contains("321 13 category:Movement\n"));
        assertTrue(run(client, "key 258").contains("321 13 category:Inventory\n"));
        // The first two of these Tabs pass Multiplayer and Miscellaneous, and the third wraps back
        // to Movement after the fourth value.
        assertTrue(run(client, "key 258", "key 258", "key 258").contains("321 13 category:Movement\n"));
        assertTrue(run(client, "type zz").contains("321 31 §7no matching suggestions\n321 50 §8category: filter by category name\n"));
        // Tab with no suggestion adds nothing and leaves zz in place.
        assertTrue(run(client, "key 258").contains("321 13 category:Movementzz\n"));
        // Escape clears the query as before; the click at y 45 falls on the name: row drawn at 41
        // and puts that prefix in the box.
        assertTrue(run(client, "key 256", "click 330 45").contains("321 13 name:\n"));
        // Enter completes only the last term, ca, and leaves name:ju before it.
        assertTrue(run(client, "type ju ca", "key 257").contains("321 13 name:ju category:\n"));
    }

    @Test
    void editingKeysFocusClearDeleteAndLeave() throws Exception {
        Function<String, String> client = keyBinds();
        // The Jump row's key takes the click and the focus: no cursor, no suggestion panel.
        assertFalse(run(client, "click 500 95").contains("_\n"));
        // Control+F moves the focus back to the box. The type command keeps trailing spaces, so
        // five characters put the cursor at 351, and the empty last term reopens the prefix panel.
        assertTrue(run(client, "key 70 2", "type a b  ").contains("321 13 a b  \n351 13 _\n321 31 > §7category:\n"));
        // Control+Backspace removes the word b while the spaces around it stay.
        assertTrue(run(client, "key 259 2").contains("321 13 a   \n"));
        // The first Escape clears the query and the rows come back; the second leaves for
        // Controls.
        assertTrue(run(client, "key 256").contains("403 32 Movement\n"));
        assertTrue(run(client, "key 256").startsWith("== Controls =="));
    }

    @Test
    void rowsWhileSearchingHideNonMatchesAndHeaders() throws Exception {
        String frame = run(keyBinds(), "type name:open");
        // The Inventory and Multiplayer headers keep their rows at 32 and 56 but are not drawn.
        assertTrue(frame.startsWith("== Key Binds ==\n277 44 Open/Close Inventory\n529 44 E\n277 68 Open Chat\n529 68 T\n321 13 name:open\n"), frame);
    }
}
