/*
 * Runs an Android input method with Amharic, English, symbol, character-family and emoji
 * keyboards, and turns key presses into editor text and candidate-strip suggestions. Framework
 * callbacks build the keyboards once, inflate a themed view for each field, and restore the layout
 * stored as "pref_layout_types" ("1" to "4"), which several methods read and write. onKey routes
 * soft key codes to handlers for separators, delete, shift, keyboard and layout switches,
 * Latin-to-Geez transliteration and plain characters. Two buffers are shared: mComposing and
 * mComposingSuggestion. The latter drives lookups in the word database, the bigram predictor and
 * the spell checker, whose results collect in mSuggestions and reach the view through
 * setSuggestions.
 */
package hahu.amharic.keyboard;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.MetaKeyKeyListener;
import android.util.Log;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.view.textservice.SentenceSuggestionsInfo;
import android.view.textservice.SpellCheckerSession;
import android.view.textservice.SuggestionsInfo;
import android.view.textservice.TextInfo;
import android.view.textservice.TextServicesManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import hahu.amharic.keyboard.adapters.KeyboardLayoutAdapter;
import hahu.amharic.keyboard.interfaces.DictionaryLoadCompleted;
import hahu.amharic.keyboard.models.GeezFromEnglish;
import hahu.amharic.keyboard.models.KeyboardLayout;
import hahu.amharic.keyboard.models.WordItem;
import hahu.amharic.keyboard.prediction.BiGram;
import hahu.amharic.keyboard.prediction.ED;
import hahu.amharic.keyboard.prediction.PredictionLoad;
import hahu.amharic.keyboard.suggestion.LoadDictionary;
import hahu.amharic.keyboard.suggestion.Suggestion;
import hahu.amharic.keyboard.utils.AsyncTaskExecutorService;
import hahu.amharic.keyboard.utils.HaHuDatabaseHandler;
import hahu.amharic.keyboard.utils.SharedPreferencesUtils;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

import org.xmlpull.v1.XmlPullParserException;

// Main function that initiate the keyboard and load as a service
public class SoftKeyboard extends InputMethodService
        implements
        KeyboardView.OnKeyboardActionListener,
        SpellCheckerSession.SpellCheckerSessionListener,
        DictionaryLoadCompleted
{
    private static final String TAG = SoftKeyboard.class.getCanonicalName();
    /**
     * Set from outside through setIsIMPickerShowFromSettings. onCreate reads it once and clears
     * it. When it was true, onCreate opens the preference activity and shows a thank-you toast.
     */
    public static boolean isIMPickerShowFromSettings = false;
    static final boolean PROCESS_HARD_KEYS = true;
    /**
     * Character code of the space key. onKey compares separators against it to decide whether
     * space should commit the first suggestion instead of a plain space.
     */
    static int SPACE_KEY = 32;
    /**
     * Set by onStartInput from the editor's input class and read by onStartInputView, which then
     * keeps the general symbols keyboard and skips creating a candidates view. Being static, it
     * keeps its value until the next onStartInput.
     */
    static boolean IS_INPUT_TYPE_PHONE_OR_DATETIME_OR_NUMBER = false;
    /**
     * Mirrors a counter kept in shared settings. onKey reloads the stored string before each
     * increment, so the stored value and not this field carries the count between sessions.
     */
    private static int mNumbOfSettingScreenOpened = 0;
    /**
     * Set to the service itself in onCreate. All the SharedPreferencesUtils reads and writes in
     * this class go through it, so they depend on onCreate having run.
     */
    Context mContext;
    final static String EMPTY_STRING = "";

    //Booleans
    static boolean mDefaultKeyboardAmh = true;
    /**
     * When true, letters typed on the English keyboard are transliterated through
     * handleGeezCharacter instead of committed as typed. getCurrentKeyboard and setKeyboardLayout
     * set it from the stored layout, the Geez layout key toggles it, and opening a family keyboard
     * or a numeric field clears it.
     */
    public static boolean mIsModeGeezFromEng = false;
    /**
     * True only for text editors that request auto-completion while the input method is
     * fullscreen. While it is true, onDisplayCompletions shows the editor's own completions and
     * updateCandidates leaves the strip alone.
     */
    private boolean mCompletionOn;
    /**
     * onStartInput turns it on for text fields and off for passwords, email, URI, filter and
     * auto-complete fields, and handleSpace turns it back on. It gates hardware key translation
     * and whether letters on non-Amharic keyboards are appended to the composing buffers.
     */
    private boolean mPredictionOn;
    /**
     * Caps lock for the English keyboard. checkToggleCapsLock flips it on a quick double shift
     * tap, and handleShift then sets it from its press counter.
     */
    private boolean mCapsLock;
    /**
     * Reloaded from preferences on every onStartInputView. When true, a space with suggestions
     * present commits suggestion 0 rather than a bare space.
     */
    static boolean mSpaceForAutoCompleteSuggestions;


    /**
     * Modifier state for hardware keys, kept across key down and key up events through
     * MetaKeyKeyListener so that translateKeyDown can resolve shifted or Alt characters.
     */
    private long mMetaState;
    /**
     * Milliseconds of the last shift press. After a double tap toggles caps lock it is set to 0,
     * so that a third quick press starts a new pair.
     */
    private long mLastShiftTime;
    /**
     * Display width recorded when the keyboards were last rebuilt. onInitializeInterface compares
     * against it to avoid rebuilding every keyboard on each call.
     */
    private int mLastDisplayWidth;
    /**
     * Characters from the word_separators resource. isWordSeparator looks each key code up here,
     * and onKey sends every key that matches down the separator path.
     */
    private String mWordSeparators;

    //Objects
    private final StringBuilder mComposing = new StringBuilder();
    /**
     * Counts shift presses on the English keyboard toward a lock. When it is 2, commitTypedKey
     * keeps shift on after a letter. It returns to 0 when a one-shot shift is used up or when the
     * lock is released.
     */
    int mLockAtTwoCounter = 0;
    /**
     * The word used for suggestion lookups, kept separately from mComposing. Handlers append to
     * it. mapToGeez reads its last character to form two-character keys and empties it after each
     * mapping. handleBackspace refills it from the text before the cursor once it is empty.
     */
    private final StringBuilder mComposingSuggestion = new StringBuilder();
    /**
     * Suggestions shown in the strip. The word database, the spell checker callbacks and the
     * Suggest and Predict tasks fill it, and pickSuggestionManually reads it by index. Predict
     * swaps in a whole new list from its worker method, and pickSuggestionManually also replaces
     * it.
     */
    ArrayList<String> mSuggestions = new ArrayList<>();
    /**
     * Result of the last database prefix lookup. updateCandidates empties it after each update,
     * once its words have been copied into mSuggestions.
     */
    List<WordItem> wordsStartWithList = null;

    /**
     * The layout picker dialog. Its item listener applies the chosen layout and then dismisses it
     * through this field.
     */
    AlertDialog mAlertDialog;
    /**
     * English spell checker session. It stays null when no spell checker service resolves, and
     * getSuggestionsForWord then returns at once.
     */
    SpellCheckerSession mSpellCheckerSession;
    InputMethodManager mInputMethodManager;
    /**
     * Editor completions last passed to onDisplayCompletions. onStartInput clears it for every new
     * field.
     */
    private CompletionInfo[] mCompletions;
    /**
     * Replaced by onCreateCandidatesView, which onStartInputView calls for every non-numeric
     * field. setSuggestions skips it while it is null.
     */
    private CandidateView mCandidateView;
    /**
     * Replaced on every onStartInputView by a freshly inflated themed view. Many handlers
     * dereference it without a null check, so they rely on a view having been created.
     */
    private AmharicKeyboardView mInputView;

    /**
     * Five emoji pages. The emoji keys open them directly, and swipes cycle through them together
     * with the three English keyboards. Neither path updates mCurrentKeyboard.
     */
    private AmharicKeyboard mEmojiKeyboarda1;
    private AmharicKeyboard mEmojiKeyboardb1;
    private AmharicKeyboard mEmojiKeyboardc1;
    private AmharicKeyboard mEmojiKeyboardd1;
    private AmharicKeyboard mEmojiKeyboarde1;
    /**
     * The keyboard this class treats as selected. It can differ from mInputView's keyboard: emoji
     * keys and swipes change only the view. Some branches test this field and others test the
     * view's keyboard.
     */
    private AmharicKeyboard mCurrentKeyboard;

    /**
     * Created anew by initPrediction on every onStartInputView and filled by a PredictionLoad
     * task. Predict reads it from its background method.
     */
    public BiGram mBiGram;
    /**
     * Replaced by each Predict run with a raw map from candidate next words to their bigram
     * frequencies.
     */
    public HashMap mFreqDict;

    /**
     * Word database created in onCreate. GetHaHuAmharicDbTask prepares it, and
     * updateSuggestionsList queries it by prefix.
     */
    HaHuDatabaseHandler hahuDbHandler;


    //defining all the keyboard layouts
    private AmharicKeyboard mHaHuKeyboardAmh;

    /**
     * The two Amharic layouts. Every assignment to mHaHuKeyboardAmh picks one of these two, and
     * layout changes work by repointing that field.
     */
    private AmharicKeyboard mHaHuKeyboardAmhLayout_ነተበ;
    private AmharicKeyboard mHaHuKeyboardAmhLayout_ሀለሐ;

    /**
     * Shifted and symbol variants. handleShift and the Amharic number key swap between these as
     * separate keyboard objects instead of toggling a shift flag.
     */
    private AmharicKeyboard mHaHuKeyboardAmhShifted;
    private AmharicKeyboard mHaHuKeyboardAmhSymbols;
    private AmharicKeyboard mHaHuKeyboardAmhSymbolsShifted;
    private AmharicKeyboard mHaHuKeyboardEng;
    private AmharicKeyboard mHaHuKeyboardEngSymbols;
    private AmharicKeyboard mHaHuKeyboardEngSymbolsShifted;
    private AmharicKeyboard mHaHuKeyboardSymbols;
    /**
     * Set on the view in onStartInputView just before the real keyboard replaces it.
     */
    private AmharicKeyboard mKeyboardPopup;

    /**
     * One keyboard per character family. The matching PRIMARY_CODE key in onKey opens it, and
     * handleCharacter leaves it again after a character is typed.
     */
    private AmharicKeyboard mKeyFamily_ሀ;
    private AmharicKeyboard mKeyFamily_ለ;
    private AmharicKeyboard mKeyFamily_ሐ;
    private AmharicKeyboard mKeyFamily_መ;
    private AmharicKeyboard mKeyFamily_ሠ;
    private AmharicKeyboard mKeyFamily_ረ;
    private AmharicKeyboard mKeyFamily_ሰ;
    private AmharicKeyboard mKeyFamily_ሸ;
    private AmharicKeyboard mKeyFamily_ቀ;
    private AmharicKeyboard mKeyFamily_ቐ;
    private AmharicKeyboard mKeyFamily_በ;
    private AmharicKeyboard mKeyFamily_ቨ;
    private AmharicKeyboard mKeyFamily_ተ;
    private AmharicKeyboard mKeyFamily_ቸ;
    private AmharicKeyboard mKeyFamily_ኀ;
    private AmharicKeyboard mKeyFamily_ነ;
    private AmharicKeyboard mKeyFamily_ኘ;
    private AmharicKeyboard mKeyFamily_አ;
    private AmharicKeyboard mKeyFamily_ከ;
    private AmharicKeyboard mKeyFamily_ኸ;
    private AmharicKeyboard mKeyFamily_ወ;
    private AmharicKeyboard mKeyFamily_ዐ;
    private AmharicKeyboard mKeyFamily_ዘ;
    private AmharicKeyboard mKeyFamily_የ;
    private AmharicKeyboard mKeyFamily_ደ;
    private AmharicKeyboard mKeyFamily_ጀ;
    private AmharicKeyboard mKeyFamily_ገ;
    private AmharicKeyboard mKeyFamily_ጠ;
    private AmharicKeyboard mKeyFamily_ጨ;
    private AmharicKeyboard mKeyFamily_ጰ;
    private AmharicKeyboard mKeyFamily_ፀ;
    private AmharicKeyboard mKeyFamily_ፈ;
    private AmharicKeyboard mKeyFamily_ፐ;

    /**
     * Last code that reached the plain-character branch of onKey.
     */
    int selectedPrimaryCode;
    /**
     * Code of the last family keyboard opened. handleCharacter matches it against the shown family
     * keyboard, and onKey derives a sample character for the suggestion lookup from it.
     */
    int selectedSwitchPrimaryCode;
    /**
     * Theme number read from preferences as a string. Both onCreateInputView and
     * onCreateCandidatesView switch on it, using values 0 to 9.
     */
    int mKeyboardTheme = 0;
    private final StringBuilder mTranslateComposing = new StringBuilder();
    LayoutInflater mLayoutInflater = null;
    View mDuTriggerAdLayout = null;
    LinearLayout mDuTriggerAdContainer = null;
    ArrayList<String> mResults = null;
    //To handle switching between characters
    boolean isSwitched = false;





    //Keyboard layout type
    int mkeyboardLayoutIndex = 0;



    // flag that helps activate the preference section
    public static boolean isIMPickerShowFromSettings(){
        return  isIMPickerShowFromSettings;
    }
    public static void setIsIMPickerShowFromSettings(boolean show){
        isIMPickerShowFromSettings =show;
    }

    /**
     * Main initialization of the input method component.  Be sure to call to
     * super class.
     */

    //This method initiate the database access and also register spellchecker service
    @Override public void onCreate() {
        super.onCreate();
        // Must be set before initSpellCheckerSession and any preference access, since those use
        // mContext.
        mContext  = this;
        mInputMethodManager = (InputMethodManager) getSystemService (INPUT_METHOD_SERVICE);
        // This service is the spell checker listener, so results arrive in onGetSuggestions and
        // onGetSentenceSuggestions. When no spell checker service exists, no session is made.
        initSpellCheckerSession(this);
        mWordSeparators = getResources().getString(R.string.word_separators);

        // The flag is consumed here, so each request opens the preference screen once. A service
        // has no task of its own, so FLAG_ACTIVITY_NEW_TASK is required, and CLEAR_TASK clears
        // whatever task the activity would join.
        if( isIMPickerShowFromSettings()){
            isIMPickerShowFromSettings = false;
            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.setComponent(new ComponentName("hahu.amharic.keyboard","hahu.amharic.keyboard.KeyboardPreferenceActivity"));

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // The settings key in onKey starts the same activity with this extra set to false.
            intent.putExtra("Keyboard_Configured_ShowAd", true);
            startActivity(intent);
            Toast.makeText(SoftKeyboard.this, getString(R.string.thank_you), Toast.LENGTH_SHORT).show();
        }

        // The handler is created here, and GetHaHuAmharicDbTask then runs createDataBase through
        // it.
        hahuDbHandler = new HaHuDatabaseHandler(getApplicationContext());
        new GetHaHuAmharicDbTask().execute();

        // Fills the Latin-to-Geez map that mapToGeez and sendKey query, so it has to run before
        // any Geez-mode typing.
        GeezFromEnglish.initGeezFidelMap();
    }

    /**
     * Reads R.xml.dictionary and returns, in document order, the raw resource id named by the name
     * attribute of each part element.
     */
    public static int[] getDictionary(Resources res) {
        String packageName = SoftKeyboard.class.getPackage().getName();
        XmlResourceParser xrp = res.getXml(R.xml.dictionary);
        ArrayList<Integer> dictionaries = new ArrayList<Integer>();

        try {
            int current = xrp.getEventType();
            while (current != XmlResourceParser.END_DOCUMENT) {
                if (current == XmlResourceParser.START_TAG) {
                    String tag = xrp.getName();
                    if (tag != null) {
                        if (tag.equals("part")) {
                            String dicFile = xrp.getAttributeValue(null, "name");

                            // getIdentifier returns 0 when no raw resource has that name, and that
                            // 0 is still added to the result.
                            int dictionaryResId = res.getIdentifier(dicFile, "raw", packageName);
                            dictionaries.add(dictionaryResId);
                        }
                    }
                }
                xrp.next();
                current = xrp.getEventType();
            }
        }
        catch (XmlPullParserException e) {
            // A parse or read error only logs. The parser is still closed below, and the ids
            // gathered before the error are returned.
            Log.e(TAG, "Dictionary XML parsing failure");
        }
        catch (IOException e) {
            Log.e(TAG, "Dictionary XML IOException");
        }
        xrp.close();

        // Copies the boxed ids into a plain int array of the same length and order. An empty or
        // unreadable file gives a zero-length array.
        int[] dics = new int[dictionaries.size()];

        for (int i = 0; i < dics.length; i++) {
            dics[i] = dictionaries.get(i).intValue();
        }

        return dics;
    }

    /**
     * This is the main point where we do our initialization of the input method
     * to begin operating on an application.  At this point we have been
     * bound to the client, and are now receiving all of the detailed information
     * about the target of our edits.
     */
        @Override public void onInitializeInterface() {
        // On the first call mHaHuKeyboardAmh is null, so every keyboard is built. Later calls
        // rebuild only when getMaxWidth differs from the recorded width, which is stored only
        // inside this check.
        if (mHaHuKeyboardAmh != null) {
            int displayWidth = getMaxWidth();
            if (displayWidth == mLastDisplayWidth) return;
            mLastDisplayWidth = displayWidth;
        }

        // Create Keyboard Layout Objects
        mHaHuKeyboardAmhLayout_ነተበ=           new AmharicKeyboard(this, R.xml.amharic_keyboard_netebe);
        mHaHuKeyboardAmhLayout_ሀለሐ=            new AmharicKeyboard(this,  R.xml.amharic_keyboard_haleha);

        //we set the default layout Netebe
        mHaHuKeyboardAmh = mHaHuKeyboardAmhLayout_ነተበ;
        
        mHaHuKeyboardAmhShifted =              new AmharicKeyboard(this, R.xml.amharic_keyboard_shift);
        mHaHuKeyboardAmhSymbols =              new AmharicKeyboard(this, R.xml.amharic_keyboard_symbols);
        mHaHuKeyboardAmhSymbolsShifted =       new AmharicKeyboard(this, R.xml.amharic_keyboard_symbols_shift);
        mHaHuKeyboardEng =                     new AmharicKeyboard(this, R.xml.english_keyboard);
        mHaHuKeyboardEngSymbols =              new AmharicKeyboard(this, R.xml.english_keyboard_symbols);
        mHaHuKeyboardEngSymbolsShifted =       new AmharicKeyboard(this, R.xml.english_keyboard_symbols_shift);
        mHaHuKeyboardSymbols =                 new AmharicKeyboard(this, R.xml.keyboard_symbols);
        mKeyboardPopup =                       new AmharicKeyboard(this, R.xml.popup_he);

        // Every family keyboard has to be built here. onKey passes the chosen one straight to
        // setKeyboard and setShifted, which would fail on a null.
        mKeyFamily_ሀ =                         new AmharicKeyboard(this, R.xml.amh_key_family_ha);
        mKeyFamily_ለ =                         new AmharicKeyboard(this, R.xml.amh_key_family_l);
        mKeyFamily_ሐ =                         new AmharicKeyboard(this, R.xml.amh_key_family_negusu_ha);
        mKeyFamily_መ =                         new AmharicKeyboard(this, R.xml.amh_key_family_me);
        mKeyFamily_ሠ =                         new AmharicKeyboard(this, R.xml.amh_key_family_se);
        mKeyFamily_ረ =                         new AmharicKeyboard(this, R.xml.amh_key_family_re);
        mKeyFamily_ሰ =                         new AmharicKeyboard(this, R.xml.amh_key_family_negusu_se);
        mKeyFamily_ሸ =                         new AmharicKeyboard(this, R.xml.amh_key_family_she);
        mKeyFamily_ቀ =                         new AmharicKeyboard(this, R.xml.amh_key_family_qe);
        mKeyFamily_ቐ =                         new AmharicKeyboard(this, R.xml.amh_key_family_qye);
        mKeyFamily_በ =                         new AmharicKeyboard(this, R.xml.amh_key_family_be);
        mKeyFamily_ቨ =                         new AmharicKeyboard(this, R.xml.amh_key_family_ve);
        mKeyFamily_ተ =                         new AmharicKeyboard(this, R.xml.amh_key_family_te);
        mKeyFamily_ቸ =                         new AmharicKeyboard(this, R.xml.amh_key_family_che);
        mKeyFamily_ኀ =                         new AmharicKeyboard(this, R.xml.amh_key_family_hye);
        mKeyFamily_ነ =                         new AmharicKeyboard(this, R.xml.amh_key_family_ne);
        mKeyFamily_ኘ =                         new AmharicKeyboard(this, R.xml.amh_key_family_nge);
        mKeyFamily_አ =                         new AmharicKeyboard(this, R.xml.amh_key_family_a);
        mKeyFamily_ከ =                         new AmharicKeyboard(this, R.xml.amh_key_family_ke);
        mKeyFamily_ኸ =                         new AmharicKeyboard(this, R.xml.amh_key_family_xe);
        mKeyFamily_ወ =                         new AmharicKeyboard(this, R.xml.amh_key_family_we);
        mKeyFamily_ዐ =                         new AmharicKeyboard(this, R.xml.amh_key_family_aa);
        mKeyFamily_ዘ =                         new AmharicKeyboard(this, R.xml.amh_key_family_ze);
        mKeyFamily_የ =                         new AmharicKeyboard(this, R.xml.amh_key_family_y);
        mKeyFamily_ደ =                         new AmharicKeyboard(this, R.xml.amh_key_family_de);
        mKeyFamily_ጀ =                         new AmharicKeyboard(this, R.xml.amh_key_family_je);
        mKeyFamily_ገ =                         new AmharicKeyboard(this, R.xml.amh_key_family_ge);
        mKeyFamily_ጠ =                         new AmharicKeyboard(this, R.xml.amh_key_family_tea);
        mKeyFamily_ጨ =                         new AmharicKeyboard(this, R.xml.amh_key_family_ce);
        mKeyFamily_ጰ =                         new AmharicKeyboard(this, R.xml.amh_key_family_tse);
        mKeyFamily_ፀ =                         new AmharicKeyboard(this, R.xml.amh_key_family_tsse);
        mKeyFamily_ፈ =                         new AmharicKeyboard(this, R.xml.amh_key_family_fe);
        mKeyFamily_ፐ =                         new AmharicKeyboard(this, R.xml.amh_key_family_pe);

        mEmojiKeyboarda1 =                     new AmharicKeyboard(this, R.xml.emoji_a1);
        mEmojiKeyboardb1 =                     new AmharicKeyboard(this, R.xml.emoji_b1);
        mEmojiKeyboardc1 =                     new AmharicKeyboard(this, R.xml.emoji_c1);
        mEmojiKeyboardd1 =                     new AmharicKeyboard(this, R.xml.emoji_d1);
        mEmojiKeyboarde1 =                     new AmharicKeyboard(this, R.xml.emoji_e1);
    }

    /**
     * Called by the framework when your view for creating input needs to
     * be generated.  This will be called the first time your input method
     * is displayed, and every time it needs to be re-created such as due to
     * a configuration change.
     */
    @Override
    public View onCreateInputView() {
        //This is the main view that the keyboard view a view can be changed from settings
        //hence it initiate once onStartInputView is called.

        //Themes 0-9 can be chosen from the settings, 0 is the default theme
        mKeyboardTheme =  Integer.valueOf(SharedPreferencesUtils.readSharedSetting(mContext, "pref_keyboard_theme", "0"));
        Log.e("THEME", Integer.toString(mKeyboardTheme));
        // There is no default branch, so a theme value outside 0 to 9 leaves mInputView as it was
        // before this call.
        switch (mKeyboardTheme){
            case 1: // Black Theme
                mInputView = (AmharicKeyboardView) getLayoutInflater().inflate(R.layout.input_theme_black, null);
                break;
            case 2: // Red Theme
                mInputView = (AmharicKeyboardView) getLayoutInflater().inflate(R.layout.input_theme_red, null);
                break;
            case 3: // Green theme
                mInputView = (AmharicKeyboardView) getLayoutInflater().inflate(R.layout.input_theme_green, null);
                break;
            case 4: // Indigo theme
                mInputView = (AmharicKeyboardView) getLayoutInflater().inflate(R.layout.input_theme_indigo, null);
                break;
            case 5: // Grey Them
                mInputView = (AmharicKeyboardView) getLayoutInflater().inflate(R.layout.input_theme_grey, null);
                break;
            case 6: // Pink Theme
                mInputView = (AmharicKeyboardView) getLayoutInflater().inflate(R.layout.input_theme_pink, null);
                break;
            case 7: // Blue Theme
                mInputView = (AmharicKeyboardView) getLayoutInflater().inflate(R.layout.input_theme_blue, null);
                break;
            case 8: // Dark Grey Them
                mInputView = (AmharicKeyboardView) getLayoutInflater().inflate(R.layout.input_theme_dark_grey, null);
                break;
            case 9: // Dark Green Them
                mInputView = (AmharicKeyboardView) getLayoutInflater().inflate(R.layout.input_theme_dark_green, null);
                break;
            case 0: // Default Theme
                mInputView = (AmharicKeyboardView) getLayoutInflater().inflate(R.layout.input_theme_default, null);
                break;
        }

        // Every soft key reaches onKey through this listener. getCurrentKeyboard also resets
        // mCurrentKeyboard and mIsModeGeezFromEng from the stored layout as a side effect.
        mInputView.setOnKeyboardActionListener(this);
        mInputView.setKeyboard(getCurrentKeyboard());
        //Keyboard layouts that can be cycled through or picked from a list.
        List<KeyboardLayout> allKeyboardLayouts = new ArrayList<KeyboardLayout>();
        // The codes are the cases that setKeyboardLayout switches on. The list position is what
        // the stored "pref_layout_types" value maps to.
        allKeyboardLayouts.add(new KeyboardLayout(getString(R.string.layout_type_netebe_summary),  getImg(R.drawable.sys_layout_switch_netebe), AppConfig.KEYCODE_KEYBOARD_LAYOUT_ነተበ));
        allKeyboardLayouts.add(new KeyboardLayout(getString(R.string.layout_type_haleha_summary),  getImg(R.drawable.sys_layout_switch_haleha), AppConfig.KEYCODE_KEYBOARD_LAYOUT_ሀለሐ));
        allKeyboardLayouts.add(new KeyboardLayout(getString(R.string.layout_type_eng_amh_summary),  getImg(R.drawable.ic_trans_eng_amh), AppConfig.KEYCODE_KEYBOARD_LAYOUT_GEEZ_FROM_ENG));
        allKeyboardLayouts.add(new KeyboardLayout(getString(R.string.layout_type_eng_summary),  getImg(R.drawable.sym_keyboard_english), AppConfig.KEYCODE_KEYBOARD_LAYOUT_QWERTY));

        // The stored string maps to a list position. An unknown value keeps the index from its
        // last use, which starts at 0 (Netebe).
        String layoutType = SharedPreferencesUtils.readSharedSetting(mContext, "pref_layout_types", "1");

        switch (layoutType) {
            // Netebe
            case "1":
                mkeyboardLayoutIndex = 0;
                break;
            // Haleha
            case "2":
                mkeyboardLayoutIndex = 1;
                break;
            // Geez from English
            case "3":
                mkeyboardLayoutIndex = 2;
                break;
            // English
            case "4":
                mkeyboardLayoutIndex = 3;
                break;
        }

        KeyboardLayout selectedKeyboardLayout =
                allKeyboardLayouts.get(mkeyboardLayoutIndex);

        // The keyboard just set is passed as the current one, so when it already matches the
        // stored layout no preference is written and the view is only set again. Example: stored
        // "2" gives index 1 and the Haleha code, getCurrentKeyboard already showed Haleha, so the
        // comparison fails and only setKeyboard runs.
        setKeyboardLayout(selectedKeyboardLayout.getCode(), mInputView.getKeyboard());
        return mInputView;
    }

    /**
     * Called by the framework when your view for showing candidates needs to
     * be generated, like {@link #onCreateInputView}.
     */
    @Override public View onCreateCandidatesView() {
        // Kept in a field, and the candidate view is recreated with the current theme each time
        // the framework or onStartInputView asks for it.
        mLayoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCandidateView = new CandidateView(this);
        mKeyboardTheme = Integer.valueOf(SharedPreferencesUtils.readSharedSetting(mContext, "pref_keyboard_theme", "0"));
        // Themes 0 and 1 share a black strip. An unrecognised value leaves the CandidateView with
        // its own default colours.
        switch (mKeyboardTheme){
            case 0: // Default Theme
            case 1: // Black Theme
                mCandidateView.setBackgroundColor(Color.BLACK);
                mCandidateView.setRecommendedColor(getResources().getColor(R.color.candidate_recommended_color));
                break;
            case 2: // Red Theme
                mCandidateView.setBackgroundColor(getResources().getColor(R.color.candidate_view_red));
                mCandidateView.setRecommendedColor(Color.BLACK);
                break;
            case 3: // Green theme
                mCandidateView.setBackgroundColor(getResources().getColor(R.color.candidate_view_green));
                mCandidateView.setRecommendedColor(Color.BLACK);
                break;
            case 4: // Indigo theme
                mCandidateView.setBackgroundColor(getResources().getColor(R.color.candidate_view_indigo));
                mCandidateView.setRecommendedColor(Color.BLACK);
                break;
            case 5: // Grey Them
                mCandidateView.setBackgroundColor(getResources().getColor(R.color.candidate_view_grey));
                mCandidateView.setRecommendedColor(getResources().getColor(R.color.candidate_recommended_color));
                break;
            case 6: // Pink Theme
                mCandidateView.setBackgroundColor(getResources().getColor(R.color.candidate_view_pink));
                mCandidateView.setRecommendedColor(Color.BLACK);
                break;
            case 7: // Blue Theme
                mCandidateView.setBackgroundColor(getResources().getColor(R.color.candidate_view_blue));
                mCandidateView.setRecommendedColor(Color.BLACK);
                break;
            case 8: // Dark Grey Theme
                mCandidateView.setBackgroundColor(getResources().getColor(R.color.candidate_view_dark_grey));
                mCandidateView.setRecommendedColor(getResources().getColor(R.color.candidate_recommended_color));
                break;
            case 9: // Dark Green Theme
                mCandidateView.setBackgroundColor(getResources().getColor(R.color.candidate_view_dark_green));
                mCandidateView.setRecommendedColor(getResources().getColor(R.color.candidate_recommended_color));
                break;
            default:
                break;
        }
        mCandidateView.setService(this);
        return mCandidateView;
    }

    /**
     * This is the main point where we do our initialization of the input method
     * to begin operating on a new field.  At this point we have been
     * bound to the client, and are now receiving all of the detailed information
     * about the target of our edits.
     */
    @Override public void onStartInput(EditorInfo attribute, boolean restarting) {
        super.onStartInput(attribute, restarting);
        // On Android 12 (S) and later, the candidates view is shown for any editor whose input
        // type is not TYPE_NULL, and the input method hides itself otherwise. Any exception here
        // is only logged.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
            try {
                if (attribute.inputType != InputType.TYPE_NULL) {
                    setCandidatesViewShown(true);

                } else {
                    requestHideSelf(0);
                }
            } catch (Exception e) {
                Log.e("InputMethodService", "Error handling input mode: ", e);
            }
        }

        // Reset our state.  We want to do this even if restarting, because
        // the underlying state of the text editor could have changed in any way.
        mComposing.setLength(0);
        // Both buffers are cleared even on restart. The editor's text may have changed, so
        // updateCandidates then clears the strip, since no word is being built.
        mComposingSuggestion.setLength(0);
        updateCandidates();

        // Meta state survives a restart of the same editor but is reset for a new one.
        if (!restarting) {
            // Clear shift states.
            mMetaState = 0;
        }
        // Prediction and completion start off and are re-enabled only in the text case below.
        mPredictionOn = false;
        mCompletionOn = false;
        mCompletions = null;
        // The input class picks the keyboard. Phone, date/time and number fields get the general
        // symbols keyboard. Text and every other class get the current Amharic layout, which
        // onStartInputView may still replace with the stored layout.
        int inputClass = attribute.inputType&InputType.TYPE_MASK_CLASS;
        switch (inputClass){
            case InputType.TYPE_CLASS_PHONE:
            case InputType.TYPE_CLASS_DATETIME:
            case InputType.TYPE_CLASS_NUMBER:
                mCurrentKeyboard = mHaHuKeyboardSymbols;
                IS_INPUT_TYPE_PHONE_OR_DATETIME_OR_NUMBER = true;
                break;
            case InputType.TYPE_CLASS_TEXT:
                mCurrentKeyboard = mHaHuKeyboardAmh;
                //We now look for a few special variations of text that will
                //modify our behavior.
                mPredictionOn = true;
                IS_INPUT_TYPE_PHONE_OR_DATETIME_OR_NUMBER = false;

                // Password, visible password, email, URI and filter fields turn prediction off, so
                // typed text in them is not fed to the composing buffers or any lookup.
                int variation = attribute.inputType &  InputType.TYPE_MASK_VARIATION;
                if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD){
                    mPredictionOn = false;
                }
                if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS || variation == InputType.TYPE_TEXT_VARIATION_URI|| variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
                    mPredictionOn = false;
                }
                //If the editor does its own auto-completion, don't do prediction.
                if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
                    mPredictionOn = false;
                    // mCompletionOn follows fullscreen mode. Outside fullscreen such fields get
                    // neither prediction nor completions.
                    mCompletionOn = isFullscreenMode();
                }
                // updateShiftKeyState acts only when a view exists showing the plain Amharic or
                // English keyboard. Before the first view is created it does nothing.
                updateShiftKeyState(attribute);
                break;
            default:
                mCurrentKeyboard = mHaHuKeyboardAmh;
                IS_INPUT_TYPE_PHONE_OR_DATETIME_OR_NUMBER = false;
                updateShiftKeyState(attribute);
        }

        //apply the selected keyboard to the input view.
        mCurrentKeyboard.setImeOptions(getResources(), attribute.imeOptions);



    }



    @Override
    public void onFinishInput() {
        super.onFinishInput();

        // Clear current composing text and candidates.
        mComposing.setLength(0);
        mComposingSuggestion.setLength(0);
        updateCandidates();

        // We only hide the candidates window when finishing input on
        // a particular editor, to avoid popping the underlying application
        // up and down if the user is entering text into the bottom of
        // its window.
        setCandidatesViewShown(false);

        // At here, reload current IME.
        String layoutType = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getString("pref_layout_types", "1");
        switch (layoutType) {
            // Netebe
            case "1":
                mIsModeGeezFromEng = false;
                mHaHuKeyboardAmh = mHaHuKeyboardAmhLayout_ነተበ;
                mCurrentKeyboard  = mHaHuKeyboardAmh ;
                break;
            // Haleha
            case "2":
                mIsModeGeezFromEng = false;
                mHaHuKeyboardAmh = mHaHuKeyboardAmhLayout_ሀለሐ;
                mCurrentKeyboard  = mHaHuKeyboardAmh ;
                break;
            // English
            case "4":
                mIsModeGeezFromEng = false;
                mCurrentKeyboard  = mHaHuKeyboardEng ;
                break;
        }
        // onFinishInput can run before any input view exists, hence the null check.
        if (mInputView != null) {
                mInputView.closing();

        }
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        // Apply the selected keyboard to the input view.
        setInputView(onCreateInputView());
        // Numeric fields keep the symbols keyboard and get no new candidates view. Geez mode is
        // cleared because onKey would otherwise send the symbols keyboard's keys through
        // handleGeezCharacter.
        if (IS_INPUT_TYPE_PHONE_OR_DATETIME_OR_NUMBER){
            mIsModeGeezFromEng = false;
            mCurrentKeyboard = mHaHuKeyboardSymbols;
        }
        else{
            setCandidatesView(onCreateCandidatesView());
        }
        mInputView.setKeyboard(mKeyboardPopup);
        // For non-numeric fields getCurrentKeyboard runs again, so the stored layout overrides the
        // keyboard that onStartInput chose.
        mInputView.setKeyboard(IS_INPUT_TYPE_PHONE_OR_DATETIME_OR_NUMBER ? mCurrentKeyboard : getCurrentKeyboard());
        mInputView.closing();
        // Read whether auto-select suggestions is enabled.
        mSpaceForAutoCompleteSuggestions = PreferenceManager
                .getDefaultSharedPreferences(mContext)
                .getBoolean("pref_key_auto_select_suggestions", false);
        // Both loaders start background tasks on every input view start. initPrediction replaces
        // mBiGram with a new instance that is not yet loaded, and both swallow any exception
        // raised while starting.
        initPrediction();
        initSuggestion();
    }

    private void initSuggestion() {
        try {
            new LoadDictionary(SoftKeyboard.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            // The flag is set as soon as the task is queued, not when loading finishes.
            // onDictionaryLoadComplete sets it again.
            Suggestion.IsDictLoad = true;
        } catch (Exception e) {
            //Do nothing.
        }
    }

    private void initPrediction() {
        try {
            mBiGram = new BiGram(getApplicationContext());
            new PredictionLoad(getApplicationContext(), mBiGram).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            //Do nothing
        }
    }


    /**
     * Deal with the editor reporting movement of its cursor.
     */
    @Override public void onUpdateSelection(int oldSelStart, int oldSelEnd,
                                            int newSelStart, int newSelEnd,
                                            int candidatesStart, int candidatesEnd) {

        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);

        // If the current selection in the text view changes, we should
        // clear whatever candidate text we have.
        if (mComposing.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {
            // Moving the cursor anywhere other than the end of the composing span drops the
            // composing state. The buffer empties and the editor keeps the text as ordinary
            // committed text. Example: the span ends at 5 and the user taps at 2, so 2 differs
            // from 5 and composing is finished.
            mComposing.setLength(0);
            final InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.finishComposingText();
            }
        }
    }

    /**
     * This tells us about completions that the editor has determined based
     * on the current text in it.  We want to use this in fullscreen mode
     * to show the completions ourself, since the editor can not be seen
     * in that situation.
     */
    @Override public void onDisplayCompletions(CompletionInfo[] completions) {
        if (mCompletionOn) {
            mCompletions = completions;
            // A null array clears the strip. Null entries inside the array are skipped rather than
            // shown.
            if (completions == null) {
                setSuggestions(null, false, false);
                return;
            }
            List<String> stringList = new ArrayList<String>();
            for (int i=0; i<completions.length; i++) {
                CompletionInfo ci = completions[i];
                if (ci != null) stringList.add(ci.getText().toString());
            }
            setSuggestions(stringList, true, true);
        }
    }

    private boolean translateKeyDown(int keyCode, KeyEvent event) {
        // Feeds the hardware key into the tracked meta state, reads the character produced under
        // that state, then lets adjustMetaAfterKeypress release one-shot modifiers.
        mMetaState = MetaKeyKeyListener.handleKeyDown(mMetaState,
                keyCode, event);
        int c = event.getUnicodeChar(MetaKeyKeyListener.getMetaState(mMetaState));
        mMetaState = MetaKeyKeyListener.adjustMetaAfterKeypress(mMetaState);
        InputConnection ic = getCurrentInputConnection();
        // Non-printing keys produce 0. Returning false for them, or when there is no connection,
        // lets onKeyDown pass the event to the default handling.
        if (c == 0 || ic == null) {
            return false;
        }

        // A dead key reports its accent with the COMBINING_ACCENT bit set, and masking it off
        // leaves the accent character itself.
        if ((c & KeyCharacterMap.COMBINING_ACCENT) != 0) {
            c = c & KeyCharacterMap.COMBINING_ACCENT_MASK;
        }

        // When the last composing character and this one combine through getDeadChar, the pair is
        // replaced by the combined character. Example: composing ends with an accent and the next
        // key is a letter, so a non-zero result replaces that accent.
        if (mComposing.length() > 0) {
            char accent = mComposing.charAt(mComposing.length() -1 );
            int composed = KeyEvent.getDeadChar(accent, c);

            if (composed != 0) {
                c = composed;
                mComposing.setLength(mComposing.length()-1);
            }
        }

        // The translated character then takes the same onKey path as a soft key press.
        onKey(c, null);

        return true;
    }

    /**
     * Use this to monitor key events being delivered to the application.
     * We get first crack at them, and can either resume them or let them
     * continue to the app.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DEL:
                // Backspace is taken here only while a suggestion word is being built, so the
                // buffers shrink together. Otherwise the framework deletes normally.
                if (mComposingSuggestion.length() > 0) {
                    onKey(Keyboard.KEYCODE_DELETE, null);
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Returning false hands Enter to the application without any processing here.
                return false;

            case KeyEvent.KEYCODE_BACK:
                // The InputMethodService already takes care of the back
                // key for us, to dismiss the input method if it is shown.
                // However, our keyboard could be showing a pop-up window
                // that back should dismiss, so we first allow it to do that.
                if (event.getRepeatCount() == 0 && mInputView != null) {
                    if (mInputView.handleBack()) {
                        return true;
                    }
                }
                break;

            case KeyEvent.KEYCODE_SPACE:
                // Alt+Space clears the Alt state and sends the key events A, N, D, R, O, I, D,
                // then consumes the key. Plain space falls through to translation.
                if ((event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
                    final InputConnection inputConnection = getCurrentInputConnection();
                    if (inputConnection != null) {
                        inputConnection.clearMetaKeyStates(KeyEvent.META_ALT_ON);
                        this.keyDownUp(KeyEvent.KEYCODE_A);
                        this.keyDownUp(KeyEvent.KEYCODE_N);
                        this.keyDownUp(KeyEvent.KEYCODE_D);
                        this.keyDownUp(KeyEvent.KEYCODE_R);
                        this.keyDownUp(KeyEvent.KEYCODE_O);
                        this.keyDownUp(KeyEvent.KEYCODE_I);
                        this.keyDownUp(KeyEvent.KEYCODE_D);
                        return true;
                    }
                }
                // Otherwise the space key is translated like any other key.
            default:
                // For all other keys, if we want to do transformations on
                // text being entered with a hard keyboard, we need to process
                // it and do the appropriate action.
                if (mPredictionOn && translateKeyDown(keyCode, event)) {
                    return true;
                }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Use this to monitor key events being delivered to the application.
     * We get first crack at them, and can either resume them or let them
     * continue to the app.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        // If we want to do transformations on text being entered with a hard
        // keyboard, we need to process the up events to update the meta key
        // state we are tracking.
        if (mPredictionOn) {
            // Key ups must be tracked as well, or a released modifier would stay active in
            // mMetaState.
            mMetaState = MetaKeyKeyListener.handleKeyUp(mMetaState,
                    keyCode, event);
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Helper function to commit any text being composed in to the editor.
     */
    private void commitTyped(InputConnection inputConnection) {
        // Commits whatever mComposing holds and empties it. It reads mInputView, so callers need a
        // view. The Amharic branch passes mComposing.toString(); the other branch passes the
        // builder.
        Keyboard currentKeyboard = mInputView.getKeyboard();

        if (currentKeyboard == mHaHuKeyboardAmh || currentKeyboard == mHaHuKeyboardAmhShifted ||
                currentKeyboard == mHaHuKeyboardAmhSymbols ||
                currentKeyboard == mHaHuKeyboardAmhSymbolsShifted) {

            if (mComposing.length() > 0) {
                inputConnection.commitText(mComposing.toString(), mComposing.length());
                mComposing.setLength(0);
            }
        }
        else {
            if (mComposing.length() > 0) {
                inputConnection.commitText(mComposing, mComposing.length());
                mComposing.setLength(0);
            }
        }
    }

    /**
     * Helper to update the shift state of our keyboard based on the initial
     * editor state.
     */
    private void updateShiftKeyState(EditorInfo attr) {
        try {
            // Shift is updated only while the plain Amharic or English keyboard is shown. It turns
            // on for caps lock or when the editor's cursor caps mode asks for capitals, such as at
            // a sentence start in a sentence-capitalized field.
            if (attr != null && mInputView != null && (mHaHuKeyboardAmh == mInputView.getKeyboard() || mHaHuKeyboardEng == mInputView.getKeyboard())) {
                int caps = 0;
                EditorInfo ei = getCurrentInputEditorInfo();
                if (ei != null && ei.inputType != InputType.TYPE_NULL) {
                    InputConnection ic = getCurrentInputConnection();
                    if (ic != null){
                        try {
                            caps = ic.getCursorCapsMode(attr.inputType);
                        }
                        catch (Exception e){
                            // An editor error counts as no caps. Any other exception is printed
                            // and leaves shift unchanged.
                            caps = 0;
                        }
                    }
                }
                mInputView.setShifted(mCapsLock || caps != 0);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Helper to determine if a given character code is alphabetic.
     */

    private boolean isAlphabet(int code) {
        // Uses the code point overload, so letters from any script count, not only Latin ones.
        return Character.isLetter(code);
    }

    /**
     * Helper to send a key down / key up pair to the current editor.
     */
    private void keyDownUp(int keyEventCode) {
        // Sends a synthetic down and up pair. Nothing is sent when there is no connection.
        if (getCurrentInputConnection() != null) {
            getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
            getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
        }
    }

    /**
     * Helper to send a character to the editor as raw key events.
     */
    private void sendKey(int keyCode) {
        // Separators arrive here from onKey. Newline becomes an Enter key event, so editors can
        // run their action. '.' and '…' are transliterated in Geez mode. Digits become key events,
        // and anything else is committed as one character.
        switch (keyCode) {

            case '\n':
                keyDownUp(KeyEvent.KEYCODE_ENTER);
                break;

            case '.':
            case '\u2026':
                // In Geez mode these two punctuation marks are looked up in the GeezFromEnglish
                // map and the result is committed directly.
                if (mIsModeGeezFromEng) {
                    String geezText = GeezFromEnglish.get(String.valueOf((char)keyCode));
                    getCurrentInputConnection().commitText(geezText, 1);
                }
                else {
                    if (keyCode >= '0' && keyCode <= '9') {
                        keyDownUp(keyCode - '0' + KeyEvent.KEYCODE_0);
                    } else {
                        InputConnection inputConnection = getCurrentInputConnection();
                        if (inputConnection == null) break;
                        inputConnection.commitText(String.valueOf((char) keyCode), 1);
                    }
                }
                break;

            default:
                // Digits map onto the KEYCODE_0 range. Example: '7' is 55, 55 - 48 = 7, so the
                // event is 7 steps past KEYCODE_0, which is KEYCODE_7.
                if (keyCode >= '0' && keyCode <= '9') {
                    keyDownUp(keyCode - '0' + KeyEvent.KEYCODE_0);
                } else {
                    InputConnection inputConnection = getCurrentInputConnection();
                    if (inputConnection == null) break;
                    inputConnection.commitText(String.valueOf((char) keyCode), 1);
                    // In Geez mode a separator ends the word. Both buffers empty, so the next
                    // letter cannot pair with the last output of the previous word in mapToGeez.
                    if (mIsModeGeezFromEng) {
                        mComposing.setLength(0);
                        mComposingSuggestion.setLength(0);
                    }
                }
                break;
        }
    }

    // Implementation of KeyboardViewListener

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {

        // Separators are tested first, so a code that is in the separator resource never reaches
        // the branches below.
        if (isWordSeparator(primaryCode)) {
            // With auto-select on and suggestions present, space commits suggestion 0 followed by
            // a space through pickSuggestionManually, and no separate space is sent.
            if (mSpaceForAutoCompleteSuggestions && primaryCode == SPACE_KEY) {
                if (mSuggestions != null && mSuggestions.size() > 0) {
                    pickSuggestionManually(0, mPredictionOn);
                } else {
                    handleSpace();
                    sendKey(primaryCode);
                }

            }
            else {
                handleSpace();
                sendKey(primaryCode);
            }
            // Shift state is refreshed after every separator except in Geez mode.
            if (!mIsModeGeezFromEng) {
                updateShiftKeyState(getCurrentInputEditorInfo());
            }
        }
        else if (primaryCode == Keyboard.KEYCODE_DELETE) {
            // handleBackspace changes both buffers, so the strip is rebuilt from what remains.
            handleBackspace();
            updateCandidates();
        }
        else if( primaryCode == Keyboard.KEYCODE_SHIFT) {
            handleShift();
        }
        else if (primaryCode == Keyboard.KEYCODE_CANCEL) {
            handleClose();
        }
        else if (primaryCode == AmharicKeyboardView.KEYCODE_OPTIONS) {
            // This key code is ignored.
        }
        else if (primaryCode == AppConfig.KEYCODE_CHANGE_FROM_AMH_TO_ENG) {
            // Switch from an Amharic keyboard to the English keyboard
            Keyboard currentKeyboard = mInputView.getKeyboard();
            // Acts only from the plain, shifted or unshifted-symbol Amharic keyboards and from any
            // family keyboard. From any other keyboard the key does nothing.
            if (currentKeyboard == mHaHuKeyboardAmh || currentKeyboard == mHaHuKeyboardAmhShifted || currentKeyboard == mHaHuKeyboardAmhSymbols ||
                    currentKeyboard == mKeyFamily_ሀ ||
                    currentKeyboard == mKeyFamily_ለ ||
                    currentKeyboard == mKeyFamily_ሐ ||
                    currentKeyboard == mKeyFamily_መ ||
                    currentKeyboard == mKeyFamily_ሠ ||
                    currentKeyboard == mKeyFamily_ረ ||
                    currentKeyboard == mKeyFamily_ሰ ||
                    currentKeyboard == mKeyFamily_ሸ ||
                    currentKeyboard == mKeyFamily_ቀ ||
                    currentKeyboard == mKeyFamily_ቐ ||
                    currentKeyboard == mKeyFamily_በ ||
                    currentKeyboard == mKeyFamily_ቨ ||
                    currentKeyboard == mKeyFamily_ተ ||
                    currentKeyboard == mKeyFamily_ቸ ||
                    currentKeyboard == mKeyFamily_ኀ ||
                    currentKeyboard == mKeyFamily_ነ ||
                    currentKeyboard == mKeyFamily_ኘ ||
                    currentKeyboard == mKeyFamily_አ ||
                    currentKeyboard == mKeyFamily_ከ ||
                    currentKeyboard == mKeyFamily_ኸ ||
                    currentKeyboard == mKeyFamily_ወ ||
                    currentKeyboard == mKeyFamily_ዐ ||
                    currentKeyboard == mKeyFamily_ዘ ||
                    currentKeyboard == mKeyFamily_የ ||
                    currentKeyboard == mKeyFamily_ደ ||
                    currentKeyboard == mKeyFamily_ጀ ||
                    currentKeyboard == mKeyFamily_ገ ||
                    currentKeyboard == mKeyFamily_ጠ ||
                    currentKeyboard == mKeyFamily_ጨ ||
                    currentKeyboard == mKeyFamily_ጰ ||
                    currentKeyboard == mKeyFamily_ፀ ||
                    currentKeyboard == mKeyFamily_ፈ ||
                    currentKeyboard == mKeyFamily_ፐ) {
                // The switch to English clears Geez mode and shift and is saved as layout "4", so
                // the next field restores English.
                mIsModeGeezFromEng = false;
                mInputView.setKeyboard(mHaHuKeyboardEng);
                mHaHuKeyboardEng.setShifted(false);
                mCurrentKeyboard = mHaHuKeyboardEng;
                SharedPreferencesUtils.saveSharedSetting(mContext, "pref_layout_types", "4");
            }
        }
        else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE && mInputView != null) {
            // The first test matches whichever Amharic layout is active, and the stored preference
            // then picks Netebe or Haleha.
            if (mCurrentKeyboard == mHaHuKeyboardAmh || mCurrentKeyboard == mHaHuKeyboardAmhLayout_ሀለሐ) {
                // Only "1" or "2" change the keyboard here. With "3" or "4" stored, the current
                // Amharic keyboard is shown again unchanged.
                String layoutType = SharedPreferencesUtils.readSharedSetting(mContext, "pref_layout_types", "1");
                switch (layoutType) {
                    // Netebe
                    case "1":
                        mCurrentKeyboard  = mHaHuKeyboardAmh  = mHaHuKeyboardAmhLayout_ነተበ;
                        break;
                    // Haleha
                    case "2":
                        mCurrentKeyboard = mHaHuKeyboardAmh  = mHaHuKeyboardAmhLayout_ሀለሐ;
                        break;
                }
                mInputView.setKeyboard(mCurrentKeyboard);
            }
            else {
                Keyboard currentKeyboard = mInputView.getKeyboard();
                Keyboard keyboardToSwitchTo;
                if (currentKeyboard == mHaHuKeyboardEngSymbols || currentKeyboard == mHaHuKeyboardEngSymbolsShifted) {
                    // From the English symbols keyboards, switch back to English.
                    keyboardToSwitchTo = mHaHuKeyboardEng;
                }
                else if(currentKeyboard == mEmojiKeyboarda1 || currentKeyboard == mEmojiKeyboardb1||currentKeyboard == mEmojiKeyboardc1||currentKeyboard == mEmojiKeyboardd1||currentKeyboard == mEmojiKeyboarde1){
                    keyboardToSwitchTo = mHaHuKeyboardEng;
                }
                else if (currentKeyboard == mHaHuKeyboardSymbols) {
                    // From the general symbols keyboard, return to the
                    // keyboard of the selected layout.
                    keyboardToSwitchTo = getCurrentKeyboard();
                }
                else
                {
                    // From any other keyboard, show the English symbols.
                    keyboardToSwitchTo = mHaHuKeyboardEngSymbols;
                }
                mInputView.setKeyboard(keyboardToSwitchTo);

                if (keyboardToSwitchTo == mHaHuKeyboardEngSymbols) {
                    // Eng Symbol keyboard might have been delivered to us
                    // from Eng symbol shifted. So set shift to false
                    keyboardToSwitchTo.setShifted(false);
                }
                // The cast holds because every keyboard in this class, including the result of
                // getCurrentKeyboard, is an AmharicKeyboard.
                mCurrentKeyboard = (AmharicKeyboard) keyboardToSwitchTo;

            }
        }
        else if (primaryCode == AppConfig.KEYCODE_MODE_CHANGE_AMH_NUM && mInputView != null) {
            // Toggle between the Amharic keyboard and the Amharic symbols keyboard
            Keyboard currentKeyboard = mInputView.getKeyboard();
            Keyboard nextKeyboard;
            // From either Amharic symbols keyboard this returns to the current Amharic layout.
            // From any other keyboard, English included, it opens the Amharic symbols keyboard
            // with shift cleared.
            nextKeyboard = currentKeyboard == mHaHuKeyboardAmhSymbols || currentKeyboard == mHaHuKeyboardAmhSymbolsShifted ? mHaHuKeyboardAmh: mHaHuKeyboardAmhSymbols;

            mInputView.setKeyboard(nextKeyboard);
            nextKeyboard.setShifted(false);
            mCurrentKeyboard = (AmharicKeyboard) nextKeyboard;
        }
        else if (primaryCode == AppConfig.KEYCODE_SHOW_HAHU_SETTINGS) {

            // Increase the number of times the setting screen opened
            mNumbOfSettingScreenOpened = Integer.valueOf(SharedPreferencesUtils.readSharedSetting(this, "KEY_PREF_NUMBER_OF_SETTING_OPENED", "0"));
            // The count is stored as a string and read back, incremented and written again.
            // Example: stored "4" becomes "5".
            mNumbOfSettingScreenOpened ++;
            SharedPreferencesUtils.saveSharedSetting(this, "KEY_PREF_NUMBER_OF_SETTING_OPENED",Integer.toString(mNumbOfSettingScreenOpened));

            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.setComponent(new ComponentName("hahu.amharic.keyboard","hahu.amharic.keyboard.KeyboardPreferenceActivity"));
            // setFlags replaces any earlier flags with NEW_TASK, which starting an activity from a
            // service requires.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("Keyboard_Configured_ShowAd", false);
            startActivity(intent);


        }
        // Long press on an Amharic key opens the keyboard of its character family.
        // The key code is the negated code point of the family's first character
        // followed by one more digit.
        else if ((primaryCode == AppConfig.PRIMARY_CODE_ሀ
                || primaryCode == AppConfig.PRIMARY_CODE_ለ
                || primaryCode == AppConfig.PRIMARY_CODE_ሐ
                || primaryCode == AppConfig.PRIMARY_CODE_መ
                || primaryCode == AppConfig.PRIMARY_CODE_ሠ
                || primaryCode == AppConfig.PRIMARY_CODE_ረ
                || primaryCode == AppConfig.PRIMARY_CODE_ሰ
                || primaryCode == AppConfig.PRIMARY_CODE_ሸ
                || primaryCode == AppConfig.PRIMARY_CODE_ቀ
                || primaryCode == AppConfig.PRIMARY_CODE_ቐ
                || primaryCode == AppConfig.PRIMARY_CODE_በ
                || primaryCode == AppConfig.PRIMARY_CODE_ቨ
                || primaryCode == AppConfig.PRIMARY_CODE_ተ
                || primaryCode == AppConfig.PRIMARY_CODE_ቸ
                || primaryCode == AppConfig.PRIMARY_CODE_ኀ
                || primaryCode == AppConfig.PRIMARY_CODE_ነ
                || primaryCode == AppConfig.PRIMARY_CODE_ኘ
                || primaryCode == AppConfig.PRIMARY_CODE_አ
                || primaryCode == AppConfig.PRIMARY_CODE_ከ
                || primaryCode == AppConfig.PRIMARY_CODE_ኸ
                || primaryCode == AppConfig.PRIMARY_CODE_ወ
                || primaryCode == AppConfig.PRIMARY_CODE_ዐ
                || primaryCode == AppConfig.PRIMARY_CODE_ዘ
                || primaryCode == AppConfig.PRIMARY_CODE_የ
                || primaryCode == AppConfig.PRIMARY_CODE_ደ
                || primaryCode == AppConfig.PRIMARY_CODE_ጀ
                || primaryCode == AppConfig.PRIMARY_CODE_ገ
                || primaryCode == AppConfig.PRIMARY_CODE_ጠ
                || primaryCode == AppConfig.PRIMARY_CODE_ጨ
                || primaryCode == AppConfig.PRIMARY_CODE_ጰ
                || primaryCode == AppConfig.PRIMARY_CODE_ፀ
                || primaryCode == AppConfig.PRIMARY_CODE_ፈ
                || primaryCode == AppConfig.PRIMARY_CODE_ፐ)
                && mInputView != null) {

            Keyboard nextKeyboard = null;
            switch (primaryCode) {
                case AppConfig.PRIMARY_CODE_ሀ:
                    nextKeyboard = mKeyFamily_ሀ;
                    break;
                case AppConfig.PRIMARY_CODE_ለ:
                    nextKeyboard = mKeyFamily_ለ;
                    break;
                case AppConfig.PRIMARY_CODE_ሐ:
                    nextKeyboard = mKeyFamily_ሐ;
                    break;
                case AppConfig.PRIMARY_CODE_መ:
                    nextKeyboard = mKeyFamily_መ;
                    break;
                case AppConfig.PRIMARY_CODE_ሠ:
                    nextKeyboard = mKeyFamily_ሠ;
                    break;
                case AppConfig.PRIMARY_CODE_ረ:
                    nextKeyboard = mKeyFamily_ረ;
                    break;
                case AppConfig.PRIMARY_CODE_ሰ:
                    nextKeyboard = mKeyFamily_ሰ;
                    break;
                case AppConfig.PRIMARY_CODE_ሸ:
                    nextKeyboard = mKeyFamily_ሸ;
                    break;
                case AppConfig.PRIMARY_CODE_ቀ:
                    nextKeyboard = mKeyFamily_ቀ;
                    break;
                case AppConfig.PRIMARY_CODE_ቐ:
                    nextKeyboard = mKeyFamily_ቐ;
                    break;
                case AppConfig.PRIMARY_CODE_በ:
                    nextKeyboard = mKeyFamily_በ;
                    break;
                case AppConfig.PRIMARY_CODE_ቨ:
                    nextKeyboard = mKeyFamily_ቨ;
                    break;
                case AppConfig.PRIMARY_CODE_ተ:
                    nextKeyboard = mKeyFamily_ተ;
                    break;
                case AppConfig.PRIMARY_CODE_ቸ:
                    nextKeyboard = mKeyFamily_ቸ;
                    break;
                case AppConfig.PRIMARY_CODE_ኀ:
                    nextKeyboard = mKeyFamily_ኀ;
                    break;
                case AppConfig.PRIMARY_CODE_ነ:
                    nextKeyboard = mKeyFamily_ነ;
                    break;
                case AppConfig.PRIMARY_CODE_ኘ:
                    nextKeyboard = mKeyFamily_ኘ;
                    break;
                case AppConfig.PRIMARY_CODE_አ:
                    nextKeyboard = mKeyFamily_አ;
                    break;
                case AppConfig.PRIMARY_CODE_ከ:
                    nextKeyboard = mKeyFamily_ከ;
                    break;
                case AppConfig.PRIMARY_CODE_ኸ:
                    nextKeyboard = mKeyFamily_ኸ;
                    break;
                case AppConfig.PRIMARY_CODE_ወ:
                    nextKeyboard = mKeyFamily_ወ;
                    break;
                case AppConfig.PRIMARY_CODE_ዐ:
                    nextKeyboard = mKeyFamily_ዐ;
                    break;
                case AppConfig.PRIMARY_CODE_ዘ:
                    nextKeyboard = mKeyFamily_ዘ;
                    break;
                case AppConfig.PRIMARY_CODE_የ:
                    nextKeyboard = mKeyFamily_የ;
                    break;
                case AppConfig.PRIMARY_CODE_ደ:
                    nextKeyboard = mKeyFamily_ደ;
                    break;
                case AppConfig.PRIMARY_CODE_ጀ:
                    nextKeyboard = mKeyFamily_ጀ;
                    break;
                case AppConfig.PRIMARY_CODE_ገ:
                    nextKeyboard = mKeyFamily_ገ;
                    break;
                case AppConfig.PRIMARY_CODE_ጠ:
                    nextKeyboard = mKeyFamily_ጠ;
                    break;
                case AppConfig.PRIMARY_CODE_ጨ:
                    nextKeyboard = mKeyFamily_ጨ;
                    break;
                case AppConfig.PRIMARY_CODE_ጰ:
                    nextKeyboard = mKeyFamily_ጰ;
                    break;
                case AppConfig.PRIMARY_CODE_ፀ:
                    nextKeyboard = mKeyFamily_ፀ;
                    break;
                case AppConfig.PRIMARY_CODE_ፈ:
                    nextKeyboard = mKeyFamily_ፈ;
                    break;
                case AppConfig.PRIMARY_CODE_ፐ:
                    nextKeyboard = mKeyFamily_ፐ;
                    break;
            }


            // nextKeyboard cannot be null here, because the outer condition admits exactly the
            // codes that the switch handles. A code added to one list but not the other would make
            // setShifted throw.
            mInputView.setKeyboard(nextKeyboard);
            nextKeyboard.setShifted(false);
            // isSwitched and selectedSwitchPrimaryCode tell handleCharacter to go back to the
            // Amharic keyboard after the next character.
            isSwitched = true;
            selectedSwitchPrimaryCode = primaryCode;
            mCurrentKeyboard = (AmharicKeyboard) nextKeyboard;

            // Example with an invented code -12345: negating gives 12345, the string "12345" loses
            // its last digit to become "1234", and 1234 plus a random 0 to 6 is cast to a
            // character.
            int familyCode = -selectedSwitchPrimaryCode;
            String familyCharacter = Integer.toString(familyCode);
            familyCharacter = familyCharacter.substring(0, familyCharacter.length()-1);
            // randInt is inclusive at both ends, so seven offsets are possible. A 0 to 6 offset
            // always stays inside the span that follows the family's first code point.
            familyCharacter=String.valueOf((char)(Integer.parseInt(familyCharacter)+randInt(0, 6)));
            // The sample character is added only for the lookup in updateCandidates, which runs
            // against the family keyboard now shown. It is removed right after, so the buffer ends
            // as it started.
            mComposingSuggestion.append(familyCharacter);
            updateCandidates();
            int length = mComposingSuggestion.length();
            if (mComposingSuggestion.length() > 0) {
                mComposingSuggestion.deleteCharAt(length-1);
            }

            // Family keyboards enter Geez characters directly, so transliteration is turned off
            // for the characters typed next.
            mIsModeGeezFromEng = false;

        }
        else if (primaryCode == AppConfig.KEYCODE_KEYBOARD_LAYOUT_GEEZ_FROM_ENG){
            // Toggles Geez mode while keeping whatever keyboard is shown. Turning it on stores "3"
            // and turning it off stores "4" (English), whichever keyboard is on screen.
            mIsModeGeezFromEng = (!mIsModeGeezFromEng);

            // Update the view
            this.mInputView.setKeyboard(mInputView.getKeyboard());

            // Write current state to preference
            if (mIsModeGeezFromEng) {
                SharedPreferencesUtils.saveSharedSetting(mContext, "pref_layout_types", "3");
            }
            else {

                SharedPreferencesUtils.saveSharedSetting(mContext, "pref_layout_types", "4");
            }
        }
        else if(primaryCode == AppConfig.KEYCODE_CHANGE_KEYBOARD_LAYOUT){
            // The layouts cycle in a fixed order: Netebe, Haleha, Geez from English, English, then
            // back to the start.
            List<KeyboardLayout> allKeyboardLayouts = new ArrayList<KeyboardLayout>();

            allKeyboardLayouts.add(new KeyboardLayout(getString(R.string.layout_type_netebe_summary),  getImg(R.drawable.sys_layout_switch_netebe), AppConfig.KEYCODE_KEYBOARD_LAYOUT_ነተበ));
            allKeyboardLayouts.add(new KeyboardLayout(getString(R.string.layout_type_haleha_summary),  getImg(R.drawable.sys_layout_switch_haleha), AppConfig.KEYCODE_KEYBOARD_LAYOUT_ሀለሐ));
            allKeyboardLayouts.add(new KeyboardLayout(getString(R.string.layout_type_eng_amh_summary),  getImg(R.drawable.ic_trans_eng_amh), AppConfig.KEYCODE_KEYBOARD_LAYOUT_GEEZ_FROM_ENG));
            allKeyboardLayouts.add(new KeyboardLayout(getString(R.string.layout_type_eng_summary),  getImg(R.drawable.sym_keyboard_english), AppConfig.KEYCODE_KEYBOARD_LAYOUT_QWERTY));

            // An unknown stored value keeps mkeyboardLayoutIndex from its last use.
            String layoutType = SharedPreferencesUtils.readSharedSetting(mContext, "pref_layout_types", "1");

            switch (layoutType) {
                // Netebe
                case "1":
                    mkeyboardLayoutIndex = 0;
                    break;
                // Haleha
                case "2":
                    mkeyboardLayoutIndex = 1;
                    break;
                // Geez from English
                case "3":
                    mkeyboardLayoutIndex = 2;
                    break;
                // English
                case "4":
                    mkeyboardLayoutIndex = 3;
                    break;
            }

            // Wraps with modulo 4. Example: stored "4" gives index 3, (3 + 1) % 4 = 0, so Netebe
            // comes next.
            mkeyboardLayoutIndex = (mkeyboardLayoutIndex + 1) % allKeyboardLayouts.size();

            KeyboardLayout selectedKeyboardLayout = allKeyboardLayouts.get(
                    mkeyboardLayoutIndex);

            setKeyboardLayout(selectedKeyboardLayout.getCode(), mInputView.getKeyboard());

        }
        else if(primaryCode == AppConfig.KEYCODE_CHANGE_KEYBOARD_LAYOUT_LONG_PRESSED){
            List<KeyboardLayout> allKeyboardLayouts = new ArrayList<KeyboardLayout>();

            allKeyboardLayouts.add(new KeyboardLayout(getString(R.string.layout_type_netebe_summary),  getImg(R.drawable.sys_layout_switch_netebe), AppConfig.KEYCODE_KEYBOARD_LAYOUT_ነተበ));
            allKeyboardLayouts.add(new KeyboardLayout(getString(R.string.layout_type_haleha_summary),  getImg(R.drawable.sys_layout_switch_haleha), AppConfig.KEYCODE_KEYBOARD_LAYOUT_ሀለሐ));
            allKeyboardLayouts.add(new KeyboardLayout(getString(R.string.layout_type_eng_amh_summary),  getImg(R.drawable.ic_trans_eng_amh), AppConfig.KEYCODE_KEYBOARD_LAYOUT_GEEZ_FROM_ENG));
            allKeyboardLayouts.add(new KeyboardLayout(getString(R.string.layout_type_eng_summary),  getImg(R.drawable.sym_keyboard_english), AppConfig.KEYCODE_KEYBOARD_LAYOUT_QWERTY));

            // The dialog lists the same four layouts in the same order, and a row's position is
            // the index passed to the click listener.
            KeyboardLayoutAdapter adapter =
                    new KeyboardLayoutAdapter(this, allKeyboardLayouts);


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Row 1 (Haleha) starts checked, whatever layout is stored.
            builder.setSingleChoiceItems(adapter, 1,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int selectedIndex) {
                            KeyboardLayout selectedKeyboardLayout =
                                    allKeyboardLayouts.get(selectedIndex);

                            setKeyboardLayout(selectedKeyboardLayout.getCode(), mInputView.getKeyboard());
                            mAlertDialog.dismiss();
                        }
                    });

            mAlertDialog = builder.create();
            // An input method has no activity window, so the dialog is attached to the keyboard
            // view's window token as an attached dialog. FLAG_ALT_FOCUSABLE_IM changes how the
            // dialog's window interacts with the current input method.
            Window window = mAlertDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.token = mInputView.getWindowToken();
            lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            mAlertDialog.setTitle("Select Keyboard Layout");
            mAlertDialog.show();
        }
        else if(primaryCode == AppConfig.KEYCODE_EMOJI && mInputView != null) {// emoji
            // The emoji key opens the first page, and keys 1 to 5 open the matching page. None of
            // these branches change mCurrentKeyboard.
            mInputView.setKeyboard(mEmojiKeyboarda1);
        }
        else if(primaryCode == AppConfig.KEYCODE_EMOJI_1 && mInputView != null) {// emoji
            mInputView.setKeyboard(mEmojiKeyboarda1);
        }
        else if(primaryCode == AppConfig.KEYCODE_EMOJI_2 && mInputView != null) {// emoji
            mInputView.setKeyboard(mEmojiKeyboardb1);
        }
        else if(primaryCode == AppConfig.KEYCODE_EMOJI_3 && mInputView != null) {// emoji
            mInputView.setKeyboard(mEmojiKeyboardc1);
        }
        else if(primaryCode == AppConfig.KEYCODE_EMOJI_4 && mInputView != null) {// emoji
            mInputView.setKeyboard(mEmojiKeyboardd1);
        }
        else if(primaryCode == AppConfig.KEYCODE_EMOJI_5 && mInputView != null) {// emoji
            mInputView.setKeyboard(mEmojiKeyboarde1);
        }

        else {

            // Every other code is a character. Transliteration applies only in Geez mode and not
            // on emoji pages or the English symbol keyboards. Everything else, including the case
            // of a missing view, goes to handleCharacter.
            selectedPrimaryCode = primaryCode;
            if (mInputView != null) {
                Keyboard currentKeyboard = mInputView.getKeyboard();

                if (mIsModeGeezFromEng && currentKeyboard !=mEmojiKeyboarda1 && currentKeyboard !=mEmojiKeyboardb1 && currentKeyboard !=mEmojiKeyboardc1 && currentKeyboard !=mEmojiKeyboardd1 && currentKeyboard !=mEmojiKeyboarde1
                        && currentKeyboard != mHaHuKeyboardEngSymbols && currentKeyboard != mHaHuKeyboardEngSymbolsShifted)  {
                    handleGeezCharacter(primaryCode, keyCodes);
                }
                else {
                    handleCharacter(primaryCode, keyCodes);
                }
            }
            else {
                handleCharacter(primaryCode, keyCodes);
            }

            // The strip is rebuilt after every character key.
            updateCandidates();

        }
    }


    /**
     * Resolves the stored layout to a keyboard. As a side effect it sets mIsModeGeezFromEng,
     * mCurrentKeyboard and, for "1" and "2", mHaHuKeyboardAmh. Layouts "3" and "4" share the
     * English keyboard and differ only in the Geez flag. An unknown value returns mCurrentKeyboard
     * unchanged.
     */
    private Keyboard getCurrentKeyboard() {

        String layoutType = SharedPreferencesUtils.readSharedSetting(mContext, "pref_layout_types", "1");
        switch (layoutType) {
            // Netebe
            case "1":
                mIsModeGeezFromEng = false;
                mHaHuKeyboardAmh = mHaHuKeyboardAmhLayout_ነተበ;
                mCurrentKeyboard  = mHaHuKeyboardAmh ;
                break;
            // Haleha
            case "2":
                mIsModeGeezFromEng = false;
                mHaHuKeyboardAmh = mHaHuKeyboardAmhLayout_ሀለሐ;
                mCurrentKeyboard  = mHaHuKeyboardAmh ;
                break;
            // Geez from English
            case "3":
                mIsModeGeezFromEng = true;
                mCurrentKeyboard  = mHaHuKeyboardEng;
                break;
            // English
            case "4":
                mIsModeGeezFromEng = false;
                mCurrentKeyboard  = mHaHuKeyboardEng;
                break;
        }

        return mCurrentKeyboard;
    }


    /**
     * Applies a layout code. A case writes the preference only when the layout really changes, and
     * the view is set to mCurrentKeyboard at the end, even for an unrecognised code.
     */
    private void setKeyboardLayout(int layoutCode, Keyboard currentKeyboard) {

        switch (layoutCode) {
            case AppConfig.KEYCODE_KEYBOARD_LAYOUT_ነተበ: // Netebe
                mIsModeGeezFromEng = false;
                // Compares against the keyboard passed in, normally the one on screen, and not
                // against the stored preference.
                if (currentKeyboard != mHaHuKeyboardAmhLayout_ነተበ) {
                    mHaHuKeyboardAmh = mHaHuKeyboardAmhLayout_ነተበ;
                    mCurrentKeyboard  = mHaHuKeyboardAmh;
                    SharedPreferencesUtils.saveSharedSetting(mContext, "pref_layout_types", "1");
                }

                break;
            case AppConfig.KEYCODE_KEYBOARD_LAYOUT_ሀለሐ: // Haleha
                mIsModeGeezFromEng = false;
                if (currentKeyboard != mHaHuKeyboardAmhLayout_ሀለሐ) {

                    mHaHuKeyboardAmh = mHaHuKeyboardAmhLayout_ሀለሐ;

                    mCurrentKeyboard  = mHaHuKeyboardAmh;
                    SharedPreferencesUtils.saveSharedSetting(mContext, "pref_layout_types", "2");
                }
                break;
            case AppConfig.KEYCODE_KEYBOARD_LAYOUT_GEEZ_FROM_ENG: // Geez from English
                // If the English keyboard is already shown with Geez mode on, there is nothing to
                // change. Otherwise Geez mode turns on with shift cleared. Example: going from
                // English to Geez keeps the same keyboard object, flips the flag and stores "3".
                if (currentKeyboard != mHaHuKeyboardEng || !mIsModeGeezFromEng) {
                    mIsModeGeezFromEng = true;
                    mHaHuKeyboardEng.setShifted(false);
                    mCurrentKeyboard  = mHaHuKeyboardEng;
                    SharedPreferencesUtils.saveSharedSetting(mContext, "pref_layout_types", "3");
                }
                break;
            case AppConfig.KEYCODE_KEYBOARD_LAYOUT_QWERTY: // English
                if (currentKeyboard != mHaHuKeyboardEng || mIsModeGeezFromEng) {
                    mIsModeGeezFromEng = false;
                    mHaHuKeyboardEng.setShifted(false);
                    mCurrentKeyboard  = mHaHuKeyboardEng;
                    SharedPreferencesUtils.saveSharedSetting(mContext, "pref_layout_types", "4");
                }
                break;
        }
        mInputView.setKeyboard(mCurrentKeyboard);
    }

    private Drawable getImg(int keyboardIcon) {
        // setBounds takes pixels, so this fixed 36 by 36 box appears at a different physical size
        // on screens of different density.
        Drawable drawable = getResources().getDrawable(keyboardIcon);
        //these dp's make the icon fit properly in the required place.
        drawable.setBounds(0, 0, 36, 36);
        return drawable;
    }

    @Override
    public void onText(CharSequence text) {
        // Commits multi-character key text inside one batch edit. When a suggestion word is in
        // progress, commitTyped first commits mComposing so that the new text follows it, and the
        // editor applies both changes together.
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) return;
        ic.beginBatchEdit();
        if (mComposingSuggestion.length() > 0) {
            commitTyped(ic);
        }
        ic.commitText(text, 0);
        ic.endBatchEdit();
        updateShiftKeyState(getCurrentInputEditorInfo());
    }

    @Override
    public void onComputeInsets (Insets outInsets) {
        super.onComputeInsets(outInsets);
        // Outside fullscreen the content inset equals the visible inset, so the application lays
        // out against the visible top of the keyboard window.
        if (!isFullscreenMode()) {
            outInsets.contentTopInsets = outInsets.visibleTopInsets;
        }
    }
    private void handleSpace() {
        // Runs on every separator and after an auto-picked suggestion. Prediction turns back on,
        // and when word prediction is enabled a Predict task receives the last word before the
        // cursor.
        mPredictionOn = true;
        // Read whether auto-completion is enabled.
        boolean wordPrediction = SharedPreferencesUtils.readSharedSetting(mContext, "KEY_PREF_WORD_PREDICTION", false);
        if (wordPrediction) {
            String currentWord = getCurrentComposingWord();
            try {
                // If the executor is saturated it rejects the task, and the prediction is simply
                // skipped.
                new Predict().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentWord);
            } catch (RejectedExecutionException e) {
                //Do nothing.
            }
        }
    }

    /**
     * Returns true only when every character is in the Basic Latin block, and false for an empty
     * string. Example: "abc" gives true, while "abሀ" gives false at its third character.
     */
    private Boolean checkASCIIString(String string) {
        //Does the string contain ASCI characters only or other?
        Boolean returnValue = false;
        for (int iLoop = 0; iLoop < string.length(); iLoop++) {
            if (Character.UnicodeBlock.of(string.charAt(iLoop)) == Character.UnicodeBlock.BASIC_LATIN) {
                returnValue = true;
            }
            else {
                returnValue = false;
                break;
            }
        }

        return returnValue;
    }

    /**
     * Creates a new SecureRandom on each call. nextInt(max - min + 1) yields 0 to max - min, and
     * adding min shifts the range. Example: (2, 5) draws 0 to 3 and returns 2 to 5.
     */
    public static int randInt(int min, int max) {
        Random rand = new SecureRandom();
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }

    /**
     * Update the list of available candidates from the current composing
     * text.
     */
    private void updateCandidates() {
        // While editor completions are on, the strip is left to onDisplayCompletions. Otherwise
        // the strip and list are cleared and refilled only when a suggestion word exists and text
        // precedes the cursor.
        if (!mCompletionOn) {
            if (mCandidateView != null) {
                mCandidateView.clear();
            }
            if (mSuggestions != null)
                mSuggestions.clear();

            if (mComposingSuggestion != null && mComposingSuggestion.length() > 0) {
                Keyboard currentKeyboard = mInputView.getKeyboard();
                CharSequence textBeforeCursor = getTextBeforeCursor(AppConfig.TEXT_BEFORE_CURSOR_SIZE);

                if (!TextUtils.isEmpty(textBeforeCursor)) {
                    String[] beforeCursor = textBeforeCursor.toString().split(" ");
                    // Amharic and family keyboards, and English in Geez mode, query the word
                    // database. Plain English and English symbols use the spell checker. Any other
                    // keyboard leaves the strip empty.
                    if((currentKeyboard == mHaHuKeyboardAmh || currentKeyboard == mHaHuKeyboardAmhShifted || currentKeyboard == mHaHuKeyboardAmhSymbols ||
                            currentKeyboard == mKeyFamily_ሀ ||
                            currentKeyboard == mKeyFamily_ለ ||
                            currentKeyboard == mKeyFamily_ሐ ||
                            currentKeyboard == mKeyFamily_መ ||
                            currentKeyboard == mKeyFamily_ሠ ||
                            currentKeyboard == mKeyFamily_ረ ||
                            currentKeyboard == mKeyFamily_ሰ ||
                            currentKeyboard == mKeyFamily_ሸ ||
                            currentKeyboard == mKeyFamily_ቀ ||
                            currentKeyboard == mKeyFamily_ቐ ||
                            currentKeyboard == mKeyFamily_በ ||
                            currentKeyboard == mKeyFamily_ቨ ||
                            currentKeyboard == mKeyFamily_ተ ||
                            currentKeyboard == mKeyFamily_ቸ ||
                            currentKeyboard == mKeyFamily_ኀ ||
                            currentKeyboard == mKeyFamily_ነ ||
                            currentKeyboard == mKeyFamily_ኘ ||
                            currentKeyboard == mKeyFamily_አ ||
                            currentKeyboard == mKeyFamily_ከ ||
                            currentKeyboard == mKeyFamily_ኸ ||
                            currentKeyboard == mKeyFamily_ወ ||
                            currentKeyboard == mKeyFamily_ዐ ||
                            currentKeyboard == mKeyFamily_ዘ ||
                            currentKeyboard == mKeyFamily_የ ||
                            currentKeyboard == mKeyFamily_ደ ||
                            currentKeyboard == mKeyFamily_ጀ ||
                            currentKeyboard == mKeyFamily_ገ ||
                            currentKeyboard == mKeyFamily_ጠ ||
                            currentKeyboard == mKeyFamily_ጨ ||
                            currentKeyboard == mKeyFamily_ጰ ||
                            currentKeyboard == mKeyFamily_ፀ ||
                            currentKeyboard == mKeyFamily_ፈ ||
                            currentKeyboard == mKeyFamily_ፐ)

                            || (currentKeyboard == mHaHuKeyboardEng && mIsModeGeezFromEng))
                    {
                        // A suggestion word that is pure ASCII is not looked up, and the strip
                        // stays cleared.
                        if(!checkASCIIString(mComposingSuggestion.toString())){
                            // In Geez mode the prefix is the last space-separated word before the
                            // cursor, because mapToGeez empties mComposingSuggestion after each
                            // mapped letter. Otherwise the buffer itself is the prefix.
                            if (mIsModeGeezFromEng) {
                                if (beforeCursor != null) {
                                    if (beforeCursor.length > 0) {
                                        updateSuggestionsList(beforeCursor[beforeCursor.length - 1]);
                                    } else {
                                        updateSuggestionsList(beforeCursor.toString());
                                    }
                                }
                            }
                            else {
                                updateSuggestionsList(mComposingSuggestion.toString());
                            }
                        }
                    }
                    else if ((currentKeyboard == mHaHuKeyboardEngSymbols || currentKeyboard == mHaHuKeyboardEng) && !mIsModeGeezFromEng){
                        // The spell checker answers asynchronously through onGetSuggestions, which
                        // then starts the Suggest task.
                        if (beforeCursor != null) {
                            if (beforeCursor.length > 0) {
                                getSuggestionsForWord(beforeCursor[beforeCursor.length - 1]);
                            } else {
                                getSuggestionsForWord(beforeCursor.toString());
                            }
                        }
                    }
                }
                else {
                    setSuggestions(null, false, false);
                }
            }
            else {
                setSuggestions(null, false, false);
            }

        }
        // The lookup list is emptied after every update. mSuggestions keeps the words already
        // taken from it.
        if (wordsStartWithList != null) {
            wordsStartWithList.clear();
        }
    }

    /**
     * Fills mSuggestions from the database in three tiers: words with this prefix; if there are
     * none, words with the prefix minus its last character; if still none, the suggestion buffer
     * itself. Example: "abc" with no hits retries "ab". mSuggestions is not cleared here, since
     * updateCandidates clears it first.
     */
    public void updateSuggestionsList(String beforeCursor){
        wordsStartWithList = hahuDbHandler.getAllWordsStartWith(beforeCursor);
        if (wordsStartWithList != null) {
            Integer sizeWords = wordsStartWithList.size();
            if (sizeWords > 0){
                for (int i = 0; i < sizeWords; ++i) {
                    String word = wordsStartWithList.get(i).getWord();
                    mSuggestions.add(word);
                }
            }
            else {
                String shorterPrefix = "";
                if (!beforeCursor.isEmpty()) {
                    shorterPrefix = beforeCursor.substring(0, beforeCursor.length() - 1);
                }
                wordsStartWithList = hahuDbHandler.getAllWordsStartWith(shorterPrefix);

                Integer sizeTo = wordsStartWithList.size();
                if (sizeTo > 0){
                    for (int j = 0; j < sizeTo; ++j) {
                        String word = wordsStartWithList.get(j).getWord();
                        mSuggestions.add(word);
                    }
                }
                else {
                    mSuggestions.add(mComposingSuggestion.toString());
                }

            }
            // Passed as valid completions, so the candidate view gets the database words with both
            // flags true.
            setSuggestions(mSuggestions, true, true);
        }
        else {
            setSuggestions(null, false, false);
        }
    }

    public void setSuggestions(List<String> suggestions, boolean completions,
                               boolean typedWordValid) {
        // The strip is shown when there are suggestions or when the extract view is visible, but
        // this method never hides it. setCandidatesViewShown(false) is called in onFinishInput.
        if (suggestions != null && suggestions.size() > 0) {
            setCandidatesViewShown(true);
        } else if (isExtractViewShown()) {
            setCandidatesViewShown(true);
        }
        // The candidate view is null until onCreateCandidatesView has run, for example while only
        // numeric fields have been used.
        if (mCandidateView != null) {
            mCandidateView.setSuggestions(suggestions, completions, typedWordValid);
        }
    }

    private void handleBackspace() {
        //When soft keyboard backspace is pressed
        // 1. Delete the character from current Word
        // 2. Delete the character from android previous view editText.
        //******Note DO NOT confuse this with Suggestion and Backspace Made*********
        final int length = mComposing.length();
        // Also used as the empty text committed below when the last composing character is
        // removed.
        String textBeforeSurr = "";
        // With two or more composing characters, the shorter text stays composing. With exactly
        // one, committing the empty string replaces the composing span. With none, a DEL key event
        // is sent. Example: composing "ab" becomes composing "a", while composing "a" becomes "".
        if (length > 0) {
            mComposing.delete(length - 1, length);
            final InputConnection ic = getCurrentInputConnection();
            if (length > 1){
                if (ic != null) {
                    ic.setComposingText(mComposing, 1);
                }
            }else{
                if (ic != null) {
                    ic.commitText(textBeforeSurr, 0);
                }

            }

        } else {
            keyDownUp(KeyEvent.KEYCODE_DEL);
        }

        // The suggestion buffer shrinks in step. When it is already empty, it is refilled with the
        // last space-separated word the editor reports before the cursor, so suggestions resume
        // for an earlier word. Example: "one two" refills it with "two".
        if (mComposingSuggestion.length() > 0) {
            mComposingSuggestion.delete(mComposingSuggestion.length() - 1, mComposingSuggestion.length());

        }else {
            try {
                CharSequence textBeforeSurrText = getTextBeforeCursor(AppConfig.TEXT_BEFORE_CURSOR_SIZE);
                if (textBeforeSurrText != null) {
                    textBeforeSurr = textBeforeSurrText.toString();
                }
                String[] beforeCursor = textBeforeSurr.split(" ");

                if (beforeCursor.length > 0) {
                    mComposingSuggestion.append(beforeCursor[beforeCursor.length - 1]);
                }
            } catch (NullPointerException e) {
                // Do nothing
            }
        }
    }

    /**
     * Amharic and symbol keyboards toggle between separate shifted and unshifted keyboard objects.
     * The English keyboard toggles the shift flag on one object. Other keyboards are not changed.
     */
    private void handleShift() {
        //When soft Shift key is pressed
        // 1. Find the layout (currentKeyboard)
        // 2. Shift the keyboard to the opposite mode ex. if original audo then shift
        //    to shift keyboard
        if (mInputView == null) {
            return;
        }

        Keyboard currentKeyboard = mInputView.getKeyboard();
        // checkToggleCapsLock also runs here, so Amharic shift presses update the same double-tap
        // timer as English ones.
        if (mHaHuKeyboardAmh == currentKeyboard) {
            checkToggleCapsLock();
            mInputView.setKeyboard(mHaHuKeyboardAmhShifted);
            mHaHuKeyboardAmhShifted.setShifted(true);
        } else if (currentKeyboard == mHaHuKeyboardAmhShifted) {
            mInputView.setKeyboard(mHaHuKeyboardAmh);
            mHaHuKeyboardAmh.setShifted(false);
        } else if (currentKeyboard == mHaHuKeyboardAmhSymbols) {
            mInputView.setKeyboard(mHaHuKeyboardAmhSymbolsShifted);
            mHaHuKeyboardAmhSymbolsShifted.setShifted(true);
        } else if (currentKeyboard == mHaHuKeyboardAmhSymbolsShifted) {
            mInputView.setKeyboard(mHaHuKeyboardAmhSymbols);
            mHaHuKeyboardAmhSymbols.setShifted(false);
        }

        //If keyboard is English with double shift key press we can lock to BIG-SMALL-SMALL.....
        if (mHaHuKeyboardEng == currentKeyboard) {
            checkToggleCapsLock();
                // mLockAtTwoCounter counts presses that lead to a lock. It reaches 2 only outside
                // Geez mode, and commitTypedKey clears a one-shot shift unless the counter is 2.
                if ( !mInputView.isShifted()) {
                    mCapsLock = true;
                    mLockAtTwoCounter = mLockAtTwoCounter + 1;
                } else {
                    if (!mIsModeGeezFromEng) {
                        if (mLockAtTwoCounter == 1) {
                            mCapsLock = true;
                            mLockAtTwoCounter = mLockAtTwoCounter + 1;
                        } else {
                            mCapsLock = false;
                            mLockAtTwoCounter = 0;
                        }
                    } else {
                        mCapsLock = false;
                        mLockAtTwoCounter = 0;
                    }
                }
            mInputView.setShifted(mCapsLock || !mInputView.isShifted());
        } else if (mHaHuKeyboardEngSymbols == currentKeyboard) {
            checkToggleCapsLock();
            mInputView.setKeyboard(mHaHuKeyboardEngSymbolsShifted);
            mHaHuKeyboardEngSymbolsShifted.setShifted(true);
        } else if (currentKeyboard == mHaHuKeyboardEngSymbolsShifted) {
            mInputView.setKeyboard(mHaHuKeyboardEngSymbols);
            mHaHuKeyboardEngSymbols.setShifted(false);
        }
    }

    /**
     * Commits one key according to the keyboard in view. Key code -3333 commits nothing.
     */
    private void commitTypedKey(InputConnection ic, int primaryCode, int[] keyCodes) {
        Keyboard currentKeyboard = mInputView.getKeyboard();
        if (primaryCode != -3333) {

            // On the Amharic keyboards the character is committed directly, not as composing text.
            // It is also appended to both buffers, but only when a connection exists.
            if (currentKeyboard == mHaHuKeyboardAmh || currentKeyboard == mHaHuKeyboardAmhShifted ||
                    currentKeyboard == mHaHuKeyboardAmhSymbols ||
                    currentKeyboard == mHaHuKeyboardAmhSymbolsShifted) {

                String stringCharacter = String.valueOf((char) primaryCode);
                if (ic != null && stringCharacter != null) {
                    ic.commitText(stringCharacter, 1);
                    mComposing.append((char) primaryCode);
                    mComposingSuggestion.append((char) primaryCode);
                    updateCandidates();
                }

            } else {
                // A one-shot shift uppercases one letter and is then released unless the lock
                // counter is 2. Example: counter 1 from a single press uppercases the letter,
                // resets the counter to 0 and turns shift off.
                if (isInputViewShown()) {
                    if (mInputView.isShifted()) {
                        primaryCode = Character.toUpperCase(primaryCode);

                        if (mLockAtTwoCounter != 2) {
                            mLockAtTwoCounter = 0;
                            mInputView.setShifted(false);
                        }
                    }
                }

                // Letters with prediction on are appended to both buffers and committed through
                // mComposing, then updateCandidates runs. Other characters are committed alone
                // through newString, which also handles code points beyond one char.
                if (isAlphabet(primaryCode) && mPredictionOn) {
                    mComposing.append((char) primaryCode);
                    mComposingSuggestion.append((char) primaryCode);

                    if (mComposing != null && ic != null) {
                        ic.commitText(mComposing, 1);
                    }
                    updateCandidates();
                } else {
                    String temp = newString(primaryCode);
                    if (ic != null && temp != null) {
                        ic.commitText(temp, 1);
                    }
                }

            }
        }
    }

    public void handleGeezCharacter(int primaryCode, int[] keyCodes) {
        // Shift uppercases one letter and is then cleared. There is no lock counter in Geez mode.
        if (mInputView.isShifted()) {
            primaryCode = Character.toUpperCase(primaryCode);
            mInputView.setShifted(false);
        }
        String mappedStringCharacter = mapToGeez(String.valueOf((char) primaryCode));
        // A letter with no mapping commits nothing and leaves both buffers unchanged.
        if (mappedStringCharacter != null) {

            mComposing.append(mappedStringCharacter);
            mComposingSuggestion.append(mappedStringCharacter);
            InputConnection ic = getCurrentInputConnection();
            ic.commitText(mComposing, 1);
        }
    }

    /**
     * Maps one Latin letter through GeezFromEnglish and tries two-character keys, so that a later
     * letter can merge with the previous output. On a merge the previous character is deleted from
     * the editor here, and the caller commits the combined result.
     */
    public String mapToGeez(String enteredEng) {

        String mappedGeez = null;
        if (GeezFromEnglish.containsKey(enteredEng)) {
            switch (enteredEng) {
                // Only these keys try a merge with the last character of mComposingSuggestion,
                // which after a mapped letter is that letter's Geez output. Example: last output
                // X, entered "e", and "X" + "e" is a key, so X is deleted and "X" + "e" is mapped.
                case ":":
                case "a":
                case "e":
                case "h":
                case "i":
                case "o":
                case "s":
                case "u":
                    // These letters may combine with the previous one into a single character.
                    if (mComposingSuggestion.length() > 0) {
                        String twoLetterCombination = mComposingSuggestion.charAt(mComposingSuggestion.length() - 1) + enteredEng;
                        if (GeezFromEnglish.containsKey(twoLetterCombination)) {

                            InputConnection ic = getCurrentInputConnection();
                            ic.deleteSurroundingText(1, 0);
                            enteredEng = twoLetterCombination; // Update the enteredEng variable with the updated value
                        }
                    }
                    break;

                default:
                    break;
            }
            mappedGeez = GeezFromEnglish.get(enteredEng);
        } else {
            // A letter that is not a key on its own is tried together with the last character
            // before the cursor. On a hit that character is deleted from the editor. With no text
            // before the cursor, the letter alone is looked up.
            CharSequence textBeforeSurrText = getTextBeforeCursor(AppConfig.TEXT_BEFORE_CURSOR_SIZE);
            String lookupKey =
                    !TextUtils.isEmpty(textBeforeSurrText) ?
                            textBeforeSurrText.charAt(textBeforeSurrText.length() - 1) + enteredEng : enteredEng;
            mappedGeez = GeezFromEnglish.get(lookupKey);

            if (mappedGeez != null) {
                InputConnection ic = getCurrentInputConnection();
                ic.deleteSurroundingText(1, 0);

            }

        }

        // A successful mapping resets the buffer. handleGeezCharacter then appends the new output,
        // so the buffer holds only the latest output for the next merge.
        if (mappedGeez != null) {
            mComposingSuggestion.setLength(0);
        }
        return mappedGeez;
    }

    private void handleCharacter(int primaryCode, int[] keyCodes) {

        if (mInputView != null) {
            // Captured before commitTypedKey, so the check below sees the keyboard the key was
            // typed on.
            Keyboard currentKeyboard = mInputView.getKeyboard();
            final InputConnection ic = getCurrentInputConnection();
            commitTypedKey(ic, primaryCode, keyCodes);
            // After typing on a family keyboard, return to the Amharic keyboard
            if((isSwitched && currentKeyboard   ==mKeyFamily_ሀ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ሀ)
                    ||( currentKeyboard         ==mKeyFamily_ለ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ለ)
                    ||( currentKeyboard         ==mKeyFamily_ሐ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ሐ)
                    ||( currentKeyboard         ==mKeyFamily_መ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_መ)
                    ||( currentKeyboard         ==mKeyFamily_ሠ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ሠ)
                    ||( currentKeyboard         ==mKeyFamily_ረ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ረ)
                    ||( currentKeyboard         ==mKeyFamily_ሰ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ሰ)
                    ||( currentKeyboard         ==mKeyFamily_ሸ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ሸ)
                    ||( currentKeyboard         ==mKeyFamily_ቀ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ቀ)
                    ||( currentKeyboard         ==mKeyFamily_ቐ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ቐ)
                    ||( currentKeyboard         ==mKeyFamily_በ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_በ)
                    ||( currentKeyboard         ==mKeyFamily_ቨ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ቨ)
                    ||( currentKeyboard         ==mKeyFamily_ተ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ተ)
                    ||( currentKeyboard         ==mKeyFamily_ቸ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ቸ)
                    ||( currentKeyboard         ==mKeyFamily_ኀ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ኀ)
                    ||( currentKeyboard         ==mKeyFamily_ነ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ነ)
                    ||( currentKeyboard         ==mKeyFamily_ኘ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ኘ)
                    ||( currentKeyboard         ==mKeyFamily_አ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_አ)
                    ||( currentKeyboard         ==mKeyFamily_ከ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ከ)
                    ||( currentKeyboard         ==mKeyFamily_ኸ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ኸ)
                    ||( currentKeyboard         ==mKeyFamily_ወ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ወ)
                    ||( currentKeyboard         ==mKeyFamily_ዐ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ዐ)
                    ||( currentKeyboard         ==mKeyFamily_ዘ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ዘ)
                    ||( currentKeyboard         ==mKeyFamily_የ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_የ)
                    ||( currentKeyboard         ==mKeyFamily_ደ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ደ)
                    ||( currentKeyboard         ==mKeyFamily_ጀ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ጀ)
                    ||( currentKeyboard         ==mKeyFamily_ገ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ገ)
                    ||( currentKeyboard         ==mKeyFamily_ጠ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ጠ)
                    ||( currentKeyboard         ==mKeyFamily_ጨ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ጨ)
                    ||( currentKeyboard         ==mKeyFamily_ጰ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ጰ)
                    ||( currentKeyboard         ==mKeyFamily_ፀ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ፀ)
                    ||( currentKeyboard         ==mKeyFamily_ፈ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ፈ)
                    ||( currentKeyboard         ==mKeyFamily_ፐ        && selectedSwitchPrimaryCode ==AppConfig.PRIMARY_CODE_ፐ)){

                // Leaving the family keyboard shows the current Amharic layout with shift cleared
                // and resets isSwitched.
                mInputView.setKeyboard(mHaHuKeyboardAmh);
                mHaHuKeyboardAmh.setShifted(false);
                isSwitched = false;
            }
        }
    }

    private void handleClose() {   //handle when soft down key is pressed
        // Commits pending composing text first so nothing is lost when the keyboard hides, then
        // asks the framework to hide the input method. mInputView must exist here.
        commitTyped(getCurrentInputConnection());
        requestHideSelf(0);
        mInputView.closing();
        mDefaultKeyboardAmh = mCurrentKeyboard != mHaHuKeyboardEng;

    }

    private void checkToggleCapsLock() {  //Handle when soft shift key is pressed for Eng
        long now = System.currentTimeMillis();
        // Two presses within 800 ms toggle mCapsLock. Resetting the time to 0 makes a third quick
        // press start a new pair. Example: presses at 1000 and 1500 ms toggle; a press at 1900 ms
        // only records 1900.
        if (mLastShiftTime + 800L > now) { // Here we can configure time for DoubleTap_TripleTap
            mCapsLock = !mCapsLock;
            mLastShiftTime = 0;
        } else {
            mLastShiftTime = now;
        }
    }

    private String getWordSeparators() {
        return mWordSeparators;
    }

    public boolean isWordSeparator(int code) {
        String separators = getWordSeparators();
        // The key code is narrowed to a char and searched in the separator string. Which
        // characters count depends on the word_separators resource.
        return separators.contains(String.valueOf((char)code));
    }

    public void pickDefaultCandidate() {
        // Picks suggestion 0, and does nothing when the list is empty because of the bounds check
        // in pickSuggestionManually.
        pickSuggestionManually(0, mPredictionOn);
    }

    public void deleteCurrentText(String oldText){

        // Deletes as many UTF-16 units before the cursor as oldText has, without checking that the
        // editor's text matches oldText. Example: "wor" deletes three units.
        int oldTextLength = oldText.length();
        if (oldTextLength > 0) {
            getCurrentInputConnection().deleteSurroundingText(oldTextLength, 0);
        }

    }

    /**
     * Replaces the partial word before the cursor with the chosen suggestion and a space. An
     * out-of-range index does nothing. If the text before the cursor ends with a space, nothing is
     * deleted and the suggestion is added as a new word. Example: "see you tom" and "tomorrow"
     * deletes "tom" and commits "tomorrow ".
     */
    public void pickSuggestionManually(int index, boolean autoCompleteOn) {
        if (index >= 0 && index < mSuggestions.size()) {
            CharSequence textBeforeCursor = getTextBeforeCursor(AppConfig.TEXT_BEFORE_CURSOR_SIZE);
            if (textBeforeCursor != null){
                if (!textBeforeCursor.toString().endsWith(" ")){
                    String[] beforeCursor = textBeforeCursor.toString().split(" ");
                    if (beforeCursor.length > 0) {
                        deleteCurrentText(beforeCursor[beforeCursor.length - 1]);
                    } else {
                        deleteCurrentText(beforeCursor.toString());
                    }
                }
            }


            // Commit the value
            String suggestion = mSuggestions.get(index);
            // The trailing space is committed here, which is why the space-key path in onKey sends
            // no separator of its own.
            getCurrentInputConnection().commitText(suggestion + " ", 1);
            mComposing.setLength(0);





            mComposingSuggestion.setLength(0);
            // A new empty list replaces mSuggestions, so the strip shows nothing until the next
            // update.
            mSuggestions = new ArrayList<String>();
            setSuggestions(mSuggestions, false, false);
            // Keyboard return to Amharic
            if (mCurrentKeyboard == mHaHuKeyboardEng) {
                mInputView.setKeyboard(mHaHuKeyboardEng);
                if (autoCompleteOn) {
                    handleSpace();
                }
            }
            else
            {
                mInputView.setKeyboard(mHaHuKeyboardAmh);
            }
        }
    }


    /**
     * Moves to the array entry after the one shown and wraps past the end to index 0. Example with
     * eight keyboards: showing index 7 gives next 8, which wraps to index 0.
     */
    public void changeEmojiKeyboard(AmharicKeyboard[] emojiKeyboards){//we need to return this keyboards global

        // When the shown keyboard is not in the list, the second one is chosen.
        int next  = 1;
        for(int i = 0; i<emojiKeyboards.length ; i++){

            if(emojiKeyboards[i] == mInputView.getKeyboard()){

                next = i + 1;
                break;

            }

        }

        if(next>=emojiKeyboards.length){

            mInputView.setKeyboard(emojiKeyboards[0]);

        }
        else
            mInputView.setKeyboard(emojiKeyboards[next]);

    }


    /**
     * Steps back one entry and wraps from index 0 to the last one. Example with eight keyboards:
     * showing index 0 gives -1, which wraps to index 7.
     */
    public void changeEmojiKeyboardReverse(AmharicKeyboard[] emojiKeyboards){

        // When the shown keyboard is not in the list, the one before the last is chosen.
        int next  = emojiKeyboards.length - 2;
        for(int i = emojiKeyboards.length - 1; i>=0 ; i--){

            if(emojiKeyboards[i] == mInputView.getKeyboard()){

                next = i - 1;
                break;

            }

        }

        if(next<0){

            mInputView.setKeyboard(emojiKeyboards[emojiKeyboards.length - 1]);

        }
        else
            mInputView.setKeyboard(emojiKeyboards[next]);

    }

    @Override
    public void swipeRight() {
        Log.d("Main", "swipe right");
        // Swipes cycle only through the three English keyboards and the five emoji pages, without
        // changing mCurrentKeyboard. From an Amharic keyboard a right swipe lands on index 6 and a
        // left swipe on the English symbols keyboard.
        changeEmojiKeyboardReverse(new AmharicKeyboard[]{mHaHuKeyboardEng,mHaHuKeyboardEngSymbols,mHaHuKeyboardEngSymbolsShifted, mEmojiKeyboarda1, mEmojiKeyboardb1, mEmojiKeyboardc1, mEmojiKeyboardd1, mEmojiKeyboarde1});


    }

    @Override
    public void swipeLeft() {
        Log.d("Main", "swipe left");
        changeEmojiKeyboard(new AmharicKeyboard[]{mHaHuKeyboardEng,mHaHuKeyboardEngSymbols,mHaHuKeyboardEngSymbolsShifted,  mEmojiKeyboarda1, mEmojiKeyboardb1, mEmojiKeyboardc1, mEmojiKeyboardd1, mEmojiKeyboarde1});

    }

    @Override
    public void swipeDown() {
        // A downward swipe closes the keyboard the same way the cancel key does.
        handleClose();
    }

    @Override
    public void onPress(int primaryCode) {
        // The vibrate preference is read on every press and gates both sound and vibration.
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(AppConfig.KEY_PREF_VIBRATE_ON_KEYPRESS, false))
            playClick(primaryCode);

    }

    @Override
    public void onRelease(int primaryCode) {

    }

    @Override
    public void swipeUp() {
    }


    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {


        return super.onKeyLongPress(keyCode, event);
    }

    private void createKeyboard(){

        Keyboard curKeyboard = new Keyboard(mContext, R.xml.amharic_keyboard_netebe);
        Keyboard.Row currentRow = new Keyboard.Row(curKeyboard);
        Keyboard.Key newKey = new Keyboard.Key(currentRow);


        newKey.codes = new int[]{-46088, -46166, -46244, -46322, -46400,
                -46488, -46566, -46644, -46722, -46888, -47044, -47122,
                -47200, -47288, -47366, -47522, -47600, -47688, -47766,
                -47922, -48088, -48166, -48244, -48400, -48488, -48644,
                -48722, -48966, -49044, -49122, -49288, -49366, -49444};

        newKey.edgeFlags = Keyboard.EDGE_LEFT;
        newKey.label = "ሀ";

    }
    //init and clear the spellChecker session.
    private void initSpellCheckerSession(SpellCheckerSession.SpellCheckerSessionListener listener) {
        // Without a resolvable spell checker service, the session stays null and mSuggestions
        // keeps its current list.
        if (!isSpellCheckerSupported()) {
            return;
        }
        final TextServicesManager textService = (TextServicesManager) getSystemService(
                Context.TEXT_SERVICES_MANAGER_SERVICE);
        // The last argument is false, so English is used whatever the user's spell checker
        // language settings are. The null bundle passes no extra options.
        mSpellCheckerSession = textService.newSpellCheckerSession(
                null, Locale.ENGLISH, listener, false);
        mSuggestions = new ArrayList<String>();
    }
    public void stopSpellCheckerSession() {
        // cancel stops pending requests only. The session field stays set.
        if (mSpellCheckerSession != null) {
            mSpellCheckerSession.cancel();
        }
    }


    private boolean isSpellCheckerSupported() {
        // True when any installed service answers the SpellCheckerService action.
        return this.getPackageManager().resolveService(
                new Intent("android.service.textservice.SpellCheckerService"), 0) != null;
    }
    private boolean isSentenceSpellCheckSupported() {
        return true;
    }
    @Override
    public void onGetSentenceSuggestions(SentenceSuggestionsInfo[] arg0) {
        if (!isSentenceSpellCheckSupported()) {
            Log.e("TAG", "Sentence spell check is not supported on this platform,"
                    + " but accidentially called.");
            return;
        }
        // Replaces the list with suggestions only for words that the spell checker flags as likely
        // typos, across all returned sentences, then shows them.
        mSuggestions.clear();
        for (SentenceSuggestionsInfo ssi : arg0) {
            final int size = ssi.getSuggestionsCount();
            for (int j = 0; j < size; ++j) {
                final int infoSize = ssi.getSuggestionsInfoAt(j)
                        .getSuggestionsCount();
                final int attr = ssi.getSuggestionsInfoAt(j)
                        .getSuggestionsAttributes();
                if ((attr & SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO) ==
                        SuggestionsInfo.RESULT_ATTR_LOOKS_LIKE_TYPO) {
                    // The word looks like a typo, so offer its suggestions.
                    for (int k = 0; k < infoSize; ++k) {
                        mSuggestions.add(ssi.getSuggestionsInfoAt(j)
                                .getSuggestionAt(k));
                    }
                }
            }
        }
        setSuggestions(mSuggestions, true, true);

    }
    @Override
    public void onGetSuggestions(final SuggestionsInfo[] arg0) {
        // Replaces the list with the spell checker's suggestions, then starts a Suggest task that
        // adds dictionary words for the current word.
        mSuggestions.clear();
        for (int i = 0; i < arg0.length; ++i) {
            // Returned suggestions are contained in SuggestionsInfo
            final int len = arg0[0].getSuggestionsCount();
            for (int j = 0; j < len; ++j) {
                mSuggestions.add(arg0[0].getSuggestionAt(j));
            }
        }

        String currentWord = getCurrentComposingWord();
        try {
            // If the executor rejects the task, the spell checker's list stays as it is without
            // being shown.
            new Suggest().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, currentWord);
        } catch (RejectedExecutionException e) {
            //Do nothing
        }
    }

    /**
     * Returns the last space-separated token before the cursor, trimmed, or "" when nothing
     * precedes the cursor. Example: "hello wor" gives "wor". split drops trailing empty strings,
     * so "hello " gives "hello".
     */
    private String getCurrentComposingWord() {
        CharSequence textBeforeCursor = getTextBeforeCursor(AppConfig.TEXT_BEFORE_CURSOR_SIZE);
        String currentWord = "";

        if (!TextUtils.isEmpty(textBeforeCursor)) {
            String[] beforeCursor = textBeforeCursor.toString().split(" ");
            if (beforeCursor != null) {
                currentWord = beforeCursor.length > 0 ? beforeCursor[beforeCursor.length - 1].trim() : "";
            }
        }
        return currentWord;
    }

    // This method is only for English
    public void getSuggestionsForWord(String word) {
        // No session means no English suggestions at all. The list is emptied even for an empty
        // word, which sends no request.
        if (mSpellCheckerSession == null) {
            return;
        }
        mSuggestions.clear();
        if (!word.isEmpty()) {
            // At most SUGGESTIONS_LIMIT suggestions are requested, and they arrive later through
            // onGetSuggestions.
            mSpellCheckerSession.getSuggestions(new TextInfo(word), AppConfig.SUGGESTIONS_LIMIT);
        }
    }

    public static final String newString(final int codePoint) {
        // A code point that fits one char becomes a single char. A code point above 0xFFFF has
        // charCount 2 and becomes a surrogate pair.
        if (Character.charCount(codePoint) == 1) {
            return String.valueOf((char) codePoint);
        } else {
            return new String(Character.toChars(codePoint));
        }
    }

    private void playClick(int keyCode){
        AudioManager am = (AudioManager)getSystemService(AUDIO_SERVICE);
        Vibrator v = (Vibrator)getSystemService(VIBRATOR_SERVICE);
        // Space (32), done and newline (10), and delete each play their own system sound with no
        // vibration. Every other key vibrates for 15 ms and plays a click at half volume.
        switch(keyCode){
            case 32:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                break;
            case Keyboard.KEYCODE_DONE:
            case 10:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                break;
            case Keyboard.KEYCODE_DELETE:
                am.playSoundEffect(AudioManager.FX_KEYPRESS_DELETE);
                break;
            default:
                v.vibrate(15);
                am.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5F);
        }
    }

    /**
     * Runs createDataBase from doInBackground, drops any exception and returns null. onPostExecute
     * does nothing with the result.
     */
    private class GetHaHuAmharicDbTask extends AsyncTaskExecutorService<Void, Void, List<WordItem>> {
        @Override
        protected List<WordItem> doInBackground(Void input) {
            try {
                hahuDbHandler.createDataBase();
            } catch (Exception e) {
                //Do not report.
            }
            return null;
        }
        @Override
        protected void onPostExecute(List<WordItem> inWords) {
        }
    }

    @Override
    public void onDictionaryLoadComplete(ArrayList<String> dict) {

        try {
            // The loaded flag is set, and duplicates in Suggestion.SuggestionWords are removed by
            // passing them through a HashSet, which does not keep the original order.
            Suggestion.IsDictLoad = true;
            Set hs = new HashSet();
            hs.addAll(Suggestion.SuggestionWords);
            Suggestion.SuggestionWords.clear();
            Suggestion.SuggestionWords.addAll(hs);
        } catch (Exception e) {
            // Ignore failures while removing duplicates.
        }
    }

    /**
     * Returns the text before the cursor untrimmed, or "" for no connection, null or empty text,
     * or an error, which is printed.
     */
    public CharSequence getTextBeforeCursor2(int length) {
        try {
            InputConnection ic = getCurrentInputConnection();
            if (ic == null) {
                return "";
            }
            CharSequence textBeforeCursor = ic.getTextBeforeCursor(length, 0);
            if (textBeforeCursor != null && textBeforeCursor.length() > 0) {
                return textBeforeCursor;
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Returns at most length characters before the cursor, or "" when there is no connection, no
     * text or an error. Callers rely on never getting null. Example: asking for 5 and receiving 7
     * keeps the first 5.
     */
    public CharSequence getTextBeforeCursor(int length) {
        InputConnection ic = getCurrentInputConnection();
        if (ic == null) {
            return "";
        }
        try {
            CharSequence textBeforeCursor = ic.getTextBeforeCursor(length, 0);
            if (textBeforeCursor != null && textBeforeCursor.length() > 0) {
                return textBeforeCursor.length() > length ? textBeforeCursor.subSequence(0, length) : textBeforeCursor;
            }
        } catch (Exception e) {
            Log.e("InputMethodService", "Error fetching text before cursor", e);
            e.printStackTrace();
        }
        return "";
    }

    private void setKeyboard(AmharicKeyboard keyboard) {
    }

    @Override
    public void onCurrentInputMethodSubtypeChanged(InputMethodSubtype subtype) {
    }

    // This is sub class of AsyncTask
    public class Suggest extends AsyncTask<String, Void, ArrayList<String>> {


        @Override
        protected void onPreExecute() {
            String results = "";
            new ArrayList<String>().add(results);
            super.onPreExecute();
        }


        @Override
        protected ArrayList<String> doInBackground(String... word) {

            // Only the first argument is used. An empty word returns null, which onPostExecute
            // treats as no new words.
            String wordToSearch = word[0];

            if (!wordToSearch.equals("")) {
                // Suggestion.getSuggestion runs on the worker thread, and its list comes back to
                // onPostExecute.
                ArrayList<String> words = Suggestion.getSuggestion(wordToSearch);

                return  words;
            }
            return null;
        }


        @Override
        protected void onPostExecute(ArrayList<String> words) {
            if (words != null) {
                // Words already shown (the spell checker's, or an earlier answer's) are not added again.
                words.removeAll(mSuggestions);
                mSuggestions.addAll(words);

            }
            // The strip is refreshed even when no words came back, showing the spell checker's
            // list as it is.
            setSuggestions(mSuggestions, true, true);
            super.onPostExecute(words);
        }
    }

    public class Predict extends AsyncTask<String, Void, Void> {


        @Override
        protected void onPreExecute() {
            String results = "";
            new ArrayList<String>().add(results);
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(String... word) {

            // Builds tokens ending in a marker. Example: "hello" becomes "hello " and then "hello
            // | ", which splits on single spaces into ["hello", "", "|"], so curw is "" and prew
            // is "hello". Any "<s>" becomes "-s-".
            String words = word[0];
            words += " ";
            String afwords = words + " | ";
            afwords = afwords.replace("<s>", "-s-");

            String [] splits = afwords.split(" ");
            String prew = "";
            String curw = splits[splits.length-2];
            String prd = "";
            if (splits.length>=3)
            {
                prew = splits[splits.length-3];
                // Looks up words recorded after prew. A null result skips the search, and
                // mSuggestions stays as it was.
                HashSet<String> predict_words = mBiGram.getPredict(prew);
                if (predict_words!=null)
                {
                    ArrayList<String> predict_words_list = new ArrayList<>();
                    ArrayList<Integer> predict_words_count = null;
                    String nearword = "";
                    double minD = 0.0;
                    predict_words_list.addAll(predict_words);

                    predict_words_count = new ArrayList<>();
                    // mFreqDict is rebuilt for each prediction from the bigram counts after prew,
                    // in a map of this task's own. "-s-" is left out so that it is never suggested.
                    HashMap freqDict = mFreqDict = new HashMap();

                    for (String pred: predict_words_list)
                    {
                        predict_words_count.add(mBiGram.getFrequency(prew, pred));
                        // exclude -s-
                        if (pred.compareTo("-s-")!=0)
                        {
                            freqDict.put(pred, mBiGram.getFrequency(prew, pred));
                        }
                    }
                    // nearword and minD come from ED using curw and the candidate words with their
                    // counts. prd takes nearword only when minD is at most 1.0.
                    nearword = ED.nearestWord(curw, predict_words_list, predict_words_count);
                    // mSuggestions is replaced from the worker thread with ED.getWords applied to
                    // the frequency map, and onPostExecute shows it.
                    mSuggestions = ED.getWords(freqDict);

                    minD = ED.minDistance(curw, nearword);

                    if (minD>1.0)  // USER TUNE
                    {
                        prd = "";
                    }
                    else
                    {
                        prd = nearword;
                    }
                }
            }
            // end bigram search
            // Capitalize begining of a sentence considering bigram search
            if (splits.length>=3)
            {
                // When the previous token is the sentence marker "-s-", the first letter of prd is
                // uppercased.
                if (splits[splits.length-3].compareTo("-s-")==0)
                {
                    prd = prd.substring(0,1).toUpperCase() + prd.substring(1);
                }
            }
            return null;
        }


        @Override
        protected void onPostExecute(Void vd) {

            // Shows mSuggestions on the main thread whether or not the bigram search ran.
            setSuggestions(mSuggestions, true, true);
            super.onPostExecute(vd);
        }



    }
}
