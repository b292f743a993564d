/*
 * Hosts the keyboard's settings screen: a toolbar with an up button, a PreferencesFragment built
 * from pref_settings in the central frame, and a bottom banner ad. The stored FONT_TYPE value, "1"
 * when absent, drives two things. The activity applies the matching theme and app-wide typeface on
 * every resume and pause. The fragment shows the matching font name as the font preference's
 * summary. The fragment keeps that summary current by listening to SharedPreferences only while it
 * is resumed, and routes its theme, share and rate rows to their own handlers.
 */
package hahu.amharic.keyboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import hahu.amharic.keyboard.utils.AudienceNetworkInitializeHelper;
import hahu.amharic.keyboard.utils.GoogleServicesUtils;
import hahu.amharic.keyboard.utils.SharedPreferencesUtils;

public class KeyboardPreferenceActivity extends AppCompatActivity{
    private static final String TAG = "KeyboardPreferenceActivity";
    /* Facebook Ads variable */
    private AdView mAdView;
    /**
     * Read from the "Keyboard_Configured_ShowAd" intent extra in onCreate; it stays false when the
     * activity is started without extras.
     */
    private boolean mIsKeyboardConfiguredShowAd;
    boolean mCanShowAd = false;

    /**
     * Maps a FONT_TYPE value to a theme and typeface. The values "1", "2" and "3" switch the
     * application context to AppThemeWithFont and replace both the DEFAULT and MONOSPACE typefaces
     * with one font resource. Any other value restores AppTheme and leaves the typefaces as they
     * are. For example, "2" sets both slots to R.font.addisabeba.
     */
    public void setAppDefaultFont(String fontType) {
        // Set default appTheme
        switch (fontType) {
            case "1":
                getApplicationContext().setTheme(R.style.AppThemeWithFont);
                FontsOverride.setDefaultFont(this, "DEFAULT", R.font.abyssinica);
                FontsOverride.setDefaultFont(this, "MONOSPACE", R.font.abyssinica);
                break;
            case "2":
                getApplicationContext().setTheme(R.style.AppThemeWithFont);
                FontsOverride.setDefaultFont(this, "DEFAULT", R.font.addisabeba);
                FontsOverride.setDefaultFont(this, "MONOSPACE", R.font.addisabeba);
                break;
            case "3":
                getApplicationContext().setTheme(R.style.AppThemeWithFont);
                FontsOverride.setDefaultFont(this, "DEFAULT", R.font.nyala);
                FontsOverride.setDefaultFont(this, "MONOSPACE", R.font.nyala);
                break;
            default:
                getApplicationContext().setTheme(R.style.AppTheme);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_preference);
        Toolbar toolbar = findViewById(R.id.toolbar_preference);
        setSupportActionBar(toolbar);

        setupActionBar();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mIsKeyboardConfiguredShowAd = bundle.getBoolean("Keyboard_Configured_ShowAd");
        }

        // Uses replace rather than add, so the settings frame holds a single PreferencesFragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_layout_setting, new PreferencesFragment())
                .commit();

        /* Facebook ads*/
        mAdView = new AdView(this, getString(R.string.facebook_bottom_banner_placement_id), AdSize.BANNER_HEIGHT_50);
        // The ad view is built in code, placed in banner_container, and only then handed to the
        // helper to be shown.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(mAdView);
        AudienceNetworkInitializeHelper.showBannerAds(this, mAdView);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null if no action bar was set, and the up-button setup is
        // then skipped.
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner created in onCreate before the activity itself is torn down.
        mAdView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Same lookup as onResume, defaulting to "1", so the theme and typeface follow the latest
        // FONT_TYPE both when this screen comes back and when it leaves.
        String fontType = SharedPreferencesUtils.getFontType(getApplicationContext(),"FONT_TYPE", "1");
        setAppDefaultFont(fontType);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String fontType = SharedPreferencesUtils.getFontType(getApplicationContext(),"FONT_TYPE", "1");
        setAppDefaultFont(fontType);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    void createMaxInterstitialAd(){}

    /**
     * Settings list shown inside the activity. Besides wiring its clickable rows, it mirrors the
     * FONT_TYPE value into the font preference's summary on resume, on pause and on every change
     * to that key.
     */
    public static class PreferencesFragment extends PreferenceFragmentCompat
            implements SharedPreferences.OnSharedPreferenceChangeListener {
        ActivityResultLauncher<Intent> mThemeActivityResultLauncher;

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The preference hierarchy is loaded here in onCreate, which is why
            // onCreatePreferences is left empty.
            addPreferencesFromResource(R.xml.pref_settings);

            // Registered during onCreate because AndroidX requires result launchers to be
            // registered before the fragment is started.
            mThemeActivityResultLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        result.getResultCode();
                    });
            /* Theme Preference click listener*/
            Preference preference = getPreferenceManager().findPreference("ThemeActivity");
            // The key "ThemeActivity" must exist in pref_settings or this call fails on a null
            // preference; the same holds for the share and rate lookups below. The row's own
            // intent is launched through the launcher. Returning true marks the click as handled,
            // so the preference does not start that intent a second time.
            preference.setOnPreferenceClickListener(clickedPreference -> {
                mThemeActivityResultLauncher.launch(clickedPreference.getIntent());
                return true;
            });


            /* Share button*/
            Preference shareApp = getPreferenceManager().findPreference("ShareButton");
            shareApp.setOnPreferenceClickListener(clickedPreference -> {
                GoogleServicesUtils.shareAppLink(getActivity());
                return true;
            });

            /* RateUs button*/
            Preference rateUs = getPreferenceManager().findPreference("RateUsButton");
            rateUs.setOnPreferenceClickListener(clickedPreference -> {
                GoogleServicesUtils.openAppInGooglePlay(getActivity());
                return true;
            });
        }

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) { }

        @Override
        public void onResume() {
            super.onResume();
            // Refreshes the summary before listening again, since the value may have changed while
            // the listener was unregistered.
            String fontType = SharedPreferencesUtils.getFontType(getActivity(), "FONT_TYPE", "1");
            setKeyboardFont(fontType);
            // Listen for preference changes
            getPreferenceScreen().getSharedPreferences().
                    registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            String fontType = SharedPreferencesUtils.getFontType(getActivity(), "FONT_TYPE", "1");
            setKeyboardFont(fontType);
            // Unregister the listener while paused
            getPreferenceScreen().getSharedPreferences()
                    .unregisterOnSharedPreferenceChangeListener(this);
        }

        /**
         * Called when a shared preference is changed, added, or removed. This
         * may be called even if a preference is set to its existing value.
         * <p>
         * This callback will be run on your main thread.
         *
         * @param sharedPreferences The {@link SharedPreferences} that received
         *                          the change.
         * @param key               The key of the preference that was changed, added, or
         *                          removed.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            // Only FONT_TYPE updates the summary and changes to other keys are ignored. Its value
            // is read straight from the changed preferences, with "1" as fallback.
            if (key.equals("FONT_TYPE")) {
                // Set summary to be the user-description for the selected value
                String fontId = sharedPreferences.getString(key, "1");
                setKeyboardFont(fontId);
            }
        }

        /**
         * Sets both the default value and the summary of the FONT_TYPE preference from a font id.
         * "2" and "3" pick their own labels; anything else, including "1", falls back to the first
         * font's label and value "1". Nothing happens if the screen has no FONT_TYPE preference.
         */
        private void setKeyboardFont(String fontId) {
            Preference fontPreference = findPreference("FONT_TYPE");
            if (fontPreference != null) {
                switch (fontId) {
                    case "2":
                        /* Addis Ababa selected*/
                        fontPreference.setDefaultValue("2");
                        fontPreference.setSummary("\u12A0\u12F2\u1235 - Addis");
                        break;
                    case "3":
                        /* Nyala selected */
                        fontPreference.setDefaultValue("3");
                        fontPreference.setSummary("\u1292\u12EB\u120B - Niyala");
                        break;
                    default:
                        /* abyssinica is default font for AmharicKey app */
                        fontPreference.setDefaultValue("1");
                        fontPreference.setSummary("\u12A0\u1262\u1232\u1292\u12AB - Abyssinica");
                }
            }
        }
    }



}
