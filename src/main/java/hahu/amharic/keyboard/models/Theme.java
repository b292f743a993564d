/*
 * Holds two int values describing a theme, read and written through plain getters and setters with
 * no validation; both start at zero.
 */
package hahu.amharic.keyboard.models;

/**
 * Class definition for a theme.
 */
public class Theme {

    private int themeImage;
    private int themeName;

    public int getThemeImage() {
        return themeImage;
    }

    public void setThemeImage(int themeImage) {
        this.themeImage = themeImage;
    }

    public int getThemeName() {
        return themeName;
    }

    public void setThemeName(int themeName) {
        this.themeName = themeName;
    }
}
