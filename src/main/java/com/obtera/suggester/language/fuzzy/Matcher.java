package com.obtera.suggester.language.fuzzy;

/**
 * Phoneme based similarity of words for a language.
 */
public abstract class Matcher {
    /**
     * @return the matcher for the language, or null; no language has one, so suggesters score
     *         without fuzzy phonemes
     */
    public static Matcher getMatcher(final String lang) {
        // Always null, whatever lang is, so callers must check the result before using a matcher.
        return null;
    }

    /**
     * Phonemes of the (lowercase) word, per position.
     */
    public abstract Phoneme[][] getPhonemes(String word);

    /**
     * Similarity of word to candidate in percent, using the word's phonemes.
     */
    public abstract int getWeight(String word, String candidate, Phoneme[][] phonemes);
}
