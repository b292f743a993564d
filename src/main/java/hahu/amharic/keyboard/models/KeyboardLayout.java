package hahu.amharic.keyboard.models;

import android.graphics.drawable.Drawable;

/**
 * A keyboard layout as the layout chooser of the keyboard lists it: name, icon and layout code.
 */
public class KeyboardLayout {
    private String name;
    private Drawable image;
    private int code;

    public KeyboardLayout(String name, Drawable image, int code) {
        this.name = name;
        this.image = image;
        // Fixed at construction; there are no setters.
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public Drawable getImage() {
        return image;
    }

    public int getCode() {
        return code;
    }
}
