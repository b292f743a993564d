package com.obtera.suggester.engine;

import com.obtera.suggester.engine.core.Dictionary;
import com.obtera.suggester.engine.core.JoinedResult;
import com.obtera.suggester.engine.core.Result;
import com.obtera.suggester.util.BasicSuggesterConfiguration;

import java.util.ArrayList;

/**
 * Searches a Dictionary for the words within an edit distance of a request.
 */
public class BasicSearcher extends Searcher {
    /**
     * Must be set with setDictionary before searchResults or searchWord is called.
     */
    private Dictionary dictionary;

    /**
     * The search needs no settings of its own: the suggester passes the distance limit per call and
     * applies the weights itself.
     */
    public BasicSearcher(final BasicSuggesterConfiguration c) {
    }

    public void setDictionary(final Dictionary d) {
        dictionary = d;
    }

    /**
     * Words within maxEditDistance of w, ignoring case, as Result (score = edit distance), and every
     * split of w into two dictionary words as JoinedResult ("good morning" for "goodmorning",
     * score 1 for the missing space).
     */
    public ArrayList<Object> searchResults(final String w, final int maxEditDistance) {
        // Object elements: the suggester swaps each Result for a Suggestion in place.
        final ArrayList<Object> res = new ArrayList<Object>();
        // Both sides are lowercased, so "Apple" is found for "aPPLE" with distance 0.
        final String lw = w.toLowerCase();
        int ed;
        for (String word : dictionary.getWords()) {
            // The limit lets getED stop early; a word beyond it comes back as maxEditDistance + 1
            // and is dropped.
            ed = getED(lw, word.toLowerCase(), maxEditDistance);
            if (ed <= maxEditDistance) {
                res.add(new Result(word, ed));
            }
        }
        // Split points run from 1 to length - 1, so both halves are non-empty: "abc" tries "a|bc"
        // and "ab|c".
        for (int i = 1; i < w.length(); i++) {
            // Unlike the distance search, this lookup is case sensitive and uses w as given.
            if (dictionary.contains(w.substring(0, i)) && dictionary.contains(w.substring(i))) {
                res.add(new JoinedResult(w.substring(0, i) + " " + w.substring(i), 1));
            }
        }
        return res;
    }

    /**
     * @return 1 if a dictionary word equals w ignoring case, otherwise 0
     */
    public int searchWord(final String w) {
        // A linear scan, because the set's own lookup is case sensitive.
        for (String word : dictionary.getWords()) {
            if (w.equalsIgnoreCase(word)) {
                return 1;
            }
        }
        return 0;
    }
}
