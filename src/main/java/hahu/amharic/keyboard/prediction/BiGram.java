package hahu.amharic.keyboard.prediction;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/**
 * Counts of word pairs (previous word, next word). "-s-" stands for a sentence start. Previous
 * words are matched ignoring case; next words are kept as written. Trained by PredictionLoad on
 * a background thread while Predict reads it, so the methods are synchronized.
 */
public class BiGram {

    /**
     * Outer keys are lowercase previous words; inner keys are next words as written.
     */
    private final HashMap<String, HashMap<String, Integer>> mCounts = new HashMap<>();

    /**
     * The corpus is read by PredictionLoad; the context is not needed here.
     */
    public BiGram(Context context) {
    }

    /**
     * Counts the pairs of one sentence of space-separated words, the first after "-s-".
     */
    public synchronized void train(String sentence) {
        String previous = "-s-";
        // Trimmed first, so leading spaces give no empty first word; an empty line splits to one
        // empty string, which is skipped below.
        for (String word : sentence.trim().split("\\s+")) {
            if (word.isEmpty()) {
                continue;
            }
            HashMap<String, Integer> next = mCounts.get(previous);
            if (next == null) {
                next = new HashMap<>();
                mCounts.put(previous, next);
            }
            Integer count = next.get(word);
            next.put(word, count == null ? 1 : count + 1);
            // Locale.ROOT keeps the case mapping independent of the device locale, for example
            // Turkish dotted i.
            previous = word.toLowerCase(Locale.ROOT);
        }
    }

    /**
     * The words seen after previousWord, or null when none.
     */
    public synchronized HashSet<String> getPredict(String previousWord) {
        HashMap<String, Integer> next = mCounts.get(previousWord.toLowerCase(Locale.ROOT));
        // A copy, so the caller can change it or iterate it while training goes on.
        return next == null ? null : new HashSet<>(next.keySet());
    }

    /**
     * How often next followed previous; 0 when never.
     */
    public synchronized int getFrequency(String previous, String next) {
        HashMap<String, Integer> counts = mCounts.get(previous.toLowerCase(Locale.ROOT));
        // next is matched exactly, case included.
        Integer count = counts == null ? null : counts.get(next);
        return count == null ? 0 : count;
    }
}
