/*
 * Checks, under Robolectric, that tapping a row in the layout screen's list stores that row's
 * one-based number under pref_layout_types. It also checks that the keyboard, once rebound to a
 * field, opens in the matching layout and Ge'ez-from-English mode.
 */
package hahu.amharic.keyboard;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import hahu.amharic.keyboard.utils.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class KeyboardLayoutActivityTest {

    @Test
    public void tappedLayoutIsSavedAndTheKeyboardOpensInIt() {
        KeyboardHost host = KeyboardHost.onPreviewField();
        KeyboardLayoutActivity a = Robolectric.buildActivity(KeyboardLayoutActivity.class).setup().get();
        RecyclerView layouts = a.findViewById(R.id.recycler_view_layouts);
        assertEquals(4, layouts.getAdapter().getItemCount());
        // These are indexed by adapter position. Rows 2 and 3 both open the English keyboard and
        // differ only in the Ge'ez-from-English flag, which is true for row 2.
        String[] keyboards = {"amharic_keyboard_netebe", "amharic_keyboard_haleha", "english_keyboard", "english_keyboard"};
        boolean[] geezFromEnglish = {false, false, true, false};
        // Positions are visited out of order, so a value left from the previous tap would fail the
        // next assertion.
        for (int position : new int[]{3, 1, 2, 0}) {
            layouts.findViewHolderForAdapterPosition(position).itemView.performClick();
            // The stored value is position plus one as text; for example, position 3 saves "4".
            assertEquals(Integer.toString(position + 1),
                    SharedPreferencesUtils.readSharedSetting(a, "pref_layout_types", ""));
            // The keyboard reads the saved layout when a field is bound, so the input is finished
            // and rebound before checking.
            host.finish();
            host.bind();
            assertEquals(keyboards[position], host.keyboardName());
            assertEquals(geezFromEnglish[position], SoftKeyboard.mIsModeGeezFromEng);
        }
    }
}
