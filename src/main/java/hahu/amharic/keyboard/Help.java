package hahu.amharic.keyboard;

/**
 * Screen with help on setting up and using the keyboard, plus a banner ad.
 */
public class Help extends SimpleScreenActivity {

    public Help() {
        // The layout must hold this toolbar and a banner_container view.
        super(R.layout.activity_help, R.id.toolbar_help);
    }
}
