/*
 * Exercises the keyboard service one feature per test through KeyboardHost, bound afresh to the
 * preview field before each test. Tests tap keys by label or by key code, or long-press,
 * double-tap, swipe or press hardware keys. They then assert the keyboard's resource name, the
 * field's text and the values saved in the default shared preferences. Two tests draw the keyboard
 * view onto a recording canvas to see which hint texts and which typeface it uses.
 */
package hahu.amharic.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.widget.ListView;

import androidx.core.content.res.ResourcesCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** One test per job of the keyboard service, through touches on its view as the host plays Android. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    private KeyboardHost host;

    @Before
    public void setUp() {
        // Each test starts from a new host on the preview field.
        host = KeyboardHost.onPreviewField();
    }

    private String layoutPref() {
        // The saved layout value, or null if none has been saved.
        return prefs.getString(AppConfig.KEY_PREF_LAYOUT_TYPES, null);
    }

    @Test
    public void netebeFamilyKeyOpensItsFormsAndAFormIsTypedThenNetebeReturns() {
        // A family key switches to a keyboard of that consonant's forms; tapping a form types it
        // and returns to the layout it came from.
        host.tap("-46566");
        assertEquals("amh_key_family_negusu_se", host.keyboardName());
        host.tap("ሳ");
        assertEquals("amharic_keyboard_netebe", host.keyboardName());
        // Another family key and one of its forms add ም, and the layout stays netebe.
        host.type("-46322", "ም");
        assertEquals("ሳም", host.text());
        assertEquals("amharic_keyboard_netebe", host.keyboardName());
    }

    @Test
    public void changeLayoutKeyCyclesAndSavesItsLongPressDialogAppliesAChoice() {
        // Each row gives the keyboard after one tap of the change-layout key and the saved value;
        // from netebe the values run 2, 3, 4 and back to 1.
        String[][] cycle = {{"amharic_keyboard_haleha", "2"}, {"english_keyboard", "3"},
                {"english_keyboard", "4"}, {"amharic_keyboard_netebe", "1"}};
        for (String[] step : cycle) {
            host.tap("-5455");
            assertEquals(step[0], host.keyboardName());
            assertEquals(step[1], layoutPref());
            // The static Ge'ez-from-English flag is set only while the saved value is "3".
            assertEquals(step[1].equals("3"), SoftKeyboard.mIsModeGeezFromEng);
        }
        host.longPress("-5455");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        // The long-press dialog lists four layouts; item 1 chooses haleha and saves "2", as the
        // cycle does.
        assertEquals(4, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        host.report();
        assertFalse(dialog.isShowing());
        assertEquals("amharic_keyboard_haleha", host.keyboardName());
        assertEquals("2", layoutPref());
        // Family keys work on haleha too, and typing stays on it.
        host.type("-46088", "ሃ");
        assertEquals("ሃ", host.text());
        assertEquals("amharic_keyboard_haleha", host.keyboardName());
    }

    @Test
    public void shiftAndSymbolPagesAndTheNumberPadForNumberPhoneAndDateFields() {
        // Each row is a key and the keyboard expected after it: -1 toggles shift, -2222 toggles
        // the Amharic symbols, -1111 switches to English and -2 toggles the English symbols; ጸ and
        // ፩ are typed without leaving their pages.
        String[][] steps = {{"-1", "amharic_keyboard_shift"}, {"ጸ", "amharic_keyboard_shift"},
                {"-1", "amharic_keyboard_netebe"}, {"-2222", "amharic_keyboard_symbols"}, {"፩", "amharic_keyboard_symbols"},
                {"-1", "amharic_keyboard_symbols_shift"}, {"-2222", "amharic_keyboard_netebe"},
                {"-1111", "english_keyboard"}, {"-2", "english_keyboard_symbols"},
                {"-1", "english_keyboard_symbols_shift"}, {"-2", "english_keyboard"}};
        for (String[] step : steps) {
            host.tap(step[0]);
            // The key is the message, so a failure names the step.
            assertEquals(step[0], step[1], host.keyboardName());
        }
        assertEquals("ጸ፩", host.text());
        // For number, phone and date fields, rebinding shows the number pad, and each pass types
        // one 5.
        for (int type : new int[]{InputType.TYPE_CLASS_NUMBER, InputType.TYPE_CLASS_PHONE, InputType.TYPE_CLASS_DATETIME}) {
            host.inputType = type;
            host.finish();
            host.bind();
            assertEquals("keyboard_symbols", host.keyboardName());
            host.tap("5");
        }
        assertEquals("ጸ፩555", host.text());
    }

    @Test
    public void deleteInAndAfterAWordOnScreenAndHardwareKeysThenEnterAddsALine() {
        host.tap("-1111");
        host.type("h", "e", "l", "o", "32");
        // The text "helo " is typed; the first delete removes the space, the next removes o, and
        // the hardware DEL removes l.
        host.tap("-5");
        assertEquals("helo", host.text());
        host.tap("-5");
        assertEquals("hel", host.text());
        host.hardKey(KeyEvent.KEYCODE_DEL);
        assertEquals("he", host.text());
        // Key code 10, a newline, adds a line.
        host.tap("10");
        assertEquals("he\n", host.text());
    }

    @Test
    public void aLongPressOpensThePunctuationPopupWhoseKeyIsTypedAndGeezModeGivesItsOwn() {
        host.tap("-1111");
        host.tap("a");
        // A long press on the full stop (46) opens a popup; tapping ! types it, and b then comes
        // from the main keyboard again.
        host.longPress("46");
        host.tap("!");
        host.tap("b");
        assertEquals("a!b", host.text());
        host.tap("-3626");
        // In Ge'ez-from-English mode, the same long press offers ። instead.
        host.longPress("46");
        host.tap("።");
        assertEquals("a!b።", host.text());
    }

    @Test
    public void vibrateSettingGivesFeedbackOnAKeyPress() {
        host.tap("-1111");
        assertEquals(0, shadowOf(context.getSystemService(Vibrator.class)).getMilliseconds());
        // The setting takes effect on the next key press without rebinding, which then vibrates
        // for 15 ms.
        prefs.edit().putBoolean(AppConfig.KEY_PREF_VIBRATE_ON_KEYPRESS, true).commit();
        host.tap("h");
        assertEquals(15, shadowOf(context.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void englishShiftOnceThenCapsLockOnADoubleTap() {
        host.tap("-1111");
        // Shift once capitalizes only h; the double tap locks capitals for o and k, and the next
        // shift tap unlocks them for a.
        host.tap("-1");
        host.type("h", "i");
        host.doubleTap("-1");
        host.type("o", "k");
        host.tap("-1");
        host.type("a");
        assertEquals("HiOKa", host.text());
    }

    @Test
    public void geezFromEnglishTypesSelamAndTheViewDrawsItsHints() {
        host.tap("-1111");
        host.tap("-3626");
        assertEquals("3", layoutPref());
        // s e l a m gives ሰላም, a doubled s gives ሥ, and 1 0 gives ፲, each space ending a word.
        host.type("s", "e", "l", "a", "m", "32", "s", "s", "32", "1", "0");
        assertEquals("ሰላም ሥ ፲", host.text());
        List<String> drawn = new ArrayList<>();
        draw(drawn, new Typeface[1]);
        // On failure, the message lists every text the view drew.
        assertTrue(drawn.toString(), drawn.contains("አማርኛ") && drawn.contains("ስ ሥ") && drawn.contains("አ ዓ"));
    }

    /** Draws the keyboard view, recording the texts it draws over the keys and their typeface. */
    private void draw(List<String> drawn, Typeface[] font) {
        AmharicKeyboardView view = host.view();
        view.onDraw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
                font[0] = paint.getTypeface();
            }
        });
    }

    @Test
    public void emojiLongPressesPageKeysAndSwipesReachTheFivePages() {
        // A long press on the symbols key opens the first emoji page; -2 returns to the layout it
        // was opened from.
        host.longPress("-2222");
        assertEquals("emoji_a1", host.keyboardName());
        host.tap("-2");
        assertEquals("amharic_keyboard_netebe", host.keyboardName());
        host.tap("-1111");
        host.tap("-3626"); // emoji keep their own characters in Ge'ez-from-English mode
        host.longPress("-2");
        assertEquals("emoji_a1", host.keyboardName());
        // true swipes left to the next page, and false swipes back.
        host.swipe(true);
        assertEquals("emoji_b1", host.keyboardName());
        host.swipe(false);
        assertEquals("emoji_a1", host.keyboardName());
        host.tap("😀");
        // Page keys jump straight to a page: -21 to -61 open pages a to e.
        String[][] pages = {{"-31", "emoji_b1"}, {"-41", "emoji_c1"}, {"-51", "emoji_d1"}, {"-21", "emoji_a1"}, {"-61", "emoji_e1"}};
        for (String[] page : pages) {
            host.tap(page[0]);
            assertEquals(page[1], host.keyboardName());
        }
        host.tap("❤");
        assertEquals("😀❤", host.text());
        host.tap("-2");
        // -2 from emoji returns to the English keyboard that opened them.
        assertEquals("english_keyboard", host.keyboardName());
    }

    @Test
    public void settingsCloseAndAmharicToEnglishKeys() {
        // The settings key starts the preference screen, and -3 hides the keyboard.
        host.tap("-6666");
        assertEquals(KeyboardPreferenceActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        host.tap("-3");
        assertTrue(host.hidden);
        host.bind();
        // After rebinding, -1111 switches to English and saves layout "4".
        host.tap("-1111");
        assertEquals("english_keyboard", host.keyboardName());
        assertEquals("4", layoutPref());
    }

    @Test
    public void hardwareKeyReachesOnKeyWhilePredictionIsOn() {
        // With no key tapped first, a hardware A types "a" into the field.
        host.hardKey(KeyEvent.KEYCODE_A);
        assertEquals("a", host.text());
    }

    @Test
    public void savedThemePicksLayoutAndStripColoursAndSavedFontPicksTheHintFont() {
        // Both values are saved before rebinding so the service starts with them.
        prefs.edit().putString(AppConfig.PREF_KEYBOARD_THEME, "2").putString(AppConfig.PREFERENCES_KEY.FONT_TYPE, "2").commit();
        host.finish();
        host.bind();
        // Theme "2" colours the keyboard view and the candidate strip; the strip colour comes from
        // the candidate_view_red resource.
        assertEquals(0xFF8E1414, ((ColorDrawable) host.view().getBackground()).getColor());
        assertEquals(context.getColor(R.color.candidate_view_red), ((ColorDrawable) host.strip().getBackground()).getColor());
        host.tap("-1111");
        host.tap("-3626");
        Typeface[] font = new Typeface[1];
        draw(new ArrayList<>(), font);
        // Font "2" draws the Ge'ez-from-English hints in addisabeba.
        assertEquals(ResourcesCompat.getFont(context, R.font.addisabeba), font[0]);
    }
}
