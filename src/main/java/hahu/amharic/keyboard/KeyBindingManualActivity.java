package hahu.amharic.keyboard;

/**
 * Screen that explains which keys type which characters, plus a banner ad.
 */
public class KeyBindingManualActivity extends SimpleScreenActivity {

    public KeyBindingManualActivity() {
        // The layout must hold this toolbar and a banner_container view.
        super(R.layout.activity_key_binding_manual, R.id.toolbar_key_binding_manual);
    }
}
