/*
 * Clearing the static SuggestionWords first means getSuggestion must return an empty result with
 * nothing loaded.
 */
package hahu.amharic.keyboard.suggestion;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SuggestionTest {

    @Test
    public void noSuggestionsBeforeTheDictionaryIsLoaded() {
        Suggestion.SuggestionWords.clear();
        assertTrue(Suggestion.getSuggestion("helo").isEmpty());
    }
}
