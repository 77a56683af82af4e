/*
 * Checks WeltaTecSearchState's query parsing and matching on their own, without a client; because
 * the query is static, it is reset after each test.
 */
package net.weltatec.screen;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class WeltaTecSearchStateTest {
    @AfterEach
    void clear() {
        WeltaTecSearchState.setQuery("");
    }

    @Test
    void everyTermMustMatchInItsField() {
        WeltaTecSearchState.setQuery(" Jump  key:Space ");
        assertTrue(WeltaTecSearchState.matches("Movement", "Jump", "Space"));
        assertFalse(WeltaTecSearchState.matches("Movement", "Jump", "W"));
        WeltaTecSearchState.setQuery("name:shift");
        // A name: term looks only at the action name, so the shift in the key Left Shift does not
        // count.
        assertFalse(WeltaTecSearchState.matches("Movement", "Sneak", "Left Shift"));
        WeltaTecSearchState.setQuery("category: name: key:leftshift");
        // Empty field terms match anything, and leftshift still matches Left Shift despite the
        // space.
        assertTrue(WeltaTecSearchState.matches("Movement", "Sneak", "Left Shift"));
        WeltaTecSearchState.setQuery("jmp");
        // jmp matches Jump even though its letters are not adjacent there.
        assertTrue(WeltaTecSearchState.matches("Movement", "Jump", "Space"));
        assertFalse(WeltaTecSearchState.matches("Movement", "Sneak", "Left Shift"));
    }

    @Test
    void nullAndBlankQueriesMatchEverything() {
        WeltaTecSearchState.setQuery(null);
        assertTrue(WeltaTecSearchState.isEmpty());
        WeltaTecSearchState.setQuery("   ");
        assertTrue(WeltaTecSearchState.isEmpty());
        assertTrue(WeltaTecSearchState.matches("Movement", "Jump", "Space"));
    }
}
