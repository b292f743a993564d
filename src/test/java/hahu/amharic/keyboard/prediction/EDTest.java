/*
 * Exercises ED's static helpers: edit distance, choosing the nearest word with frequency as
 * tie-break, and ordering a frequency map into a word list.
 */
package hahu.amharic.keyboard.prediction;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

public class EDTest {

    @Test
    public void minDistanceCountsInsertionsDeletionsAndSubstitutions() {
        assertEquals(3.0, ED.minDistance("kitten", "sitting"), 0);
        assertEquals(3.0, ED.minDistance("", "ሰላም"), 0);
        assertEquals(0.0, ED.minDistance("good", "good"), 0);
    }

    @Test
    public void nearestWordPrefersCloserThenMoreFrequentAndIsEmptyWithoutWords() {
        ArrayList<String> words = new ArrayList<>(Arrays.asList("night", "morning", "luck"));
        // "mornin" is one insertion from "morning", so that wins even though "night" has the
        // higher count of 9.
        assertEquals("morning", ED.nearestWord("mornin", words, new ArrayList<>(Arrays.asList(9, 1, 1))));
        // An empty input is four edits from both words, so the higher count of 2 picks "good".
        assertEquals("good", ED.nearestWord("", new ArrayList<>(Arrays.asList("luck", "good")),
                new ArrayList<>(Arrays.asList(1, 2))));
        assertEquals("", ED.nearestWord("x", new ArrayList<String>(), new ArrayList<Integer>()));
    }

    @Test
    public void getWordsPutsMostFrequentFirstAndTiesAlphabetically() {
        HashMap<String, Integer> freq = new HashMap<>();
        freq.put("luck", 1);
        freq.put("night", 2);
        freq.put("morning", 3);
        freq.put("day", 1);
        // Ties at count 1 fall back to alphabetical order, putting "day" before "luck".
        assertEquals(Arrays.asList("morning", "night", "day", "luck"), ED.getWords(freq));
    }
}
