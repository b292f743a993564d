/*
 * Holds constants shared by the keyboard: preference keys and their stored string values, custom
 * negative key codes passed between key layouts, the view and the action listener, per-consonant
 * primary codes, and the font choices read by AmharicKeyboardView. It declares only static final
 * values, so callers compare against these names rather than repeating literals.
 */
package hahu.amharic.keyboard;

public class AppConfig {
    /**
     * Holds one of the four LAYOUT_ strings below; AmharicKeyboardView writes "3"
     * (LAYOUT_GEEZ_FROM_ENG) here on each draw in Ge'ez-from-English mode.
     */
    public static final String KEY_PREF_LAYOUT_TYPES = "pref_layout_types";
    public static final String LAYOUT_ነተበ = "1";
    public static final String LAYOUT_ሀለሐ = "2";
    public static final String LAYOUT_GEEZ_FROM_ENG = "3";
    public static final String LAYOUT_QWERTY = "4";
    /**
     * Every custom key code in this class is at or below -10, so none equals a Keyboard built-in
     * code (-1 to -6) or a printable character code.
     */
    public static final int KEYCODE_SHOW_HAHU_SETTINGS = -6666;
    public static final int KEYCODE_CHANGE_AMH_KEYBOARD_LAYOUTS = -5555;
    public static final int KEYCODE_KEYBOARD_LAYOUT_ነተበ = -5682;
    public static final int KEYCODE_KEYBOARD_LAYOUT_ሀለሐ = -5454;
    /**
     * Sent when the key with code 32 is long-pressed, and matched in onDraw to find the key whose
     * icon follows the current mode.
     */
    public static final int KEYCODE_KEYBOARD_LAYOUT_GEEZ_FROM_ENG = -3626;
    /**
     * Five emoji codes spaced 10 apart, from -21 down to -61.
     */
    public static final int KEYCODE_EMOJI_1 = -21;
    public static final int KEYCODE_EMOJI_2 = -31;
    public static final int KEYCODE_EMOJI_3 = -41;
    public static final int KEYCODE_EMOJI_4 = -51;
    public static final int KEYCODE_EMOJI_5 = -61;
    public static final int KEYCODE_KEYBOARD_LAYOUT_QWERTY = -7937;
    /**
     * Long-pressing the key with this code makes AmharicKeyboardView send
     * KEYCODE_CHANGE_KEYBOARD_LAYOUT_LONG_PRESSED, which is one below it (-5456).
     */
    public static final int KEYCODE_CHANGE_KEYBOARD_LAYOUT = -5455;
    /**
     * AmharicKeyboardView.KEYCODE_EMOJI takes this value; long presses send it.
     */
    public static final int KEYCODE_EMOJI = -10;
    public static final int KEYCODE_CHANGE_FROM_AMH_TO_ENG = -1111;
    /**
     * Distinct negative codes, one per consonant named in the constant, decreasing from -46088 to
     * -49444 down the list; none equals any other code in this class.
     */
    public static final int PRIMARY_CODE_ሀ = -46088;
    public static final int PRIMARY_CODE_ለ = -46166;
    public static final int PRIMARY_CODE_ሐ = -46244;
    public static final int PRIMARY_CODE_መ = -46322;
    public static final int PRIMARY_CODE_ሠ = -46400;
    public static final int PRIMARY_CODE_ረ = -46488;
    public static final int PRIMARY_CODE_ሰ = -46566;
    public static final int PRIMARY_CODE_ሸ = -46644;
    public static final int PRIMARY_CODE_ቀ = -46722;
    public static final int PRIMARY_CODE_ቐ = -46888;
    public static final int PRIMARY_CODE_በ = -47044;
    public static final int PRIMARY_CODE_ቨ = -47122;
    public static final int PRIMARY_CODE_ተ = -47200;
    public static final int PRIMARY_CODE_ቸ = -47288;
    public static final int PRIMARY_CODE_ኀ = -47366;
    public static final int PRIMARY_CODE_ነ = -47522;
    public static final int PRIMARY_CODE_ኘ = -47600;
    public static final int PRIMARY_CODE_አ = -47688;
    public static final int PRIMARY_CODE_ከ = -47766;
    public static final int PRIMARY_CODE_ኸ = -47922;
    public static final int PRIMARY_CODE_ወ = -48088;
    public static final int PRIMARY_CODE_ዐ = -48166;
    public static final int PRIMARY_CODE_ዘ = -48244;
    public static final int PRIMARY_CODE_የ = -48400;
    public static final int PRIMARY_CODE_ደ = -48488;
    public static final int PRIMARY_CODE_ጀ = -48644;
    public static final int PRIMARY_CODE_ገ = -48722;
    public static final int PRIMARY_CODE_ጠ = -48966;
    public static final int PRIMARY_CODE_ጨ = -49044;
    public static final int PRIMARY_CODE_ጰ = -49122;
    public static final int PRIMARY_CODE_ፀ = -49288;
    public static final int PRIMARY_CODE_ፈ = -49366;
    public static final int PRIMARY_CODE_ፐ = -49444;
    public static final int TEXT_BEFORE_CURSOR_SIZE = 16;
    public static final int SUGGESTIONS_LIMIT = 6;
    public static final String KEY_PREF_AUTO_SELECT_SUGGESTIONS = "pref_key_auto_select_suggestions";
    public static final String KEY_PREF_WORD_SUGGESTION = "KEY_PREF_WORD_SUGGESTION";
    public static final String KEY_PREF_WORD_PREDICTION = "KEY_PREF_WORD_PREDICTION";
    public static final String KEY_PREF_THEME = "pref_theme";
    public static final String KEY_PREF_NUMBER_OF_SETTING_OPENED = "KEY_PREF_NUMBER_OF_SETTING_OPENED";
    public static final String KEY_PREF_STEP_1 = "pref_step_1";
    public static final String KEY_PREF_STEP_2 = "pref_step_2";
    public static final String PREF_KEYBOARD_THEME = "pref_keyboard_theme";
    public static final String KEY_PREF_VIBRATE_ON_KEYPRESS = "pref_key_pref_vibrate_on_key_press";
    public static final String PREF_STEPS = "pref_steps";
    public static final String SHOW_AD_SCREEN_OPENED = "Screen_Opened_ShowAd";
    public static final String SHOW_AD_KEYBOARD_CONFIGURED = "Keyboard_Configured_ShowAd";
    /**
     * Handled like Keyboard.KEYCODE_MODE_CHANGE on long press: both make the view send
     * KEYCODE_EMOJI.
     */
    public static final int KEYCODE_MODE_CHANGE_AMH_NUM = -2222;
    public static final int KEYCODE_CHANGE_KEYBOARD_LAYOUT_LONG_PRESSED = -5456;

    /**
     * Preference key for the font choice; AmharicKeyboardView reads it with NIYALA_FONT as the
     * default.
     */
    public interface PREFERENCES_KEY {
        String FONT_TYPE = "FONT_TYPE";
    }

    /**
     * These reuse the strings "1" to "3" that the LAYOUT_ constants also use, without clashing,
     * because the two are saved under different preference keys; AmharicKeyboardView maps any
     * value other than "1" and "2" to the Nyala font.
     */
    public interface FONT {
        String ABYSSINICA_FONT = "1";
        String ADDIS_FONT = "2";
        String NIYALA_FONT = "3";
    }

}
