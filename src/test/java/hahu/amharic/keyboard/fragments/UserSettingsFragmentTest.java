/*
 * Checks the settings fragment built on android.preference under Robolectric. The step summaries
 * and the stored pref_steps value must follow whether the keyboard is enabled and default. The
 * theme summary must name the saved theme, and the layout list's summary and icon must follow the
 * chosen value. open() keeps the controller in a field so a test can pause and resume the same
 * activity, which is when the fragment re-reads the input-method state.
 */
package hahu.amharic.keyboard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.ListPreference;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import hahu.amharic.keyboard.KeyboardHost;
import hahu.amharic.keyboard.R;
import hahu.amharic.keyboard.SoftKeyboard;
import hahu.amharic.keyboard.UserSettingsActivity;
import hahu.amharic.keyboard.utils.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class UserSettingsFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<UserSettingsActivity> controller;

    private UserSettingsFragment open() {
        controller = Robolectric.buildActivity(UserSettingsActivity.class).setup();
        // The fragment sits in the activity's content view and is found through the platform
        // fragment manager, not the support one.
        return (UserSettingsFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
    }

    /**
     * This checks both summaries and the stored step together; stored goes "0", "1", "2" as the
     * first test progresses.
     */
    private void assertSteps(UserSettingsFragment f, int step1, int step2, String stored) {
        assertEquals(app.getString(step1), f.findPreference("pref_step_1").getSummary().toString());
        assertEquals(app.getString(step2), f.findPreference("pref_step_2").getSummary().toString());
        assertEquals(stored, SharedPreferencesUtils.readSharedSetting(app, "pref_steps", ""));
    }

    @Test
    public void stepSummariesFollowTheInputMethodState() {
        // Android always has a default keyboard; at first it is the system's own.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.android.inputmethod.latin/.LatinIME");
        UserSettingsFragment f = open();
        // The keyboard is not enabled yet, so both steps show their to-do summaries and "0" is
        // stored.
        assertSteps(f, R.string.pref_step_1_summary, R.string.pref_step_2_summary, "0");

        KeyboardHost.enableKeyboard();
        controller.pause().resume();
        assertSteps(f, R.string.pref_step_1_done_summary, R.string.pref_step_2_summary, "1");

        KeyboardHost.makeDefault();
        // The flag is set as the set-default button would set it; the resume that finds the
        // keyboard default must clear it.
        SoftKeyboard.setIsIMPickerShowFromSettings(true);
        controller.pause().resume();
        assertSteps(f, R.string.pref_step_1_done_summary, R.string.pref_step_2_done_summary, "2");
        assertFalse(SoftKeyboard.isIMPickerShowFromSettings());
    }

    @Test
    public void themeSummaryNamesTheSavedTheme_unknownThemeLeavesItEmpty() {
        KeyboardHost.enableKeyboard();
        KeyboardHost.makeDefault();
        SharedPreferencesUtils.saveSharedSetting(app, "pref_keyboard_theme", "7");
        // Saved theme "7" maps to the blue theme's title.
        assertEquals(app.getString(R.string.theme_blue_title), open().findPreference("pref_theme").getSummary());
        SharedPreferencesUtils.saveSharedSetting(app, "pref_keyboard_theme", "12");
        // "12" matches no theme, so the summary stays null.
        assertNull(open().findPreference("pref_theme").getSummary());
    }

    @Test
    public void chosenLayoutTypeSetsSummaryAndIcon_unknownValueChangesNeither() {
        KeyboardHost.enableKeyboard();
        KeyboardHost.makeDefault();
        ListPreference layout = (ListPreference) open().findPreference("pref_layout_types");
        // There is no icon until a value is chosen.
        assertNull(layout.getIcon());
        layout.setValue("3"); // what the layout dialog does with the chosen entry
        assertEquals(app.getString(R.string.layout_type_eng_amh_summary), layout.getSummary().toString());
        // getCreatedFromResId tells which drawable resource the icon was built from.
        assertEquals(R.drawable.ic_trans_eng_amh_black, shadowOf(layout.getIcon()).getCreatedFromResId());
        // "9" is unknown, so the summary and icon keep what "3" set.
        layout.setValue("9");
        assertEquals(app.getString(R.string.layout_type_eng_amh_summary), layout.getSummary().toString());
        assertEquals(R.drawable.ic_trans_eng_amh_black, shadowOf(layout.getIcon()).getCreatedFromResId());
    }
}
