package hahu.amharic.keyboard.interfaces;

import java.util.ArrayList;

/**
 * Defines a contract for objects that accept dictionary load callbacks
 */
public interface DictionaryLoadCompleted {
    /**
     * Receives the loaded dictionary words once loading finishes.
     */
    void onDictionaryLoadComplete(ArrayList<String> dictionary);
}
