package hahu.amharic.keyboard.models;

/**
 * One word of the Amharic word database.
 */
public class WordItem {

    private final String word;

    public WordItem(String word) {
        // Set once; there is no setter.
        this.word = word;
    }

    public String getWord() {
        return word;
    }
}
