package hahu.amharic.keyboard;

/**
 * Screen about the app, plus a banner ad.
 */
public class About extends SimpleScreenActivity {

    public About() {
        // The layout must hold this toolbar and a banner_container view.
        super(R.layout.activity_about, R.id.toolbar_about);
    }
}
