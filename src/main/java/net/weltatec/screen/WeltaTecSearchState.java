/*
 * Holds one lower-cased, trimmed search query and its whitespace-split terms in static fields, and
 * tests category, name and key strings against them. setQuery is the only writer of both fields,
 * so matches sees only the empty default until it is called. matches returns true only when every
 * term matches: a category:, name: or key: prefix limits a term to one field, otherwise any field
 * may match. Matching ignores case and spaces, then accepts either a substring or an in-order
 * subsequence.
 */
package net.weltatec.screen;

import java.util.Locale;

public final class WeltaTecSearchState {
    private static String query = "";
    private static String[] terms = new String[0];

    private WeltaTecSearchState() {
    }

    public static void setQuery(String value) {
        // null becomes the empty query; for example "  Key:J  Sneak" becomes "key:j  sneak", and
        // the split gives the terms ["key:j", "sneak"].
        query = value == null ? "" : value.toLowerCase(Locale.ROOT).trim();
        terms = query.isEmpty() ? new String[0] : query.split("\\s+");
    }

    public static String getQuery() {
        return query;
    }

    public static boolean isEmpty() {
        return query.isEmpty();
    }

    public static String[] getTerms() {
        return terms;
    }

    public static boolean matches(String category, String name, String key) {
        if (isEmpty()) {
            return true;
        }

        String c = normalize(category);
        String n = normalize(name);
        String k = normalize(key);

        for (String raw : terms) {
            String t = normalize(raw);
            if (t.isEmpty()) {
                continue;
            }

            if (t.startsWith("category:")) {
                // The value after the prefix is the needle, so "category:" on its own leaves an
                // empty needle, which looseContains accepts.
                if (!looseContains(c, t.substring("category:".length()))) {
                    return false;
                }
            } else if (t.startsWith("name:")) {
                if (!looseContains(n, t.substring("name:".length()))) {
                    return false;
                }
            } else if (t.startsWith("key:")) {
                if (!looseContains(k, t.substring("key:".length()))) {
                    return false;
                }
            } else {
                // An unprefixed term fails only if none of the three fields match it.
                if (!looseContains(c, t) && !looseContains(n, t) && !looseContains(k, t)) {
                    return false;
                }
            }
        }

        return true;
    }

    private static String normalize(String s) {
        // Removes spaces, so the field "Move Left" becomes "moveleft" and the term "moveleft"
        // still matches it.
        return s == null ? "" : s.toLowerCase(Locale.ROOT).replace(" ", "");
    }

    // Substring match, falling back to matching the needle's characters in order (subsequence).
    private static boolean looseContains(String haystack, String needle) {
        if (needle.isEmpty()) {
            return true;
        }

        if (haystack.contains(needle)) {
            return true;
        }

        // Greedy scan: each haystack character that equals the next needle character advances ni;
        // needle "mvl" in "moveleft" meets m, v and l in order, so ni reaches 3 and the match
        // succeeds.
        int ni = 0;
        for (int hi = 0; hi < haystack.length() && ni < needle.length(); hi++) {
            if (haystack.charAt(hi) == needle.charAt(ni)) {
                ni++;
            }
        }
        return ni == needle.length();
    }

    public static boolean fuzzyContains(String haystack, String needle) {
        String h = normalize(haystack);
        String n = normalize(needle);
        return looseContains(h, n);
    }
}
