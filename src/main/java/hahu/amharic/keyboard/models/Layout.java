package hahu.amharic.keyboard.models;

/**
 * A keyboard layout of the layout grid: string resource id of its name, drawable resource id of
 * its picture and layout code.
 */
public class Layout {
    private int name;
    private int image;
    private int code;

    public Layout(int name, int image, int code) {
        this.name = name;
        this.image = image;
        // Resource ids rather than text and images; they are resolved by whoever shows the layout.
        this.code = code;
    }

    public int getName() {
        return name;
    }

    public int getImage() {
        return image;
    }

    public int getCode() {
        return code;
    }
}
