/*
 * Holds the on/off switch for word prediction, saving each change under KEY_PREF_WORD_PREDICTION
 * and confirming it with a short toast. onCreate attaches the listener, then loads the saved flag
 * (false when unset) into the switch, and adds a banner ad at the bottom. Leaving by the back key
 * or the up arrow always returns RESULT_OK with an ACTION_MAIN intent, whether or not the setting
 * changed.
 */
package hahu.amharic.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import hahu.amharic.keyboard.utils.AudienceNetworkInitializeHelper;
import hahu.amharic.keyboard.utils.SharedPreferencesUtils;

public class WordPredictionSuggestionActivity extends AppCompatActivity{
    Switch mPredictionSwitch, mSuggestionSwitch;
    private static final String TAG = WordPredictionSuggestionActivity.class.getSimpleName();
    private AdView mAdView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_prediction_suggestion);
        Toolbar toolbar = findViewById(R.id.toolbar_word_prediction_suggestion);
        setSupportActionBar(toolbar);
        setupActionBar();

        // The switch turns word prediction on or off
        mPredictionSwitch = findViewById(R.id.predictionSwitch);

        // Each toggle writes the new boolean at once, so there is no separate save step.
        mPredictionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Toast.makeText(getApplicationContext(), "በርቷል - ON", Toast.LENGTH_SHORT).show();
                    SharedPreferencesUtils.saveSharedSetting(getApplicationContext(), "KEY_PREF_WORD_PREDICTION", true);
                } else {
                    Toast.makeText(getApplicationContext(), "ጠፍቷል - OFF", Toast.LENGTH_SHORT).show();
                    SharedPreferencesUtils.saveSharedSetting(getApplicationContext(), "KEY_PREF_WORD_PREDICTION", false);
                }
            }
        });

        // get the switch value from the SharedPreferences
        boolean predictionOn = SharedPreferencesUtils.readSharedSetting(getApplicationContext(), "KEY_PREF_WORD_PREDICTION", false);
        // The listener is attached before this call, so it fires whenever the saved value differs
        // from the switch's current state. That shows a toast and writes the same value back.
        mPredictionSwitch.setChecked(predictionOn);

        // Create a banner's ad view with the bottom banner placement ID
        mAdView = new AdView(this, getString(R.string.facebook_bottom_banner_placement_id),
                AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your layout
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(mAdView);

        // Show the ad
        AudienceNetworkInitializeHelper.showBannerAds(this, mAdView);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayUseLogoEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Routes the toolbar up arrow through onBackPressed so both exits set the same result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Unlike ThemeActivity, the result is set unconditionally and before finish(), so the
        // caller receives RESULT_OK on every exit.
        Intent startMain = new Intent(Intent.ACTION_MAIN);
        setResult(RESULT_OK, startMain);
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner view created in onCreate.
        mAdView.destroy();
        super.onDestroy();
    }
}
