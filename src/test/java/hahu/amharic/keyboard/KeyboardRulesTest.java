package hahu.amharic.keyboard;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.inputmethodservice.Keyboard;
import android.preference.PreferenceManager;
import android.text.InputType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the keyboard's jobs rest on: family codes and switching between layouts. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardRulesTest {
    private final SharedPreferences prefs =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private KeyboardHost host;

    @Before
    public void setUp() {
        host = KeyboardHost.onPreviewField();
    }

    /**
     * Each of the 33 consonant keys sends the negated code point of its family's first form and one
     * more digit, and opens the keyboard of that family (first form first); a form returns to the layout.
     */
    @Test
    public void familyCodesOpenTheirFamilyKeyboardsOnBothLayouts() {
        String[] families = {"ha", "l", "negusu_ha", "me", "se", "re", "negusu_se", "she", "qe", "qye", "be", "ve",
                "te", "che", "hye", "ne", "nge", "a", "ke", "xe", "we", "aa", "ze", "y", "de", "je", "ge", "tea", "ce",
                "tse", "tsse", "fe", "pe"};
        // The first pass reads whatever keyboard setUp's host shows, so that must be Netebe; the
        // -5455 tap at the end must bring up Haleha.
        for (String layout : new String[]{"amharic_keyboard_netebe", "amharic_keyboard_haleha"}) {
            List<Integer> codes = new ArrayList<>();
            for (Keyboard.Key key : host.view().getKeyboard().getKeys()) {
                // Only family keys have codes below -46000; the other special keys, such as -5455,
                // -2222 and -1111, stay above it.
                if (key.codes[0] < -46000) {
                    codes.add(key.codes[0]);
                }
            }
            // Sorting from least to most negative puts the codes in rising code point order, which
            // is the order of the families array.
            codes.sort((x, y) -> y - x);
            // The layout name is the failure message, so a miscount names its layout.
            assertEquals(layout, families.length, codes.size());
            StringBuilder typed = new StringBuilder();
            for (int i = 0; i < families.length; i++) {
                host.tap(Integer.toString(codes.get(i)));
                assertEquals("amh_key_family_" + families[i], host.keyboardName());
                Keyboard.Key first = host.view().getKeyboard().getKeys().get(0);
                // Integer division drops the extra digit: -(-46088) / 10 = 4608, the code of the
                // family's first key.
                assertEquals(-codes.get(i) / 10, first.codes[0]);
                host.tap(first.label.toString());
                typed.append(first.label);
                assertEquals(layout, host.keyboardName());
            }
            // Checked before clearing, since the field keeps every form tapped during this pass.
            assertEquals(typed.toString(), host.text());
            // Clearing keeps the second pass's typed text from starting with the first pass's.
            host.field.setText("");
            host.tap("-5455");
        }
    }

    /** The saved layout picks the keyboard when a field is bound; the keys that leave a page return to it. */
    @Test
    public void savedLayoutPicksTheKeyboardAndPagesReturnToIt() {
        String[][] saved = {{"1", "amharic_keyboard_netebe"}, {"2", "amharic_keyboard_haleha"},
                {"3", "english_keyboard"}, {"4", "english_keyboard"}};
        for (String[] layout : saved) {
            // commit() writes synchronously, so the rebind below reads the new value.
            prefs.edit().putString(AppConfig.KEY_PREF_LAYOUT_TYPES, layout[0]).commit();
            host.finish();
            host.bind();
            assertEquals(layout[1], host.keyboardName());
            // "3" and "4" both show the English keyboard; only "3" turns on Geez from English.
            assertEquals(layout[0].equals("3"), SoftKeyboard.mIsModeGeezFromEng);
        }
        // Haleha: its symbols, a family keyboard and the number pad all return to Haleha.
        prefs.edit().putString(AppConfig.KEY_PREF_LAYOUT_TYPES, "2").commit();
        host.finish();
        host.bind();
        List<String> shown = new ArrayList<>();
        // Tapping -2222 twice goes to the symbols and back; -46088 opens a family keyboard and
        // tapping one of its forms returns.
        for (String key : new String[]{"-2222", "-2222", "-46088", "ሀ"}) {
            host.tap(key);
            shown.add(host.keyboardName());
        }
        // A number field opens the number pad; its -2 key must go back to the saved Haleha, not to
        // Netebe.
        host.inputType = InputType.TYPE_CLASS_NUMBER;
        host.finish();
        host.bind();
        host.tap("-2");
        shown.add(host.keyboardName());
        assertEquals(Arrays.asList("amharic_keyboard_symbols", "amharic_keyboard_haleha", "amh_key_family_ha",
                "amharic_keyboard_haleha", "amharic_keyboard_haleha"), shown);
        // The Amharic-to-English key works from the shifted page too and saves English.
        host.tap("-1");
        host.tap("-1111");
        assertEquals("english_keyboard", host.keyboardName());
        // Switching to English this way also changes the saved layout to "4".
        assertEquals("4", prefs.getString(AppConfig.KEY_PREF_LAYOUT_TYPES, null));
    }
}
