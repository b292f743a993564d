/*
 * Extends the platform KeyboardView so that long presses on certain keys send custom codes to the
 * action listener, and so that each draw paints Ge'ez hint glyphs over Latin letter keys while the
 * static SoftKeyboard.mIsModeGeezFromEng flag is on. The two-argument constructor reads the saved
 * font preference and the screen size class to pick the typeface and hint size that onDraw uses.
 * onDraw also rewrites key icons and popup resources according to that flag, so the popup a long
 * press opens depends on the mode in force at the last draw. A keyboard and an action listener
 * must be set before drawing or long-pressing.
 */
package hahu.amharic.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import hahu.amharic.keyboard.enums.ScreenSize;
import hahu.amharic.keyboard.utils.DeviceScreenUtil;
import hahu.amharic.keyboard.utils.SharedPreferencesUtils;

import java.util.List;

public class AmharicKeyboardView extends KeyboardView {

    /**
     * Long presses send this code and the listener matches on it.
     */
    static final int KEYCODE_EMOJI = AppConfig.KEYCODE_EMOJI;
    /**
     * Sent to the listener when the Keyboard.KEYCODE_CANCEL key or the KEYCODE_EMOJI key is
     * long-pressed; -100 equals no code declared in AppConfig.
     */
    static final int KEYCODE_OPTIONS = -100;
    /**
     * Horizontal offset in pixels from a key's centre to the start of its hint; some two-glyph
     * hints use half of it (7), which starts the wider text seven pixels further left.
     */
    final int GAP_X = 14;
    /**
     * Vertical offset in pixels from a key's top edge to the hint baseline, since Canvas.drawText
     * takes y as the baseline; with key.y = 120 the hint sits at y = 152.
     */
    final int GAP_Y = 32;
    Context mContext;
    Typeface mTypeface;
    /**
     * Hint size in pixels for Paint.setTextSize; the initial 22 stays in effect for the
     * three-argument constructor, which never consults the screen size.
     */
    int mTextSize = 22;


    /**
     * Constructor used for XML inflation; it turns off the platform key preview popup, then picks
     * the hint font and size.
     */
    public AmharicKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPreviewEnabled(false);
        mContext = context;

        // Falls back to NIYALA_FONT when nothing is saved; "1" selects R.font.abyssinica, "2"
        // selects R.font.addisabeba, and any other string, including the default "3", falls
        // through to R.font.nyala.
        String fontType = SharedPreferencesUtils.getFontType(mContext, AppConfig.PREFERENCES_KEY.FONT_TYPE, AppConfig.FONT.NIYALA_FONT);
        switch (fontType) {
            case AppConfig.FONT.ABYSSINICA_FONT:
                mTypeface = ResourcesCompat.getFont(mContext, R.font.abyssinica);
                break;
            case AppConfig.FONT.ADDIS_FONT:
                mTypeface = ResourcesCompat.getFont(mContext, R.font.addisabeba);
                break;
            default:
                mTypeface = ResourcesCompat.getFont(mContext, R.font.nyala);
        }

        // SMALL and NORMAL give 22, LARGE gives 18, and any other ScreenSize value gives 20.
        ScreenSize screenSize = DeviceScreenUtil.getScreenSize(mContext);

        if (screenSize == ScreenSize.SMALL) {
            mTextSize = 22;
        } else if (screenSize == ScreenSize.NORMAL) {
            mTextSize = 22;
        } else if (screenSize == ScreenSize.LARGE) {
            mTextSize = 18;
        } else {
            mTextSize = 20;
        }
    }

    /**
     * Unlike the two-argument form, this one sets neither the typeface nor the screen-based size,
     * so hints drawn by such an instance use a null mTypeface and size 22.
     */
    public AmharicKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPreviewEnabled(false);
        mContext = context;
    }

    /**
     * Only forwards to KeyboardView, so popup placement behaves as in the base class.
     */
    @Override
    public void setPopupParent(View v) {
        super.setPopupParent(v);
    }

    /**
     * Reroutes long presses: Cancel and the emoji key both send KEYCODE_OPTIONS, the two
     * mode-change keys (Keyboard.KEYCODE_MODE_CHANGE and AppConfig.KEYCODE_MODE_CHANGE_AMH_NUM)
     * send KEYCODE_EMOJI, the layout-change key sends its long-press variant, and the key with
     * code 32 sends the Ge'ez-from-English layout code. Returning true marks the press as consumed
     * so the base class opens no popup; every other key goes to super.onLongPress, which opens the
     * popup named by key.popupResId, if any. getOnKeyboardActionListener() must be non-null here
     * or these branches throw.
     */
    @Override
    protected boolean onLongPress(Keyboard.Key key) {
        // Each branch checks only key.codes[0]; further codes listed for the same key are ignored.
        if (key.codes[0] == Keyboard.KEYCODE_CANCEL) {
            getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
            return true;
        } else if (key.codes[0] == KEYCODE_EMOJI) {
            getOnKeyboardActionListener().onKey(KEYCODE_OPTIONS, null);
            return true;
        } else if (key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE) {
            getOnKeyboardActionListener().onKey(KEYCODE_EMOJI, null);
            return true;
        } else if (key.codes[0] == AppConfig.KEYCODE_MODE_CHANGE_AMH_NUM) {
            getOnKeyboardActionListener().onKey(KEYCODE_EMOJI, null);
            return true;
        } else if (key.codes[0] == AppConfig.KEYCODE_CHANGE_KEYBOARD_LAYOUT) {
            getOnKeyboardActionListener().onKey(AppConfig.KEYCODE_CHANGE_KEYBOARD_LAYOUT_LONG_PRESSED, null);
            return true;
        }else if (key.codes[0] == 32) {
            getOnKeyboardActionListener().onKey(AppConfig.KEYCODE_KEYBOARD_LAYOUT_GEEZ_FROM_ENG, null);
            return true;
        } else {
            return super.onLongPress(key);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The base class renders the keys first, so the hint text is painted on top of key
        // backgrounds and labels.
        super.onDraw(canvas);

        // A new Paint is built on each draw from the current mTypeface and mTextSize, so changes
        // to either field show on the next redraw.
        Paint hintPaint = new Paint();
        hintPaint.setTextSize(mTextSize);
        hintPaint.setColor(Color.WHITE);
        hintPaint.setTypeface(mTypeface);

        // Both calls need a keyboard already set through setKeyboard; all hint coordinates come
        // from that keyboard's key geometry.
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        Keyboard keyboard = getKeyboard();

        if (SoftKeyboard.mIsModeGeezFromEng) {
            // Writes "3", equal to AppConfig.LAYOUT_GEEZ_FROM_ENG, under KEY_PREF_LAYOUT_TYPES;
            // sitting in onDraw, the write repeats on every redraw while the mode is on.
            SharedPreferencesUtils.saveSharedSetting(getContext(), AppConfig.KEY_PREF_LAYOUT_TYPES, "3");
            for (int i = 0; i < keys.size(); i++) {
                Keyboard.Key key = keys.get(i);

                // The icon is assigned after super.onDraw has already painted this frame, so the
                // new ic_trans_eng_amh icon can only appear on a later draw.
                if (key.codes[0] == AppConfig.KEYCODE_KEYBOARD_LAYOUT_GEEZ_FROM_ENG && SoftKeyboard.mIsModeGeezFromEng) {
                    key.icon = getResources().getDrawable(R.drawable.ic_trans_eng_amh);
                }

                // Drawn whether or not the key has a label: with key.x = 0 and key.width = 300 the
                // caption starts at 0 + 150 - 28 = 122, 32 pixels below the key top.
                if (key.codes[0] == 32) {
                    canvas.drawText("አማርኛ", key.x + key.width / 2 - 28, key.y + GAP_Y, hintPaint);
                }

                // Letter hints are drawn only for keys with a text label, so an icon-only key is
                // skipped even if its code matches a case below.
                if (key.label != null) {

                    int primaryCode = key.codes[0];

                    // Draw the Ge'ez hint for each Latin letter key
                    switch (primaryCode) {
                        // Keys with a shifted variant choose their glyph from
                        // keyboard.isShifted(); the rest draw one glyph in both states. For a key
                        // with x = 100 and width = 60, a single hint starts at 100 + 30 + 14 =
                        // 144.
                        case 97:
                            if (keyboard.isShifted()) {
                                canvas.drawText("ኣ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            } else {
                                canvas.drawText("አ ዓ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            }
                            break;
                        case 98:
                            canvas.drawText("ብ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            break;
                        case 99:
                            if (keyboard.isShifted()) {
                                canvas.drawText("ጭ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            } else {
                                canvas.drawText("ች", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            }
                            break;
                        case 100:
                            if (keyboard.isShifted()) {
                                canvas.drawText("ዽ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            } else {
                                canvas.drawText("ድ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            }
                            break;
                        case 101:
                            if (keyboard.isShifted()) {
                                canvas.drawText("ኤ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            } else {
                                // This two-glyph hint starts at half of GAP_X: for the same key,
                                // 100 + 30 + 7 = 137.
                                canvas.drawText("እ ዕ", key.x + key.width / 2 + GAP_X / 2, key.y + GAP_Y, hintPaint);
                            }
                            break;
                        case 105:
                            if (keyboard.isShifted()) {
                                canvas.drawText("እ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            } else {
                                canvas.drawText("ኢ ዒ", key.x + key.width / 2 + GAP_X / 2, key.y + GAP_Y, hintPaint);
                            }
                            break;
                        case 109:
                            canvas.drawText("ም", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            break;
                        case 114:
                            canvas.drawText("ር", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            break;
                        case 115:
                            if (keyboard.isShifted()) {
                                canvas.drawText("ሽ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            } else {
                                canvas.drawText("ስ ሥ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            }
                            break;
                        case 116:
                            if (keyboard.isShifted()) {
                                canvas.drawText("ጥ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            } else {
                                canvas.drawText("ት", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            }
                            break;
                        case 117:
                            if (keyboard.isShifted()) {
                                canvas.drawText("ዑ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            } else {
                                canvas.drawText("ኡ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            }
                            break;
                        case 119:
                            canvas.drawText("ው", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            break;
                        case 121:
                            canvas.drawText("ይ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            break;
                        case 104:
                            if (keyboard.isShifted()) {
                                canvas.drawText("ሕ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            } else {
                                // This two-glyph hint adds no horizontal offset and starts at the
                                // key centre, 130 for the example key.
                                canvas.drawText("ህ ኅ", key.x + key.width / 2, key.y + GAP_Y, hintPaint);
                            }
                            break;
                        case 106:
                            canvas.drawText("ጅ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            break;
                        case 107:
                            if (keyboard.isShifted()) {
                                canvas.drawText("ኽ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            } else {
                                canvas.drawText("ክ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            }
                            break;
                        case 108:
                            canvas.drawText("ል", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            break;
                        case 112:
                            if (keyboard.isShifted()) {
                                canvas.drawText("ጵ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            } else {
                                canvas.drawText("ፕ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            }
                            break;
                        case 113:
                            if (keyboard.isShifted()) {
                                canvas.drawText("ቕ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            } else {
                                canvas.drawText("ቅ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            }
                            break;
                        case 102:
                            canvas.drawText("ፍ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            break;
                        case 103:
                            if (keyboard.isShifted()) {
                                canvas.drawText("ጝ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            } else {
                                canvas.drawText("ግ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            }
                            break;
                        case 120:
                            if (keyboard.isShifted()) {
                                canvas.drawText("ፅ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            } else {
                                canvas.drawText("ጽ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            }
                            break;
                        case 118:
                            canvas.drawText("ቭ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            break;
                        case 110:
                            if (keyboard.isShifted()) {
                                canvas.drawText("ኝ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            } else {
                                canvas.drawText("ን", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            }
                            break;
                        case 111:
                            if (keyboard.isShifted()) {
                                canvas.drawText("ዖ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            } else {
                                canvas.drawText("ኦ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            }
                            break;
                        case 122:
                            if (keyboard.isShifted()) {
                                canvas.drawText("ዥ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            } else {
                                canvas.drawText("ዝ", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            }
                            break;
                        // Both codes share one branch: the same hint is drawn and popupResId is
                        // pointed at the Amharic symbols popup, which super.onLongPress opens on a
                        // later long press.
                        case 46:
                        case 44:
                            canvas.drawText("፣", key.x + key.width / 2 + GAP_X, key.y + GAP_Y, hintPaint);
                            key.popupResId = R.xml.amharic_keyboard_symbols_popup;
                            break;
                    }

                }
            }
        }

        // Non-Ge'ez branch draws no hints; it only puts back the English toggle icon and the
        // English symbol popups.
        if (!SoftKeyboard.mIsModeGeezFromEng)
            for (int i = 0; i < keys.size(); i++) {
                Keyboard.Key key = keys.get(i);
                if (key.codes[0] == AppConfig.KEYCODE_KEYBOARD_LAYOUT_GEEZ_FROM_ENG && !SoftKeyboard.mIsModeGeezFromEng) {
                    key.icon = getResources().getDrawable(R.drawable.sym_keyboard_english);
                }
                // Because the Ge'ez branch assigns the Amharic popup instead, the popup opened by
                // a long press follows the mode of the most recent draw.
                if (key.codes[0] == '.')
                    key.popupResId = R.xml.english_keyboard_symbols_popup;

                if (key.codes[0] == ',')
                    key.popupResId = R.xml.english_keyboard_symbols_popup;
            }
    }
}
