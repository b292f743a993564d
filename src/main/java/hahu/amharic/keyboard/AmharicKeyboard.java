package hahu.amharic.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.inputmethod.EditorInfo;

/**
 * Keyboard loaded from an XML layout that remembers its enter key (code 10), so the key can be
 * labelled for the editor's action.
 */
public class AmharicKeyboard extends Keyboard {

    // No initializers: createKeyFromXml sets these while the super constructor is still running.
    private Key mEnterKey;
    /**
     * The layout's own label and icon, put back by setImeOptions for any action it does not name.
     */
    private CharSequence mEnterLabel;
    private Drawable mEnterIcon;

    public AmharicKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    protected Key createKeyFromXml(Resources res, Row parent, int x, int y, XmlResourceParser parser) {
        Key key = super.createKeyFromXml(res, parent, x, y, parser);
        // If the layout has several keys with code 10, the last one created is remembered.
        if (key.codes != null && key.codes.length > 0 && key.codes[0] == 10) {
            mEnterKey = key;
            mEnterLabel = key.label;
            mEnterIcon = key.icon;
        }
        return key;
    }

    /**
     * Labels the enter key for the editor's action (go, next, search, send); any other action
     * restores the key as its layout defines it.
     */
    void setImeOptions(Resources res, int options) {
        // The layout has no key with code 10, so there is nothing to label.
        if (mEnterKey == null) {
            return;
        }
        // IME_FLAG_NO_ENTER_ACTION stays in the mask, so an editor with that flag matches no case
        // and gets the layout's own key.
        switch (options & (EditorInfo.IME_MASK_ACTION | EditorInfo.IME_FLAG_NO_ENTER_ACTION)) {
            case EditorInfo.IME_ACTION_GO:
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.label_go_key);
                break;
            case EditorInfo.IME_ACTION_NEXT:
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.label_next_key);
                break;
            case EditorInfo.IME_ACTION_SEARCH:
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.label_search_key);
                break;
            case EditorInfo.IME_ACTION_SEND:
                mEnterKey.icon = null;
                mEnterKey.label = res.getText(R.string.label_send_key);
                break;
            default:
                mEnterKey.icon = mEnterIcon;
                mEnterKey.label = mEnterLabel;
                break;
        }
    }
}
