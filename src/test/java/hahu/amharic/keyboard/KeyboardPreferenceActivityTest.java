/*
 * Drives the preference screen's fragment under Robolectric. The theme entry must start the theme
 * screen, share must wrap a send intent carrying the store link in a chooser, and rate must view
 * that same link. The font list's summary must follow the stored font value and fall back to the
 * default entry for an unknown value. Each click is checked right after it, so the next started
 * activity read from the application is the one that click produced.
 */
package hahu.amharic.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import hahu.amharic.keyboard.utils.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class KeyboardPreferenceActivityTest {
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=hahu.amharic.keyboard";
    private final Application app = RuntimeEnvironment.getApplication();

    private PreferenceFragmentCompat open() {
        KeyboardPreferenceActivity a = Robolectric.buildActivity(KeyboardPreferenceActivity.class).setup().get();
        // The fragment is looked up by its container id; if none is there, the null result
        // surfaces at the first findPreference call.
        return (PreferenceFragmentCompat) a.getSupportFragmentManager().findFragmentById(R.id.frame_layout_setting);
    }

    @Test
    public void themeOpensThemeScreen_shareAndRateSendIntents_fontUpdatesSummary() {
        PreferenceFragmentCompat settings = open();
        settings.findPreference("ThemeActivity").performClick();
        assertEquals(ThemeActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        settings.findPreference("ShareButton").performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent as its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(STORE_LINK, share.getStringExtra(Intent.EXTRA_TEXT));

        settings.findPreference("RateUsButton").performClick();
        Intent rate = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_LINK, rate.getDataString());

        ListPreference font = settings.findPreference("FONT_TYPE");
        // This is the summary before any font is chosen; the second test expects the same text for
        // an unknown stored value.
        assertEquals("\u12A0\u1262\u1232\u1292\u12AB - Abyssinica", font.getSummary().toString());
        font.setValue("3"); // what the font dialog does with the chosen entry
        // Idling the main looper lets work posted by the change handling run before the stored
        // value and summary are read.
        ShadowLooper.idleMainLooper();
        // The chosen value is stored as-is under FONT_TYPE, and the summary switches to the entry
        // for "3".
        assertEquals("3", SharedPreferencesUtils.getFontType(app, "FONT_TYPE", ""));
        assertEquals("\u1292\u12EB\u120B - Niyala", font.getSummary().toString());
    }

    @Test
    public void unknownStoredFontShowsTheDefaultFont() {
        // "7" is treated as an unknown font value, so the summary must fall back to the default
        // shown in the first test.
        SharedPreferencesUtils.saveSharedSetting(app, "FONT_TYPE", "7");
        ListPreference font = open().findPreference("FONT_TYPE");
        assertEquals("\u12A0\u1262\u1232\u1292\u12AB - Abyssinica", font.getSummary().toString());
    }
}
