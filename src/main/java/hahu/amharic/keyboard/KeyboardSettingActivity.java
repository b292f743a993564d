/*
 * Shows the keyboard's main settings menu: a toolbar and a set of buttons. Each button either
 * opens another settings activity under its own request code, or shares or rates the app. Results
 * from the opened activities come back to onActivityResult, which sorts them by request code and
 * checks for RESULT_OK and an internet connection. Two intent extras are read into fields on
 * creation. A static counter decides whether a stored opened-count preference is reset to "0".
 */
package hahu.amharic.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import hahu.amharic.keyboard.utils.ConnectionDetectorUtils;
import hahu.amharic.keyboard.utils.GoogleServicesUtils;
import hahu.amharic.keyboard.utils.SharedPreferencesUtils;

public class KeyboardSettingActivity extends AppCompatActivity {
    private static final String TAG = "KeyboardSettingActivity";
    /**
     * Static, so its value is shared by every instance of this activity for the life of the
     * process rather than kept per screen.
     */
    private static int mNumbOfSettingScreenOpened = 0;
    /**
     * Both are set from intent extras in onCreate; without extras they stay false.
     */
    boolean mIsKeyboardConfiguredShowAd, mIsScreenOpenedShowAd;
    /* Request codes*/
    private static final int THEME_REQUEST = 1, LAYOUT_REQUEST = 2, PREVIEW_REQUEST = 3,
            KEY_BINDING_REQUEST = 4, HELP_REQUEST = 5;
    /**
     * Request codes 1 to 7 are distinct so onActivityResult can tell which screen returned. These
     * two are public, while codes 1 to 5 stay private.
     */
    public static final int ABOUT_US_REQUEST = 6, PREVIEW_PREDICTION_SUGGESTION = 7;
    /* view variables*/
    private Button mBtnTheme, mBtnLayout, mBtnPreview, mBtnKeyBinding, mBtnHelp, mBtnAboutUs,
            mBtnRateUs,mBtnShare, mBtnWordPredictionSuggestion;
    /* Connection detector variables*/
    private ConnectionDetectorUtils mConnectionDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_setting);
        /* Single instance of toolbar*/
        Toolbar toolbar = findViewById(R.id.toolbar_keyboard_setting);
        // The toolbar from the layout becomes this screen's action bar.
        setSupportActionBar(toolbar);

        /* Initialize ConnectionDetectorUtils object*/
        mConnectionDetector = new ConnectionDetectorUtils(this);

        // getExtras returns null when the starting intent carries no extras, hence the check.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mIsKeyboardConfiguredShowAd = bundle.getBoolean("Keyboard_Configured_ShowAd");
            mIsScreenOpenedShowAd = bundle.getBoolean("Screen_Opened_ShowAd");
        }
        /* Find each button create variable using main menu buttons*/
        mBtnTheme = findViewById(R.id.btn_keyboard_theme);
        mBtnLayout = findViewById(R.id.btn_keyboard_layout);
        mBtnPreview = findViewById(R.id.btn_keyboard_preview);
        mBtnWordPredictionSuggestion = findViewById(R.id.btn_word_prediction_and_suggestion);
        mBtnKeyBinding = findViewById(R.id.btn_keyboard_key_binding);
        mBtnHelp = findViewById(R.id.btn_help);
        mBtnAboutUs = findViewById(R.id.btn_about_us);
        mBtnShare = findViewById(R.id.btn_share);
        mBtnRateUs = findViewById(R.id.btn_rate_us);

        /* Attach View.onClickListener on each ui button */
        mBtnTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* When theme button click try to switch to theme activity*/
                Intent intent = new Intent(KeyboardSettingActivity.this, ThemeActivity.class);
                // Started for a result, so the return lands in onActivityResult under
                // THEME_REQUEST (1); the other buttons follow the same pattern with their own
                // codes.
                startActivityForResult(intent, THEME_REQUEST);
            }
        });

        mBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* When layout button click try to switch to layout activity*/
                Intent intent = new Intent(KeyboardSettingActivity.this, KeyboardLayoutActivity.class);
                startActivityForResult(intent, LAYOUT_REQUEST);
            }
        });

        mBtnPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* When preview button click try to switch to preview activity*/
                Intent intent = new Intent(KeyboardSettingActivity.this, KeyboardPreviewActivity.class);
                startActivityForResult(intent, PREVIEW_REQUEST);
            }
        });

        // Opens the word prediction screen under PREVIEW_PREDICTION_SUGGESTION (7).
        mBtnWordPredictionSuggestion.setOnClickListener(view -> {
            /* When word prediction button click try to switch to word prediction activity*/
            Intent intent = new Intent(KeyboardSettingActivity.this, WordPredictionSuggestionActivity.class);
            startActivityForResult(intent, PREVIEW_PREDICTION_SUGGESTION);
        });

        mBtnKeyBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* When key binding button click try to switch to key binding activity*/
                Intent intent = new Intent(KeyboardSettingActivity.this, KeyBindingManualActivity.class);
                startActivityForResult(intent, KEY_BINDING_REQUEST);
            }
        });

        mBtnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* When help button click try to switch to help activity*/
                Intent intent = new Intent(KeyboardSettingActivity.this, Help.class);
                startActivityForResult(intent, HELP_REQUEST);
            }
        });

        mBtnAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /* When about us button click try to switch to about activity*/
                Intent intent = new Intent(KeyboardSettingActivity.this, About.class);
                startActivityForResult(intent, ABOUT_US_REQUEST);
            }
        });

        // Share passes the activity as context, while rate-us below passes the application
        // context.
        mBtnShare.setOnClickListener(view -> {
            GoogleServicesUtils.shareAppLink(KeyboardSettingActivity.this);
        });

        mBtnRateUs.setOnClickListener(view -> {
            GoogleServicesUtils.openAppInGooglePlay(getApplicationContext());
        });

        /* Reset the setting screen opened counter once it is greater than 100*/
        if (mNumbOfSettingScreenOpened > 100) {
            // Once the static counter passes 100, the stored "KEY_PREF_NUMBER_OF_SETTING_OPENED"
            // value is written back as the string "0". The counter field itself is not changed
            // here.
            SharedPreferencesUtils.saveSharedSetting(KeyboardSettingActivity.this,
                    "KEY_PREF_NUMBER_OF_SETTING_OPENED",
                    Integer.toString(0));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Theme, layout and key-binding returns form one group; help, about, preview and
        // prediction returns form the other. Each group goes further only when the returned screen
        // reported RESULT_OK, and then checks connectivity with a fresh ConnectionDetectorUtils.
        if (requestCode == THEME_REQUEST || requestCode == LAYOUT_REQUEST || requestCode == KEY_BINDING_REQUEST) {
            if (resultCode == RESULT_OK) {
                if (new ConnectionDetectorUtils(this).isConnectingToInternet()) {
                }
            }
        }

        if (requestCode == HELP_REQUEST || requestCode == ABOUT_US_REQUEST ||
                requestCode == PREVIEW_REQUEST || requestCode == PREVIEW_PREDICTION_SUGGESTION) {
            if (resultCode == RESULT_OK) {
                if (new ConnectionDetectorUtils(this).isConnectingToInternet());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // finish is called before the default back handling, which also finishes the activity.
        finish();
        super.onBackPressed();
    }
}
