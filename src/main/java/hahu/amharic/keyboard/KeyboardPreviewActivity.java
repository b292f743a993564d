package hahu.amharic.keyboard;

/**
 * Screen with a text field to try the keyboard in, plus a banner ad.
 */
public class KeyboardPreviewActivity extends SimpleScreenActivity {

    public KeyboardPreviewActivity() {
        // The layout must hold this toolbar and a banner_container view.
        super(R.layout.activity_keyboard_preview, R.id.toolbar_keyboard_preview);
    }
}
