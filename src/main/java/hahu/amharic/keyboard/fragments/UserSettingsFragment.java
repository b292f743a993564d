/*
 * Drives the keyboard's setup screen, which shows the user's progress through the setup steps each
 * time the screen comes back into view and keeps a shared progress value in step with it. onResume
 * and onPause each query the input method system for two facts: whether an input method from this
 * app's package is enabled at all, and whether this app's SoftKeyboard is the default. They then
 * color and tick the step rows to match and write the combined result under "pref_steps" through
 * SharedPreferencesUtils. Both methods also read the stored theme number to show its name. Between
 * onResume and onPause the fragment listens for preference changes and restyles the layout row
 * when the layout choice changes.
 */
package hahu.amharic.keyboard.fragments;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.text.Html;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import hahu.amharic.keyboard.R;
import hahu.amharic.keyboard.SoftKeyboard;
import hahu.amharic.keyboard.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * Represents Hahu Keyboard settings screen for the user to initialize and configure the keyboard
 */
public class UserSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Holds the theme number last read from "pref_keyboard_theme". It starts at 0 and is
     * overwritten on every resume and pause, so it is not a lasting source of truth.
     */
    int mKeyboardTheme = 0; // default Theme value

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys looked up later ("pref_step_1", "pref_step_2", "pref_theme",
        // "pref_layout_types") must exist in this XML, since findPreference returns null for an
        // unknown key and the rows are then used without a check.
        addPreferencesFromResource(R.xml.pref_hahu_settings);
    }

    /**
     * Rebuilds the step rows from live system state rather than from stored values, so changes the
     * user made in system settings while away show up on return.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Step 1: Enable Hahu input service
        Preference enableKeyboardPartPreference = findPreference("pref_step_1");
        // Completed steps get a check mark entity in the title and an orange summary, while
        // pending steps stay plain white. Both forms are rendered through Html.fromHtml.
        if (isInputMethodServiceEnabled()) {
            enableKeyboardPartPreference.setSummary(Html.fromHtml("<font color='#E85603'>" + getText(R.string.pref_step_1_done_summary) + "</font>"));
            enableKeyboardPartPreference.setTitle(Html.fromHtml("<font color='white'> &#10003  " + getText(R.string.pref_step_1_title) + "</font>"));
            // Step 1 writes its result first, and step 2 may then overwrite it, so the final
            // "pref_steps" is 2 when the keyboard is the default, otherwise 1 when it is only
            // enabled, otherwise 0. For example, if the keyboard is enabled but not the default, 1
            // is written here and then 1 again in step 2's else branch.
            SharedPreferencesUtils.saveSharedSetting(getActivity().getApplicationContext(), "pref_steps", Integer.toString(1));
        } else {
            enableKeyboardPartPreference.setSummary(Html.fromHtml("<font color='white'>" + getText(R.string.pref_step_1_summary) + "</font>"));
            enableKeyboardPartPreference.setTitle(Html.fromHtml("<font color='white'>" + getText(R.string.pref_step_1_title) + "</font>"));
            SharedPreferencesUtils.saveSharedSetting(getActivity().getApplicationContext(), "pref_steps", Integer.toString(0));
        }

        // Step 2: Enable Hahu Input as current keyboard
        Preference selectKeyboardPartPreference = findPreference("pref_step_2");
        // Being the default input method is checked on its own. It does not also require step 1,
        // so step 2 can show as done on its own terms.
        if (isInputMethodEnabled()) {
            selectKeyboardPartPreference.setSummary(Html.fromHtml("<font color='#E85603'>" + getText(R.string.pref_step_2_done_summary) + "</font>"));
            selectKeyboardPartPreference.setTitle(Html.fromHtml("<font color='white'> &#10003  " + getText(R.string.pref_step_2_title) + "</font>"));
            SoftKeyboard.setIsIMPickerShowFromSettings(false); // mark switching as finished (and successful)
            SharedPreferencesUtils.saveSharedSetting(getActivity().getApplicationContext(), "pref_steps", Integer.toString(2));
        } else {
            selectKeyboardPartPreference.setSummary(Html.fromHtml("<font color='white'>" + getText(R.string.pref_step_2_summary) + "</font>"));
            selectKeyboardPartPreference.setTitle(Html.fromHtml("<font color='white'>" + getText(R.string.pref_step_2_title) + "</font>"));
            // Keeps step 1's result: 1 once the service is enabled, else 0.
            SharedPreferencesUtils.saveSharedSetting(getActivity().getApplicationContext(), "pref_steps", Integer.toString(isInputMethodServiceEnabled() ? 1 : 0));
        }

        // Step 3: Keyboard theme configuration
        Preference themesPreference = findPreference("pref_theme");
        // The stored theme is a string, and Integer.valueOf throws NumberFormatException if it is
        // not a decimal integer. When nothing is stored, the "0" default selects the default
        // theme.
        mKeyboardTheme = Integer.valueOf(SharedPreferencesUtils.readSharedSetting(
                getActivity().getApplicationContext(), "pref_keyboard_theme", "0"));
        // Only values 0 to 9 have a case. Any other number leaves the theme row's summary as it
        // was.
        switch (mKeyboardTheme) {
            case 0:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_default_title));
                break;
            case 1:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_black_title));
                break;
            case 2:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_red_title));
                break;
            case 3:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_green_title));
                break;
            case 4:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_indigo_title));
                break;
            case 5:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_grey_title));
                break;
            case 6:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_pink_title));
                break;
            case 7:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_blue_title));
                break;
            case 8:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_dark_grey_title));
                break;
            case 9:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_dark_green_title));
                break;
        }

        // Registering here and unregistering in onPause limits layout-change handling to the time
        // the screen is in the foreground, and keeps the two calls paired on the same
        // SharedPreferences object.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Repeats the full refresh from onResume before the screen leaves the foreground. This stores
     * the latest "pref_steps" value while the user goes off to system settings to enable or pick
     * the keyboard.
     */
    @Override
    public void onPause() {
        super.onPause();

        // Step 1: Enable Hahu input service
        Preference enableKeyboardPartPreference = findPreference("pref_step_1");
        if (isInputMethodServiceEnabled()) {
            enableKeyboardPartPreference.setSummary(Html.fromHtml("<font color='#E85603'>" + getText(R.string.pref_step_1_done_summary) + "</font>"));
            enableKeyboardPartPreference.setTitle(Html.fromHtml("<font color='white'> &#10003  " + getText(R.string.pref_step_1_title) + "</font>"));
            SharedPreferencesUtils.saveSharedSetting(getActivity().getApplicationContext(), "pref_steps", Integer.toString(1));
        } else {
            enableKeyboardPartPreference.setSummary(Html.fromHtml("<font color='white'>" + getText(R.string.pref_step_1_summary) + "</font>"));
            enableKeyboardPartPreference.setTitle(Html.fromHtml("<font color='white'>" + getText(R.string.pref_step_1_title) + "</font>"));
            SharedPreferencesUtils.saveSharedSetting(getActivity().getApplicationContext(), "pref_steps", Integer.toString(0));
        }

        // Step 2: Enable Hahu Input as current keyboard
        Preference selectKeyboardPartPreference = findPreference("pref_step_2");
        if (isInputMethodEnabled()) {
            selectKeyboardPartPreference.setSummary(Html.fromHtml("<font color='#E85603'>" + getText(R.string.pref_step_2_done_summary) + "</font>"));
            selectKeyboardPartPreference.setTitle(Html.fromHtml("<font color='white'> &#10003  " + getText(R.string.pref_step_2_title) + "</font>"));
            SoftKeyboard.setIsIMPickerShowFromSettings(false); // mark switching as finished (and successful)
            SharedPreferencesUtils.saveSharedSetting(getActivity().getApplicationContext(), "pref_steps", Integer.toString(2));
        } else {
            selectKeyboardPartPreference.setSummary(Html.fromHtml("<font color='white'>" + getText(R.string.pref_step_2_summary) + "</font>"));
            selectKeyboardPartPreference.setTitle(Html.fromHtml("<font color='white'>" + getText(R.string.pref_step_2_title) + "</font>"));
            SharedPreferencesUtils.saveSharedSetting(getActivity().getApplicationContext(), "pref_steps", Integer.toString(isInputMethodServiceEnabled() ? 1 : 0));
        }

        // Step 3: Keyboard theme configuration
        Preference themesPreference = findPreference("pref_theme");
        // The same parsing rule applies here as in onResume: a non-numeric stored theme throws,
        // and a missing one reads as 0.
        mKeyboardTheme = Integer.valueOf(SharedPreferencesUtils.readSharedSetting(
                getActivity().getApplicationContext(), "pref_keyboard_theme", "0"));

        switch (mKeyboardTheme) {
            case 0:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_default_title));
                break;
            case 1:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_black_title));
                break;
            case 2:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_red_title));
                break;
            case 3:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_green_title));
                break;
            case 4:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_indigo_title));
                break;
            case 5:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_grey_title));
                break;
            case 6:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_pink_title));
                break;
            case 7:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_blue_title));
                break;
            case 8:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_dark_grey_title));
                break;
            case 9:
                themesPreference.setSummary(getActivity().getApplicationContext().getResources().getString(R.string.theme_dark_green_title));
                break;
        }

        // Removed after the refresh, so preference edits made while paused do not reach
        // onSharedPreferenceChanged.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Called for any key changed in the screen's preferences while registered. Only the layout
     * choice is acted on here, and all other keys are ignored.
     */
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        if (key.equals("pref_layout_types")) {
            Preference layoutTypes = findPreference(key);
            // The layout value is a string code, and it falls back to "1" (the first layout) when
            // the key has no value.
            String layoutType = sharedPreferences.getString(key, "1");

            // Each known code sets a matching summary and icon on the row and stores the same code
            // through SharedPreferencesUtils. An unknown code changes nothing.
            switch (layoutType) {
                case "1":
                    layoutTypes.setSummary(R.string.layout_type_netebe_summary);
                    layoutTypes.setIcon(R.drawable.ic_keybord_layout_type_netebe);
                    // Writes the chosen code under the same "pref_layout_types" key through the
                    // app's helper. Other parts of the app can then read the layout through that
                    // helper rather than through this screen's preferences.
                    SharedPreferencesUtils.saveSharedSetting(getActivity().getApplicationContext(),
                            "pref_layout_types", "1");
                    break;
                case "2":
                    layoutTypes.setSummary(R.string.layout_type_haleha_summary);
                    layoutTypes.setIcon(R.drawable.ic_keybord_layout_type_haleha);
                    SharedPreferencesUtils.saveSharedSetting(getActivity().getApplicationContext(),
                            "pref_layout_types", "2");
                    break;

                case "3":
                    layoutTypes.setSummary(R.string.layout_type_eng_amh_summary);
                    layoutTypes.setIcon(R.drawable.ic_trans_eng_amh_black);
                    SharedPreferencesUtils.saveSharedSetting(getActivity().getApplicationContext(),
                            "pref_layout_types", "3");
                    break;

                case "4":
                    layoutTypes.setSummary(R.string.layout_type_eng_summary);
                    layoutTypes.setIcon(R.drawable.sym_keyboard_english_black);
                    SharedPreferencesUtils.saveSharedSetting(getActivity().getApplicationContext(),
                            "pref_layout_types", "4");
                    break;
            }
        }
    }

    /**
     * Checks if Hahu Input Service is the current default input method.
     *
     * @return <code>true</code> if Hahu Input Service is the default input method, <code>false</code> otherwise
     */
    public boolean isInputMethodEnabled() {
        String packageName = getActivity().getApplicationContext().getPackageName();
        // The secure setting holds the default input method as a flattened component name.
        // ComponentName.unflattenFromString turns it into a package and class, expanding a class
        // that starts with "." against the package.
        final String defaultIM = android.provider.Settings.Secure.getString(
                getActivity().getApplicationContext().getContentResolver(), android.provider.Settings.Secure.DEFAULT_INPUT_METHOD);
        final ComponentName defaultImCN = ComponentName.unflattenFromString(defaultIM);
        // The expected component is this app's own package paired with SoftKeyboard's fully
        // qualified class name. An input method from this package with a different service class
        // would therefore not match.
        final ComponentName myImCN = new ComponentName(packageName, SoftKeyboard.class.getName());
        // ComponentName.equals compares both package and class. A default that fails to parse
        // gives null, and since equals on null is false, the result is false.
        return myImCN.equals(defaultImCN);
    }

    /**
     * Checks if Hahu Input Service is enabled.
     *
     * @return <code>true</code> if Hahu Input Service is enable, <code>false</code> otherwise
     */
    public boolean isInputMethodServiceEnabled() {
        // Only enabled input methods are returned by the manager, so an installed but disabled
        // keyboard is not counted.
        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethods = imm.getEnabledInputMethodList();
        boolean isImeEnabled = false;
        // Scans in list order and stops at the first match. An empty list leaves the flag false.
        for (int i = 0, n = inputMethods.size(); i < n; ++i) {
            InputMethodInfo input = inputMethods.get(i);
            String inputPackageName = input.getPackageName();
            // Matching is by package name alone, compared against a fixed literal rather than the
            // runtime package name used in isInputMethodEnabled. Any enabled input method from
            // that package counts as enabled.
            if (inputPackageName.equals("hahu.amharic.keyboard")) {
                isImeEnabled = true;
                break;
            }
        }

        return isImeEnabled;
    }
}
