/*
 * Toggles the word-prediction switch on and off. Each change must be saved under
 * KEY_PREF_WORD_PREDICTION, and a freshly opened screen must show the saved state.
 */
package hahu.amharic.keyboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hahu.amharic.keyboard.utils.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class WordPredictionSuggestionActivityTest {

    private WordPredictionSuggestionActivity open() {
        return Robolectric.buildActivity(WordPredictionSuggestionActivity.class).setup().get();
    }

    @Test
    public void switchIsSavedAndShownOnReopen() {
        WordPredictionSuggestionActivity a = open();
        // The switch is off by default.
        assertFalse(a.mPredictionSwitch.isChecked());
        a.mPredictionSwitch.performClick();
        // The read's default is false here and true below, so each assertion fails if the value
        // was never written.
        assertTrue(SharedPreferencesUtils.readSharedSetting(a, "KEY_PREF_WORD_PREDICTION", false));
        WordPredictionSuggestionActivity reopened = open();
        assertTrue(reopened.mPredictionSwitch.isChecked());
        reopened.mPredictionSwitch.performClick();
        // This reads through the first activity's context, which sees the same stored preferences.
        assertFalse(SharedPreferencesUtils.readSharedSetting(a, "KEY_PREF_WORD_PREDICTION", true));
        assertFalse(open().mPredictionSwitch.isChecked());
    }
}
