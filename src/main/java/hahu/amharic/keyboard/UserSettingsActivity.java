package hahu.amharic.keyboard;

import android.app.Activity;
import android.os.Bundle;

import hahu.amharic.keyboard.fragments.UserSettingsFragment;

/**
 * Hosts UserSettingsFragment. Its titles are white, so the screen uses a dark theme.
 */
public class UserSettingsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the views created from then on use the dark theme.
        setTheme(android.R.style.Theme_Material);
        super.onCreate(savedInstanceState);
        // replace rather than add, so after recreation the restored fragment is swapped out
        // instead of a second one being stacked on it.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new UserSettingsFragment()).commit();
    }
}
