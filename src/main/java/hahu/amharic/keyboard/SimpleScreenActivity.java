/*
 * Gives each plain screen one lifecycle: a subclass constructor fixes the layout and toolbar ids,
 * onCreate inflates the layout, installs the toolbar with an up arrow and adds a banner ad, and
 * onDestroy releases the ad. The up arrow and the back key both end in onBackPressed, which sets
 * RESULT_OK with an ACTION_MAIN intent before the screen closes.
 */
package hahu.amharic.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import hahu.amharic.keyboard.utils.AudienceNetworkInitializeHelper;

/**
 * A plain screen: its layout, a toolbar with an up button, and a banner ad. The layout, preview,
 * key binding, help and about screens are such screens.
 */
public abstract class SimpleScreenActivity extends AppCompatActivity {
    /**
     * Set once by the subclass constructor and read only in onCreate.
     */
    private final int mLayoutId;
    private final int mToolbarId;
    /**
     * Created in onCreate and destroyed in onDestroy.
     */
    private AdView mAdView;

    protected SimpleScreenActivity(int layoutId, int toolbarId) {
        mLayoutId = layoutId;
        mToolbarId = toolbarId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes before every findViewById, which would find nothing in an empty window.
        setContentView(mLayoutId);
        Toolbar toolbar = findViewById(mToolbarId);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The action bar can be null, so the up arrow is only shown when there is one.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Create a banner's ad view with the bottom banner placement ID
        mAdView = new AdView(this, getString(R.string.facebook_bottom_banner_placement_id),
                AdSize.BANNER_HEIGHT_50);
        // Every subclass layout needs a LinearLayout with id banner_container to hold the ad.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(mAdView);
        AudienceNetworkInitializeHelper.showBannerAds(this, mAdView);
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view before the activity itself is torn down.
        mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow arrives as android.R.id.home; sending it to onBackPressed gives it the same
        // result as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed closes the screen.
        setResult(RESULT_OK, new Intent(Intent.ACTION_MAIN));
        super.onBackPressed();
    }
}
