package hahu.amharic.keyboard.enums;

/**
 * Represents device screen sizes
 */
public enum ScreenSize {
    /**
     * Constants run from smallest to largest, so ordinal order matches size order.
     */
    SMALL, NORMAL, LARGE, XLARGE
}
