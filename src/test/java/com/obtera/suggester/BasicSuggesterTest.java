/*
 * Checks the suggester against one small English word list: how close words are ranked, attaching
 * and detaching dictionaries, exact and case-folded lookup, the bounded edit distance, and how
 * configuration flags prune or cap results. Most tests build a fresh suggester through
 * suggester(c), with the shared dictionary attached. A test can therefore change one field of c
 * and call suggester(c) again to compare results before and after the change.
 */
package com.obtera.suggester;

import com.obtera.suggester.engine.Searcher;
import com.obtera.suggester.engine.core.Dictionary;
import com.obtera.suggester.util.BasicSuggesterConfiguration;
import com.obtera.suggester.util.SuggesterException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class BasicSuggesterTest {
    /**
     * Shared by every test; "apple"/"Apple" feed the case-duplicate checks, and "a", "bcd", "ab",
     * "cd" let "abcd" split into two words in two ways.
     */
    private static final Dictionary EN = new Dictionary("en", "en",
            Arrays.asList("hello", "help", "world", "good", "morning", "the", "apple", "Apple", "a", "bcd", "ab", "cd"));

    /**
     * Each call makes a new instance, so the configuration must be filled in before the call.
     */
    private static BasicSuggester suggester(BasicSuggesterConfiguration c) throws SuggesterException {
        BasicSuggester s = new BasicSuggester(c);
        s.attach(EN);
        return s;
    }

    /**
     * getSuggestions returns a raw list of Suggestion; this keeps only the words, in ranking
     * order, so lists can be compared with assertEquals.
     */
    private static List<String> words(ArrayList suggestions) {
        List<String> out = new ArrayList<String>();
        for (Object o : suggestions) {
            out.add(((Suggestion) o).word);
        }
        return out;
    }

    @Test
    public void suggestsClosestWordsBestFirst() throws SuggesterException {
        BasicSuggester s = new BasicSuggester();
        s.attach(EN);
        // One inserted letter reaches "hello" and one changed letter reaches "help"; "hello" ranks
        // first.
        assertEquals(Arrays.asList("hello", "help"), words(s.getSuggestions("helo")));
        // The spaces around the input are trimmed, and a swap of two letters reaches "the"; the
        // second argument caps the count at 1.
        assertEquals("the", words(s.getSuggestions(" teh ", 1)).get(0));
        // With no space in the input, the result is two dictionary words joined by a space; the
        // third argument names the language.
        assertEquals(Arrays.asList("good morning"), words(s.getSuggestions("goodmorning", 5, "en")));
    }

    @Test
    public void attachDetachAndMissingDictionary() throws SuggesterException {
        BasicSuggester s = new BasicSuggester();
        // Null or blank input gives an empty list even with no dictionary attached; only a real
        // word throws.
        assertTrue(words(s.getSuggestions(null)).isEmpty());
        assertTrue(words(s.getSuggestions("  ")).isEmpty());
        try {
            s.getSuggestions("helo");
            fail();
        } catch (SuggesterException expected) {
        }
        // A dictionary whose first constructor argument is null is refused.
        assertFalse(s.attach(new Dictionary(null, "en", EN.getWords())));
        assertTrue(s.attach(EN));
        // Attaching the same dictionary twice returns false the second time.
        assertFalse(s.attach(EN));
        assertFalse(s.detach(new Dictionary("other", "en", EN.getWords())));
        // Detaching the only dictionary leaves lookups failing again, as before any attach.
        assertTrue(s.detach(EN));
        try {
            s.getSuggestions("helo");
            fail();
        } catch (SuggesterException expected) {
        }
    }

    @Test
    public void hasExactWordAndHasWord() throws SuggesterException {
        BasicSuggester s = suggester(new BasicSuggesterConfiguration());
        assertTrue(s.hasExactWord("hello"));
        assertFalse(s.hasExactWord("Hello"));
        // hasWord gives 2 for an exact match, 1 for a match that differs only in case, and 0 for
        // no match.
        assertEquals(2, s.hasWord("hello"));
        assertEquals(1, s.hasWord("HELLO"));
        assertEquals(0, s.hasWord("helo"));
    }

    @Test
    public void editDistanceIsBoundedDamerau() {
        // The third argument is the bound; a swap of adjacent letters costs 1, not 2.
        assertEquals(1, Searcher.getED("teh", "the", 2));
        assertEquals(3, Searcher.getED("kitten", "sitting", 3));
        // When the distance exceeds the bound, bound + 1 comes back: here 2 + 1 = 3, and on the
        // next line "a" to "abcd" (really 3) gives 1 + 1 = 2.
        assertEquals(3, Searcher.getED("kitten", "sitting", 2));
        assertEquals(2, Searcher.getED("a", "abcd", 1));
    }

    @Test
    public void caseDuplicatesKeepOnlyTheBestVariation() throws SuggesterException {
        BasicSuggesterConfiguration c = new BasicSuggesterConfiguration();
        assertEquals(Arrays.asList("apple"), words(suggester(c).getSuggestions("apple")));
        // The letter case of the query picks which variant survives.
        assertEquals(Arrays.asList("Apple"), words(suggester(c).getSuggestions("Apple")));
        c.REMOVE_CASE_DUPLICATES = false;
        // With the flag off, both variants come back, the one matching the query's case first.
        assertEquals(Arrays.asList("apple", "Apple"), words(suggester(c).getSuggestions("apple")));
    }

    @Test
    public void joinedVariationsKeepOnlyTheBest() throws SuggesterException {
        BasicSuggesterConfiguration c = new BasicSuggesterConfiguration();
        // Since lengths below LENGTH_MIN_ED_1 get edit distance 0, setting it to 0 gives every
        // length at least 1.
        c.LENGTH_MIN_ED_1 = 0;
        assertEquals(1, suggester(c).getSuggestions("abcd").size());
        c.REMOVE_JOINED_VARIATIONS = false;
        // Both splits, in dictionary order.
        assertEquals(Arrays.asList("a bcd", "ab cd"), words(suggester(c).getSuggestions("abcd")));
    }

    @Test
    public void closeWordsCutAndMax() throws SuggesterException {
        // "helo": hello scores 12, help 20.
        BasicSuggesterConfiguration c = new BasicSuggesterConfiguration();
        // The cut is an inclusive upper bound on the score: 15 drops the word scoring 20, while 20
        // keeps it.
        c.CLOSE_WORDS_CUT = 15;
        assertEquals(Arrays.asList("hello"), words(suggester(c).getSuggestions("helo")));
        c.CLOSE_WORDS_CUT = 20;
        // A maximum of 0 does not cap the count; 1 keeps only the best word.
        assertEquals(Arrays.asList("hello", "help"), words(suggester(c).getSuggestions("helo", 0)));
        assertEquals(Arrays.asList("hello"), words(suggester(c).getSuggestions("helo", 1)));
    }

    @Test
    public void maxEditDistanceGrowsWithLength() {
        BasicSuggesterConfiguration c = new BasicSuggesterConfiguration();
        c.LENGTH_MIN_ED_2 = 5;
        c.LENGTH_MIN_ED_3 = 8;
        c.LENGTH_MIN_ED_4 = 0;
        BasicSuggester s = new BasicSuggester(c);
        // Length 9 reaches LENGTH_MIN_ED_3 (8), giving 3, even though LENGTH_MIN_ED_4 is 0; length
        // 6 lies between 5 and 8, giving 2.
        assertEquals(3, s.getMaxED(9));
        assertEquals(2, s.getMaxED(6));
        assertEquals(1, s.getMaxED(c.LENGTH_MIN_ED_1));
        assertEquals(0, s.getMaxED(c.LENGTH_MIN_ED_1 - 1));
    }
}
