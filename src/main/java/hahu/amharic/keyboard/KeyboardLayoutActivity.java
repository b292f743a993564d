package hahu.amharic.keyboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import hahu.amharic.keyboard.adapters.LayoutViewAdapter;
import hahu.amharic.keyboard.models.Layout;
import hahu.amharic.keyboard.utils.AudienceNetworkInitializeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen that lists the four keyboard layouts as a two-column grid; a tap saves the
 * layout.
 */
public class KeyboardLayoutActivity extends AppCompatActivity {
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keyboard_layout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_keyboard_layout);
        setSupportActionBar(toolbar);
        setupActionBar();

        // The codes are the ones LayoutViewAdapter maps to "pref_layout_types" "1" to "4".
        List<Layout> layouts = new ArrayList<>();
        layouts.add(new Layout(R.string.layout_type_netebe_summary, R.drawable.ic_keybord_layout_type_netebe, AppConfig.KEYCODE_KEYBOARD_LAYOUT_ነተበ));
        layouts.add(new Layout(R.string.layout_type_haleha_summary, R.drawable.ic_keybord_layout_type_haleha, AppConfig.KEYCODE_KEYBOARD_LAYOUT_ሀለሐ));
        layouts.add(new Layout(R.string.layout_type_eng_amh_summary, R.drawable.ic_keybord_layout_type_eng_amh, AppConfig.KEYCODE_KEYBOARD_LAYOUT_GEEZ_FROM_ENG));
        layouts.add(new Layout(R.string.layout_type_eng_summary, R.drawable.ic_keybord_layout_type_eng, AppConfig.KEYCODE_KEYBOARD_LAYOUT_QWERTY));

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_layouts);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new LayoutViewAdapter(this, layouts));

        // Create a banner's ad view with the bottom banner placement ID
        mAdView = new AdView(this, getString(R.string.facebook_bottom_banner_placement_id),
                AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(mAdView);
        AudienceNetworkInitializeHelper.showBannerAds(this, mAdView);
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK, new Intent(Intent.ACTION_MAIN));
        super.onBackPressed();
    }
}
