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

/**
 * Soft-keyboard view that overlays Ge'ez hints on Latin keys and remaps long presses on control
 * keys to extra key codes sent to the listener.
 */
public class AmharicKeyboardView extends KeyboardView {

    /**
     * Long presses send this code and the listener matches on it.
     */
    static final int KEYCODE_EMOJI = AppConfig.KEYCODE_EMOJI;
    /**
     * Code sent only from onLongPress; no key in this class declares it.
     */
    static final int KEYCODE_OPTIONS = -100;
    /**
     * Horizontal offset in pixels from a key's centre to where its hint text starts; several cases
     * use half or none of it to fit two-glyph hints.
     */
    final int GAP_X = 14;
    /**
     * Vertical offset in pixels from a key's top edge to the hint baseline, so hints sit in the
     * upper part of the key.
     */
    final int GAP_Y = 32;
    Context mContext;
    Typeface mTypeface;
    /**
     * Hint paint size in pixels; the constructor overwrites it by screen size, and the
     * three-argument constructor keeps this default.
     */
    int mTextSize = 22;


    /**
     * Picks the hint typeface from the saved font preference, falling back to the Niyala font for
     * unknown values, then sizes the hint text for the screen.
     */
    public AmharicKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Key previews are turned off, so pressed keys show no preview popup.
        setPreviewEnabled(false);
        mContext = context;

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

        ScreenSize screenSize = DeviceScreenUtil.getScreenSize(mContext);

        // Small and normal screens get 22, large gets 18, and any other size gets 20.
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
     * This constructor leaves mTypeface null and mTextSize at its default 22, so hints use the
     * default paint typeface.
     */
    public AmharicKeyboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPreviewEnabled(false);
        mContext = context;
    }

    @Override
    public void setPopupParent(View v) {
        super.setPopupParent(v);
    }

    @Override
    protected boolean onLongPress(Keyboard.Key key) {
        // Only the first code of each key is read, so the key must declare at least one code.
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
        super.onDraw(canvas);

        // A new Paint is built on every draw.
        Paint mPaint = new Paint();
        mPaint.setTextSize(mTextSize);
        mPaint.setColor(Color.WHITE);
        mPaint.setTypeface(mTypeface);

        // getKeyboard() must not be null here; a view drawn with no keyboard set throws.
        List<Keyboard.Key> keys = getKeyboard().getKeys();
        Keyboard mKeyboard = getKeyboard();

        if (SoftKeyboard.mIsModeGeezFromEng) {
            // Each draw in this mode saves the layout preference as "3", the LAYOUT_GEEZ_FROM_ENG
            // value.
            SharedPreferencesUtils.saveSharedSetting(getContext(), AppConfig.KEY_PREF_LAYOUT_TYPES, "3");
            for (int i = 0; i < keys.size(); i++) {
                Keyboard.Key key = keys.get(i);

                if (key.codes[0] == AppConfig.KEYCODE_KEYBOARD_LAYOUT_GEEZ_FROM_ENG && SoftKeyboard.mIsModeGeezFromEng) {
                    key.icon = getResources().getDrawable(R.drawable.ic_trans_eng_amh);
                }

                if (key.codes[0] == 32) {
                    String values = "አማርኛ";
                    // The space key label is shifted 28 pixels left of centre to roughly centre
                    // the word; a key narrower than 56 pixels pushes it past the left edge.
                    canvas.drawText(values, key.x + key.width / 2 - 28, key.y + GAP_Y, mPaint);
                }

                // Keys without a label, such as icon keys, get no hint.
                if (key.label != null) {

                    int primaryCode = key.codes[0];

                    // Draw the Ge'ez hint for each Latin letter key
                    switch (primaryCode) {
                        case 97:
                            if (mKeyboard.isShifted()) {
                                String values = "ኣ";
                                // For a key at x=100 with width 60, the hint starts at 100+30+14 =
                                // 144 and its baseline sits at key.y+32.
                                canvas.drawText(values, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            } else {
                                String values1 = "አ ዓ";
                                canvas.drawText(values1, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            }
                            break;
                        case 98:
                            String values2 = "ብ";
                            canvas.drawText(values2, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            break;
                        case 99:
                            if (mKeyboard.isShifted()) {
                                String values = "ጭ";
                                canvas.drawText(values, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            } else {
                                String values1 = "ች";
                                canvas.drawText(values1, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            }
                            break;
                        case 100:
                            if (mKeyboard.isShifted()) {
                                String values = "ዽ";
                                canvas.drawText(values, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            } else {
                                String values1 = "ድ";
                                canvas.drawText(values1, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            }
                            break;
                        case 101:
                            if (mKeyboard.isShifted()) {
                                String values = "ኤ";
                                canvas.drawText(values, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            } else {
                                String values1 = "እ ዕ";
                                // Only half the gap is used here so the wider two-glyph hint stays
                                // within the key.
                                canvas.drawText(values1, key.x + key.width / 2 + GAP_X / 2, key.y + GAP_Y, mPaint);
                            }
                            break;
                        case 105:
                            if (mKeyboard.isShifted()) {
                                String values = "እ";
                                canvas.drawText(values, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            } else {
                                String values1 = "ኢ ዒ";
                                canvas.drawText(values1, key.x + key.width / 2 + GAP_X / 2, key.y + GAP_Y, mPaint);
                            }
                            break;
                        case 109:
                            String values6 = "ም";
                            canvas.drawText(values6, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            break;
                        case 114:
                            String values5 = "ር";
                            canvas.drawText(values5, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            break;
                        case 115:
                            if (mKeyboard.isShifted()) {
                                String values = "ሽ";
                                canvas.drawText(values, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            } else {
                                String values1 = "ስ ሥ";
                                canvas.drawText(values1, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            }
                            break;
                        case 116:
                            if (mKeyboard.isShifted()) {
                                String values = "ጥ";
                                canvas.drawText(values, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            } else {
                                String values1 = "ት";
                                canvas.drawText(values1, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            }
                            break;
                        case 117:
                            if (mKeyboard.isShifted()) {
                                String values = "ዑ";
                                canvas.drawText(values, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            } else {
                                String values1 = "ኡ";
                                canvas.drawText(values1, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            }
                            break;
                        case 119:
                            String values8 = "ው";
                            canvas.drawText(values8, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            break;
                        case 121:
                            String values9 = "ይ";
                            canvas.drawText(values9, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            break;
                        case 104:
                            if (mKeyboard.isShifted()) {
                                String values = "ሕ";
                                canvas.drawText(values, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            } else {
                                String values1 = "ህ ኅ";
                                // This two-glyph hint starts at the key centre with no gap.
                                canvas.drawText(values1, key.x + key.width / 2, key.y + GAP_Y, mPaint);
                            }
                            break;
                        case 106:
                            String values3 = "ጅ";
                            canvas.drawText(values3, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            break;
                        case 107:
                            if (mKeyboard.isShifted()) {
                                String values = "ኽ";
                                canvas.drawText(values, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            } else {
                                String values1 = "ክ";
                                canvas.drawText(values1, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            }
                            break;
                        case 108:
                            String values7 = "ል";
                            canvas.drawText(values7, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            break;
                        case 112:
                            if (mKeyboard.isShifted()) {
                                String values = "ጵ";
                                canvas.drawText(values, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            } else {
                                String values1 = "ፕ";
                                canvas.drawText(values1, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            }
                            break;
                        case 113:
                            if (mKeyboard.isShifted()) {
                                String values = "ቕ";
                                canvas.drawText(values, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            } else {
                                String values1 = "ቅ";
                                canvas.drawText(values1, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            }
                            break;
                        case 102:
                            String values10 = "ፍ";
                            canvas.drawText(values10, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            break;
                        case 103:
                            if (mKeyboard.isShifted()) {
                                String values = "ጝ";
                                canvas.drawText(values, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            } else {
                                String values1 = "ግ";
                                canvas.drawText(values1, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            }
                            break;
                        case 120:
                            if (mKeyboard.isShifted()) {
                                String values = "ፅ";
                                canvas.drawText(values, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            } else {
                                String values1 = "ጽ";
                                canvas.drawText(values1, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            }
                            break;
                        case 118:
                            String values14 = "ቭ";
                            canvas.drawText(values14, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            break;
                        case 110:
                            if (mKeyboard.isShifted()) {
                                String values = "ኝ";
                                canvas.drawText(values, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            } else {
                                String values1 = "ን";
                                canvas.drawText(values1, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            }
                            break;
                        case 111:
                            if (mKeyboard.isShifted()) {
                                String values = "ዖ";
                                canvas.drawText(values, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            } else {
                                String values1 = "ኦ";
                                canvas.drawText(values1, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            }
                            break;
                        case 122:
                            if (mKeyboard.isShifted()) {
                                String values = "ዥ";
                                canvas.drawText(values, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            } else {
                                String values1 = "ዝ";
                                canvas.drawText(values1, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            }
                            break;
                        case 46:
                        case 44:
                            String values15 = "፣";
                            canvas.drawText(values15, key.x + key.width / 2 + GAP_X, key.y + GAP_Y, mPaint);
                            // Comma and period keys share one hint and point long press at the
                            // Amharic symbol popup; the English branch below sets it back when the
                            // mode is off.
                            key.popupResId = R.xml.amharic_keyboard_symbols_popup;
                            break;
                    }

                }
            }
        }

        // Runs when the Ge'ez-from-English mode is off, resetting the layout key icon and both
        // punctuation popups to their English versions.
        if (!SoftKeyboard.mIsModeGeezFromEng)
            for (int i = 0; i < keys.size(); i++) {
                Keyboard.Key key = keys.get(i);
                if (key.codes[0] == AppConfig.KEYCODE_KEYBOARD_LAYOUT_GEEZ_FROM_ENG && !SoftKeyboard.mIsModeGeezFromEng) {
                    key.icon = getResources().getDrawable(R.drawable.sym_keyboard_english);
                }
                if (key.codes[0] == '.')
                    key.popupResId = R.xml.english_keyboard_symbols_popup;

                if (key.codes[0] == ',')
                    key.popupResId = R.xml.english_keyboard_symbols_popup;
            }
    }
}
