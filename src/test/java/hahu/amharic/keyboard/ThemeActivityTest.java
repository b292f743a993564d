/*
 * Checks that tapping a theme card saves its position under pref_keyboard_theme and shows a
 * preview popup. It also checks that the keyboard, once rebound, paints its background in that
 * theme's color.
 */
package hahu.amharic.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import hahu.amharic.keyboard.utils.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    @Test
    public void tappedCardIsSavedPreviewedAndUsedByTheKeyboard() {
        KeyboardHost host = KeyboardHost.onPreviewField();
        // Before any choice, the keyboard background is this default color.
        assertEquals(0xFF263238, ((ColorDrawable) host.view().getBackground()).getColor());

        ThemeActivity a = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        assertEquals(10, a.mRecyclerView.getAdapter().getItemCount());
        a.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick(); // Black
        // The saved value is the card's adapter position as text, here "1".
        assertEquals("1", SharedPreferencesUtils.readSharedSetting(a, "pref_keyboard_theme", "0"));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The presence of iv_popup shows the dialog is the theme preview.
        assertNotNull(popup.findViewById(R.id.iv_popup));

        host.finish(); // back to the field: the keyboard is shown again
        // The theme is read on binding, so the host is rebound before the color is checked.
        host.bind();
        assertEquals(Color.BLACK, ((ColorDrawable) host.view().getBackground()).getColor());
    }
}
