package com.obtera.suggester.engine;

/**
 * Base of the searchers: the bounded edit distance.
 */
public abstract class Searcher {
    /**
     * Damerau-Levenshtein distance (optimal string alignment: insert, delete, substitute, swap of two
     * neighbours). Stops early once the distance must exceed limit.
     *
     * @return the distance, or limit + 1 when it is more than limit
     */
    public static int getED(final String s, final String t, final int limit) {
        final int n = s.length();
        final int m = t.length();
        // Each missing character costs one edit, so a length gap above limit already exceeds it.
        if (Math.abs(n - m) > limit) {
            return limit + 1;
        }
        // Three rows: before holds the row two back, which the swap of neighbours reads.
        int[] before = new int[m + 1];
        int[] prev = new int[m + 1];
        int[] cur = new int[m + 1];
        for (int j = 0; j <= m; j++) {
            prev[j] = j;
        }
        for (int i = 1; i <= n; i++) {
            cur[0] = i;
            int rowMin = i;
            for (int j = 1; j <= m; j++) {
                final char c = s.charAt(i - 1);
                // Deletion, insertion or substitution, the last free when the characters match.
                int d = Math.min(Math.min(prev[j] + 1, cur[j - 1] + 1), prev[j - 1] + (c == t.charAt(j - 1) ? 0 : 1));
                // A swap of neighbours: "ab" to "ba" costs 1 instead of 2.
                if (i > 1 && j > 1 && c == t.charAt(j - 2) && s.charAt(i - 2) == t.charAt(j - 1)) {
                    d = Math.min(d, before[j - 2] + 1);
                }
                cur[j] = d;
                rowMin = Math.min(rowMin, d);
            }
            // Every later cell is at least the smallest of this row.
            if (rowMin > limit) {
                return limit + 1;
            }
            // The rows rotate; the old before becomes the next cur, whose cells are all rewritten.
            final int[] tmp = before;
            before = prev;
            prev = cur;
            cur = tmp;
        }
        // The last row is in prev. Example: "ab" and "ba" with limit 1 give 1.
        return Math.min(prev[m], limit + 1);
    }
}
