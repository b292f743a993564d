package com.obtera.suggester;

import com.obtera.suggester.engine.core.Dictionary;
import com.obtera.suggester.util.SuggesterException;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Basic <i>Suggester</i> class.
 * <p/>
 * This is the main class to place calls and communicate with the <i>Suggester</i>. Implementations are
 * automatically dictionaries dependent.
 * <p/>
 * <p/>
 * This is the class that should be used to work with the whole engine. The implementations may be different.
 *
 * <h2>Processing</h2>
 *
 * <Li>
 * <b>Fuzzy Search</b>&nbsp;-&nbsp;
 * The engine supports <i>approximate matches</i> on the input sequence based on the <code>editDistance
 * </code>
 * algorithm. The result will be list of <code>Suggestion</code> objects.
 * </Li>
 */
public abstract class Suggester {
    /**
     * Attache a Dictionary to this Suggester.
     *
     * @param d Dictionary
     * @return True on success
     */
    public abstract boolean attach(Dictionary d) throws SuggesterException;

    /**
     * Detach a dictionary from this suggester.
     *
     * @param d Dictionary
     * @return True on success
     */
    public abstract boolean detach(Dictionary d);

    /**
     * Get the <i>Suggestions</i> list for a <code>string</code>.
     *
     * @param word <code>String</code> Representation of the word that we are looking for ! If the string is not
     *             trimmed trailing and leading whitespaces will be trimed.
     * @return The best suggestions to represent the word
     */
    public ArrayList getSuggestions(String word) throws SuggesterException {
        // Passes a max of 0. BasicSuggester overrides this overload and passes -1 instead, so
        // there this path is not used.
        return getSuggestions(word, 0);
    }

    /**
     * Get the <i>Suggestions</i> list for the <i>Dictionary</i> language.
     *
     * @param word <code>String</code> Representation of the word that we are looking for ! If the string is not
     *             trimmed trailing and leading whitespaces will be trimed.
     * @param max  Maximum suggestions wanted
     * @return The best suggestions to represent the word
     */
    public ArrayList getSuggestions(String word, int max) throws SuggesterException {
        // A null language leaves the choice to the implementation. BasicSuggester then uses the
        // dictionary's language, or "en" if it has none.
        return getSuggestions(word, max, null);
    }

    /**
     * Get the <i>Suggestions</i> list for a language.
     *
     * @param word <code>String</code> Representation of the word that we are looking for ! If the string is not
     *             trimmed trailing and leading whitespaces will be trimed.
     * @param max  Maximum suggestions wanted
     * @param lang The language used for searching.
     * @return The best suggestions to represent the word
     */
    public abstract ArrayList getSuggestions(String word, int max, String lang) throws SuggesterException;

    /**
     * Test if this exact word is in the Dictionary.
     *
     * @param word
     * @return True or False
     */
    public abstract boolean hasExactWord(String word) throws SuggesterException;


    /**
     * Check if the specified word is part of the dictionary.
     * @param word
     * @return the match kind for the word
     * @throws SuggesterException
     */
    public abstract int hasWord(String word) throws SuggesterException;

    /**
     * Returns an ordered list with suggestions. The natural ordering should be based on the supported algorithms and
     * the weight of the suggestions.
     * <p/>
     * The default implementeation is to use "en" as default.
     *
     * @param word    given word
     * @param aResult <code>ArrayList</code>
     * @return An ordered collection of <code>Suggestion</code>
     */
    protected TreeSet sortSuggestions(String word, ArrayList aResult) {
        // Routes to the three-argument form with "en", so subclasses only need to implement that
        // one to support both calls.
        return sortSuggestions(word, aResult, "en");
    }

    /**
     * Returns an ordered list with suggestions. The natural ordering should be based on the supported algorithms and
     * the weight of the suggestions.
     *
     * @param word     given word
     * @param aResult  <code>ArrayList</code>
     * @param language The language code
     * @return An ordered collection of <code>Suggestion</code>
     */
    protected abstract TreeSet sortSuggestions(String word, ArrayList aResult, String language);
}
