/*
 * Builds the layout chooser: the base class first makes the content view, toolbar and banner, then
 * onCreate fills a list of Layout models and hands it to LayoutViewAdapter together with this
 * activity.
 */
package hahu.amharic.keyboard;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import hahu.amharic.keyboard.adapters.LayoutViewAdapter;
import hahu.amharic.keyboard.models.Layout;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings screen that lists the four keyboard layouts as a two-column grid; a tap saves the
 * layout.
 */
public class KeyboardLayoutActivity extends SimpleScreenActivity {

    public KeyboardLayoutActivity() {
        // These ids tell the shared onCreate which view to inflate and which toolbar to install.
        super(R.layout.activity_keyboard_layout, R.id.toolbar_keyboard_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, since it sets the content view that the recycler view lookup below
        // searches.
        super.onCreate(savedInstanceState);

        // The codes are the ones LayoutViewAdapter maps to "pref_layout_types" "1" to "4".
        List<Layout> layouts = new ArrayList<>();
        // List order is grid order: the first two layouts fill the top row.
        layouts.add(new Layout(R.string.layout_type_netebe_summary, R.drawable.ic_keybord_layout_type_netebe, AppConfig.KEYCODE_KEYBOARD_LAYOUT_ነተበ));
        layouts.add(new Layout(R.string.layout_type_haleha_summary, R.drawable.ic_keybord_layout_type_haleha, AppConfig.KEYCODE_KEYBOARD_LAYOUT_ሀለሐ));
        layouts.add(new Layout(R.string.layout_type_eng_amh_summary, R.drawable.ic_keybord_layout_type_eng_amh, AppConfig.KEYCODE_KEYBOARD_LAYOUT_GEEZ_FROM_ENG));
        layouts.add(new Layout(R.string.layout_type_eng_summary, R.drawable.ic_keybord_layout_type_eng, AppConfig.KEYCODE_KEYBOARD_LAYOUT_QWERTY));

        RecyclerView recyclerView = findViewById(R.id.recycler_view_layouts);
        // Two columns, so the four layouts take two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(new LayoutViewAdapter(this, layouts));
    }
}
