package com.obtera.suggester.engine.core;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A named set of words searched by the suggester.
 */
public class Dictionary {
    /** Language code of the words ("en"), or null. */
    public String language;
    private final String name;
    private final Set<String> words;

    /**
     * @param name     dictionary name; a suggester refuses an unnamed dictionary
     * @param language language code, or null
     * @param words    the words
     */
    public Dictionary(final String name, final String language, final Collection<String> words) {
        this.name = name;
        this.language = language;
        // A copy, so duplicates collapse and later changes to the passed collection do not show
        // here.
        this.words = new HashSet<String>(words);
    }

    public String getName() {
        return name;
    }

    /**
     * Exact (case sensitive) lookup.
     */
    public boolean contains(final String word) {
        // "Apple" does not match "apple".
        return words.contains(word);
    }

    /**
     * The words, for searching.
     */
    public Set<String> getWords() {
        // The live set rather than a copy; changes made through it change the dictionary.
        return words;
    }
}
