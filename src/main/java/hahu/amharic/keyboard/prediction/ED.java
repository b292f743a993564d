package hahu.amharic.keyboard.prediction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Edit distance helpers for word prediction.
 */
public class ED {

    /**
     * Levenshtein distance: the fewest single-character insertions, deletions and substitutions
     * that turn word1 into word2.
     */
    public static double minDistance(String word1, String word2) {
        // Only two rows are kept, so memory grows with word2 alone.
        int[] previous = new int[word2.length() + 1];
        int[] current = new int[word2.length() + 1];
        for (int j = 0; j <= word2.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= word1.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= word2.length(); j++) {
                int substitution = previous[j - 1] + (word1.charAt(i - 1) == word2.charAt(j - 1) ? 0 : 1);
                // Deletion and insertion each cost one; substitution is free when the characters
                // match.
                current[j] = Math.min(substitution, Math.min(previous[j], current[j - 1]) + 1);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        // An empty word1 gives the length of word2. The value is a whole number, even though it is
        // returned as a double.
        return previous[word2.length()];
    }

    /**
     * The word of words closest to word; of equally close words, the one with the higher count,
     * then the earlier one. "" when words is empty.
     */
    public static String nearestWord(String word, ArrayList<String> words, ArrayList<Integer> counts) {
        // Returned unchanged when words is empty.
        String nearest = "";
        double nearestDistance = Double.MAX_VALUE;
        int nearestCount = 0;
        for (int i = 0; i < words.size(); i++) {
            double distance = minDistance(word, words.get(i));
            // counts must be at least as long as words. Example: "cat" against "cart" and "cut"
            // with counts 2 and 5 gives "cut".
            if (distance < nearestDistance || (distance == nearestDistance && counts.get(i) > nearestCount)) {
                nearest = words.get(i);
                nearestDistance = distance;
                nearestCount = counts.get(i);
            }
        }
        return nearest;
    }

    /**
     * The keys of a word to count map, most frequent first; equal counts in alphabetical order.
     */
    public static ArrayList<String> getWords(HashMap freq) {
        // Keys must be Strings and values Integers, or the sort throws ClassCastException.
        ArrayList<String> words = new ArrayList<String>(freq.keySet());
        Collections.sort(words, (a, b) -> {
            // b is compared with a, so counts come out in descending order. Example: {a=1, b=3,
            // c=3} gives b, c, a.
            int byCount = ((Integer) freq.get(b)).compareTo((Integer) freq.get(a));
            return byCount != 0 ? byCount : a.compareTo(b);
        });
        return words;
    }
}
