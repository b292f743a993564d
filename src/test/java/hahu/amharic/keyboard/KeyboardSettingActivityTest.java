/*
 * Clicks each button of the settings hub under Robolectric and checks which screen it starts. It
 * then checks that share opens a chooser around a send intent and that rate views the store link.
 */
package hahu.amharic.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyboardSettingActivityTest {

    @Test
    public void eachButtonOpensItsScreen_shareAndRateSendTheirIntents() {
        KeyboardSettingActivity a = Robolectric.buildActivity(KeyboardSettingActivity.class).setup().get();
        // buttons and screens are parallel arrays, so index i of one must match index i of the
        // other. Adding a button needs an entry in both.
        int[] buttons = {R.id.btn_keyboard_theme, R.id.btn_keyboard_layout, R.id.btn_keyboard_preview,
                R.id.btn_word_prediction_and_suggestion, R.id.btn_keyboard_key_binding, R.id.btn_help,
                R.id.btn_about_us};
        Class<?>[] screens = {ThemeActivity.class, KeyboardLayoutActivity.class, KeyboardPreviewActivity.class,
                WordPredictionSuggestionActivity.class, KeyBindingManualActivity.class, Help.class, About.class};
        // Each click is read back at once, so the next started activity is the one that click
        // produced.
        for (int i = 0; i < buttons.length; i++) {
            a.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        a.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser's EXTRA_INTENT holds the wrapped send intent, whose action is checked here.
        assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        a.findViewById(R.id.btn_rate_us).performClick();
        Intent rate = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=hahu.amharic.keyboard", rate.getDataString());
    }
}
