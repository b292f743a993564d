/*
 * Shows the ten keyboard themes as a two-column grid of preview tiles and reports back whether the
 * stored theme choice changed. onCreate pairs each icon with the title at the same index into
 * Theme objects. It hands the list to ThemeViewAdapter, which records a tapped tile's position
 * under pref_keyboard_theme, and places a banner ad below the grid. When the user leaves by the
 * back key or the up arrow, onBackPressed compares that stored value with mKeyboardTheme and sets
 * RESULT_OK only when they differ.
 */
package hahu.amharic.keyboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import hahu.amharic.keyboard.adapters.ThemeViewAdapter;
import hahu.amharic.keyboard.models.Theme;
import hahu.amharic.keyboard.utils.AudienceNetworkInitializeHelper;
import hahu.amharic.keyboard.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeActivity extends AppCompatActivity {

    private static final String TAG = ThemeActivity.class.getSimpleName();
    /**
     * Static, so one value is shared by every instance; onBackPressed treats it as the theme index
     * to compare against, and like any int field it starts at 0.
     */
    static int mKeyboardTheme;
    List<Theme> mThemeList;
    RecyclerView mRecyclerView;
    ThemeViewAdapter mThemeViewAdapter;
    Theme mTheme;
    private Context mContext;
    private AdView mAdView;

    public ThemeActivity() {
        mThemeList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        Toolbar toolbar = findViewById(R.id.toolbar_theme);
        setSupportActionBar(toolbar);
        setupActionBar();

        // Initialize variables
        mContext = this;

        // Prepare the theme data to display in the grid
        Integer[] iconIds = {R.drawable.theme_default, R.drawable.theme_black, R.drawable.theme_red,
                R.drawable.theme_green, R.drawable.theme_indigo,
                R.drawable.theme_grey, R.drawable.theme_pink, R.drawable.theme_blue, R.drawable.theme_dark_grey,
                R.drawable.theme_dark_green};
        Integer[] textIds = {R.string.theme_default_title, R.string.theme_black_title,
                R.string.theme_red_title,
                R.string.theme_green_title, R.string.theme_indigo_title,
                R.string.theme_grey_title, R.string.theme_pink_title, R.string.theme_blue_title,
                R.string.theme_dark_grey_title, R.string.theme_dark_green_title};
        // Indexes textIds with the icon index, so both arrays must keep the same length and order.
        // A theme's list position becomes its stored theme number, e.g. the third tile (red) is
        // saved as 2.
        for (int i = 0; i < iconIds.length; i++) {
            // A new Theme per entry is needed; reusing one object would leave the list holding ten
            // references to the last theme.
            mTheme = new Theme();
            mTheme.setThemeImage(iconIds[i]);
            mTheme.setThemeName(textIds[i]);
            mThemeList.add(mTheme);
        }


        // get the reference of RecyclerView
        mRecyclerView = findViewById(R.id.recycler_view_themes);
        // Span count 2 lays the ten themes out as five rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        // set layout manager
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // set item animator to DefaultAnimator
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // set adapter
        mThemeViewAdapter = new ThemeViewAdapter(mContext, mThemeList);
        mRecyclerView.setAdapter(mThemeViewAdapter);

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
        // The up arrow goes through onBackPressed so it returns the same result as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Reads the stored theme as a string defaulting to "0"; Integer.parseInt throws
        // NumberFormatException if the stored text is not a whole number.
        int value = Integer.parseInt(SharedPreferencesUtils.readSharedSetting(mContext, "pref_keyboard_theme", "0"));
        // When the choice changed, RESULT_OK with an ACTION_MAIN intent tells the caller to react;
        // otherwise super.onBackPressed finishes with the default RESULT_CANCELED.
        if (mKeyboardTheme != value) {
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            setResult(RESULT_OK, startMain);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner created in onCreate before the activity is torn down.
        mAdView.destroy();
        super.onDestroy();
    }

}
