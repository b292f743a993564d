/*
 * Feeds key codes and labels through KeyboardHost under Robolectric and reads the candidate strip.
 * It covers Amharic prefix matches from the word database, English dictionary words merged with
 * spell-checker answers, auto-select on space, and next-word prediction. -1111 moves to the
 * English layout, and -3626 then turns typed Latin letters into Ge'ez, as the second test shows.
 */
package hahu.amharic.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The candidate strip's words: the Amharic database, the English dictionary and prediction. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {
    private KeyboardHost host;

    @Before
    public void setUp() {
        // A new host per test keeps typed text and layout state from carrying over.
        host = KeyboardHost.onPreviewField();
    }

    @Test
    public void amharicWordsStartingWithTheTypedTextAndPickReplacesTheWord() {
        // The family key code opens that family's keyboard, and the label then types the form,
        // returning to the layout.
        host.type("-46566", "ሳ");
        // Seven words start with ሳ; the strip holds the first AppConfig.SUGGESTIONS_LIMIT in list order.
        assertEquals(Arrays.asList("ሳምንት", "ሳሙና", "ሳሎን", "ሳጥን", "ሳንቲም", "ሳር"), host.candidates());
        // Picking index 1 replaces the typed prefix with that word and appends a space.
        host.pick(1);
        assertEquals("ሳሙና ", host.text());
    }

    @Test
    public void geezFromEnglishLooksUpTheWordBeforeTheCursor() {
        // -1111 switches to English and -3626 turns on Ge'ez from English, so s and l come out as
        // Ge'ez.
        host.type("-1111", "-3626", "s", "l");
        assertEquals("ስል", host.text());
        assertEquals(Arrays.asList("ስልክ"), host.candidates());
    }

    @Test
    public void unknownPrefixFallsBackToTheShorterPrefixThenToTheTypedText() {
        // With four forms typed, the full prefix matches no word, so the strip falls back to the
        // shorter prefix's single match.
        host.type("-46566", "ሳ", "-46322", "ም", "-47522", "ን", "-46722", "ቀ");
        assertEquals(Arrays.asList("ሳምንት"), host.candidates());
        host.type("-46722", "ቀ");
        // With one more form even that fallback misses, and the strip shows only the typed text.
        assertEquals(Arrays.asList("ሳምንቀቀ"), host.candidates());
    }

    @Test
    public void englishDictionaryWordsFollowTheSpellCheckersOnce() {
        host.type("-1111", "h", "e", "l", "o");
        assertEquals("hello", host.candidates().get(0));
        // The spell checker's answers lead the strip. The set-size check shows that a word given
        // by both sources, hello here, appears only once.
        host.spellCheckerAnswers("help", "hello");
        List<String> strip = host.candidates();
        assertEquals(Arrays.asList("help", "hello"), strip.subList(0, 2));
        assertEquals(new HashSet<>(strip).size(), strip.size());
    }

    @Test
    public void autoSelectCommitsTheFirstSuggestionOnSpace() {
        PreferenceManager.getDefaultSharedPreferences(host.service).edit()
                .putBoolean("pref_key_auto_select_suggestions", true).commit();
        // Rebinding makes the keyboard read the preference just written.
        host.bind();
        // 32 is the space code; the typed helo is replaced by the first suggestion, hello,
        // followed by the space.
        host.type("-1111", "h", "e", "l", "o", "32");
        assertEquals("hello ", host.text());
    }

    @Test
    public void predictionShowsTheFollowingWordsMostFrequentFirst() {
        // Prediction is turned on through the settings screen's switch, which saves the preference
        // the keyboard reads.
        Robolectric.buildActivity(WordPredictionSuggestionActivity.class).setup().get()
                .findViewById(R.id.predictionSwitch).performClick();
        host.type("32");
        assertEquals(" ", host.text());
        // A space with nothing before it yields no predictions.
        assertTrue(host.candidates().isEmpty());
        host.type("-1111", "g", "o", "o", "d", "32");
        // The words that follow good are ordered by frequency, most frequent first.
        assertEquals(Arrays.asList("morning", "night", "day", "luck"), host.candidates());
    }
}
