package com.obtera.suggester;

import com.obtera.suggester.engine.BasicSearcher;
import com.obtera.suggester.engine.Searcher;
import com.obtera.suggester.engine.core.Dictionary;
import com.obtera.suggester.engine.core.JoinedResult;
import com.obtera.suggester.engine.core.Result;
import com.obtera.suggester.language.fuzzy.Matcher;
import com.obtera.suggester.language.fuzzy.Phoneme;
import com.obtera.suggester.language.sound.SoundEncoder;
import com.obtera.suggester.util.BasicSuggesterConfiguration;
import com.obtera.suggester.util.SuggesterException;
import com.obtera.util.Configuration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Main Suggester implementation.
 */
public class BasicSuggester extends Suggester {
    /**
     * Configuration for this Suggester.
     */
    protected BasicSuggesterConfiguration configuration;
    /**
     * The dictionary assigned for searching.
     */
    private Dictionary dictionary;

    /**
     * Default constructor - with defult values.
     */
    public BasicSuggester() {
        super();
        configuration = new BasicSuggesterConfiguration();
    }

    /**
     * Parameterized construcor.
     *
     * @param c BasicSuggesterConfiguration
     */
    public BasicSuggester(final BasicSuggesterConfiguration c) {
        configuration = c;
    }

    /**
     * Assign a dictionary for searching. Returns true if added succesfully. A dictionary must have a name set.
     *
     * @return true on successfully attaching the dictionary
     * @throws SuggesterException
     */
    public boolean attach(final Dictionary d) throws SuggesterException {
        // Only one dictionary is held; attaching a named, different one replaces the current one.
        // An unnamed dictionary or the one already attached is refused.
        if (d.getName() == null || d.equals(dictionary)) {
            return false;
        }

        dictionary = d;

        return true;
    }

    /**
     * Detach a dictionary from this suggester.
     *
     * @return true if detached, false otherwise.
     */
    public boolean detach(final Dictionary d) {
        // Detaching only clears the field when the given dictionary equals the attached one.
        if (d.getName() == null || !d.equals(dictionary)) {
            return false;
        }
        dictionary = null;

        return true;
    }

    /**
     * Returns configuration reference of this suggester. All changes to the configuration will affect the
     * behaviour of this suggester.
     */
    public Configuration getConfiguration() {
        // This is the live object, not a copy, so edits change later searches.
        return configuration;
    }

    /**
     * Calculates the Max Edit Distance for this word.
     */
    protected int getMaxED(final int len) {
        // Tiers are checked from the largest distance down, so the highest tier whose minimum
        // length is reached wins. A minimum of zero or less switches that tier off. With ED_2=5,
        // ED_3=8 and ED_4=0, a 9-letter word gets 3 and a 6-letter word gets 2.
        if (len >= configuration.LENGTH_MIN_ED_4 && configuration.LENGTH_MIN_ED_4 > 0) {
            return 4;
        }
        if (len >= configuration.LENGTH_MIN_ED_3 && configuration.LENGTH_MIN_ED_3 > 0) {
            return 3;
        }
        if (len >= configuration.LENGTH_MIN_ED_2 && configuration.LENGTH_MIN_ED_2 > 0) {
            return 2;
        }
        if (len >= configuration.LENGTH_MIN_ED_1 && configuration.LENGTH_MIN_ED_1 > 0) {
            return 1;
        }

        return 0;
    }

    /**
     * Return Suggestions for a given word in the language of the attached dictionary, without a count limit.
     *
     * @param w Word to search for
     */
    public ArrayList getSuggestions(final String w) throws SuggesterException {
        return getSuggestions(w, -1, null);
    }

    /**
     * Return Suggestions for a given word in the language of the attached dictionary.
     *
     * @param w       Word to search for
     * @param maxSugg Maximum number of suggestions, not limited if not positive
     */
    public ArrayList getSuggestions(final String w, final int maxSugg) throws SuggesterException {
        return getSuggestions(w, maxSugg, null);
    }

    /**
     * Get Suggestions for a special language.
     *
     * @param w    Word for suggestions
     * @param lang Language of the suggestions
     */
    public ArrayList getSuggestions(final String w, final int maxSugg, final String lang) throws SuggesterException {
        final ArrayList list = new ArrayList();

        if (w == null) {
            return list;
        }

        //Trim the word
        final String str = w.trim();

        final int len = str.length();

        if (len == 0) {
            return list;
        }

        //Get Length Based maxEditDistance
        final int ed = getMaxED(len);

        //Create Searcher
        final BasicSearcher s = new BasicSearcher(configuration);

        // This check comes after the null and blank checks, so those inputs return an empty list
        // even with no dictionary attached.
        if (dictionary == null) {
            throw new SuggesterException("No dictionary assigned to search");
        }
        s.setDictionary(dictionary);

        //Get Result from Searcher
        ArrayList res = s.searchResults(str, ed);

        //Create Suggestions
        Result r;
        Suggestion sug;
        for (int i = 0; i < res.size(); i++) {
            r = (Result) res.get(i);
            sug = new Suggestion(r.word);
            sug.scoreED = r.score;
            //Check for joined word !!
            if (r instanceof JoinedResult) {
                sug.scoreJW = configuration.WEIGHT_JOINED_WORD;
            }
            // Each Result is swapped in place for a Suggestion. sortSuggestions casts every
            // element to Suggestion, so this must finish first.
            res.set(i, sug);
        }

        //Get Best Suggestions
        final TreeSet sorted;
        // With no language given, the dictionary's language is used, falling back to "en".
        if (lang == null) {
            //Use Dictionary's Language
            sorted = sortSuggestions(str, res, (dictionary.language == null ? "en" : dictionary.language));
        } else {
            //Use the language given !!
            sorted = sortSuggestions(str, res, lang);
        }

        int count = 0;
        int lastWeight = 0;

        Suggestion sugg;

        for (Iterator i = sorted.iterator(); i.hasNext(); ) {
            sugg = (Suggestion) i.next();
            //Apply Configuration Special Cases
            if (configuration.CLOSE_WORDS_CUT > 0) {
                //If Close Cut
                if (count == 0) {
                    // The threshold comes from the first suggestion's score, in tenths. With
                    // CLOSE_WORDS_CUT 15 and a first score of 40 it is 60. The loop stops at the
                    // first later suggestion scoring above 60, and everything after it is dropped
                    // too.
                    lastWeight = configuration.CLOSE_WORDS_CUT * sugg.score / 10;
                } else {
                    //If needed make the cut !!
                    if (sugg.score > lastWeight) {
                        break;
                    }
                }
            }

            //Add word
            list.add(sugg);
            //Check Limits Now
            count++;
            // A maxSugg of zero or less means no limit.
            if ((maxSugg > 0) && (count >= maxSugg)) {
                break;
            }
        }

        return list;
    }

    public boolean hasExactWord(final String word) {
        return dictionary.contains(word);
    }

    /**
     * Checks if this is a correct word for a given word.
     *
     * @return 2 if the dictionary contains the word, otherwise the searcher's result
     * @throws SuggesterException
     */
    public int hasWord(final String word) throws SuggesterException {
        //Check if this a correct word in this dictionary
        if (dictionary.contains(word)) {
            //The word is correct.
            return 2;
        }
        //Search for the word
        final BasicSearcher s = new BasicSearcher(configuration);
        s.setDictionary(dictionary);

        // A dictionary hit returns 2. Any other value comes from the searcher.
        return s.searchWord(word);
    }

    /**
     * Set the configuration of this suggester. All changes to configuration from this point will refer to the
     * new one ...
     */
    public void setConfiguration(final BasicSuggesterConfiguration c) {
        configuration = c;
    }

    /**
     * Sort suggestions based on the supported sound codes. Returns a ordered TreeSet of Suggestion objects.
     */
    protected TreeSet sortSuggestions(final String w, final ArrayList suggs, final String lang) {
        final TreeSet res = new TreeSet();

        //Get Soundex Codes
        final SoundEncoder soundex = SoundEncoder.getEncoder(lang);
        String code = null;
        // Without an encoder for the language, scoreSD is left unchanged for every suggestion.
        if (soundex != null) {
            code = soundex.getSoundCode(w);
        }
        //Get Fuzzy Phonemes
        final Matcher fuzzyMatcher = Matcher.getMatcher(lang);
        Phoneme[][] fuzzyPhonemes = null;
        // The same applies here: without a matcher, scoreFP is left unchanged.
        if (fuzzyMatcher != null) {
            fuzzyPhonemes = fuzzyMatcher.getPhonemes(w.toLowerCase());
        }
        //Get LowerCase Word
        final String wordLC = w.toLowerCase();
        final int len = wordLC.length();

        char first;
        String rc;
        Suggestion sugg;
        Suggestion lastJW = null; //Track the best Joined
        final Map tm = new TreeMap(); //Track case duplicates

        for (Iterator i = suggs.iterator(); i.hasNext(); ) {
            sugg = (Suggestion) i.next();

            //Soudex Score
            if (soundex != null) {
                // The sound-code distance is computed with a limit of 4.
                sugg.scoreSD = Searcher.getED(code, soundex.getSoundCode(sugg.word), 4);
            }

            //First Char Score(Weight)
            first = w.charAt(0); //First from word
            rc = sugg.word;
            //If there are different
            if (first != rc.charAt(0)) {
                char sm = Character.toLowerCase(first);
                char lrg = Character.toUpperCase(first);
                char rcSm = Character.toLowerCase(rc.charAt(0));
                char rcLrg = Character.toUpperCase(rc.charAt(0));

                //If only case is different
                if (sm == rcSm) {
                    //If result is lowercase then it lowercase variation :)
                    sugg.scoreFC = (sm == rc.charAt(0)) ? configuration.WEIGHT_FIRST_CHAR_LOWER
                            : configuration.WEIGHT_FIRST_CHAR_UPPER;
                } else { //Letters are different
                    // A different letter costs WEIGHT_FIRST_CHAR. The upper or lower weight is
                    // added on top when the suggestion's case also differs from the request's.
                    sugg.scoreFC = configuration.WEIGHT_FIRST_CHAR;

                    //Result starts with an uppercase letter while the request does not
                    if ((rcLrg == rc.charAt(0)) && (lrg != first)) {
                        sugg.scoreFC += configuration.WEIGHT_FIRST_CHAR_UPPER;
                    } else {
                        //Checking if result is starting with lowercase letter and the
                        //same word in the request is starting with uppercase.
                        if ((rcSm == rc.charAt(0)) && (sm != first)) {
                            sugg.scoreFC += configuration.WEIGHT_FIRST_CHAR_LOWER;
                        }
                    }
                }
            }

            //Check the word length
            final String wlc = sugg.word.toLowerCase();// The word for iteration
            final int wlen = sugg.word.length();
            //Abs of the difference
            sugg.scoreLN = Math.abs(len - wlen);

            //Checking number of chars that should be removed and added
            if (configuration.WEIGHT_ADD_REM_CHAR > 0) {
                //If one word is longer than the other
                final int max = wlen < len ? len : wlen;
                // Counts each character of either word that occurs nowhere in the other, ignoring
                // case. Position and frequency are not compared. For "cat" against "cart", only
                // the 'r' counts, giving 1.
                for (int j = 0; j < max; j++) {
                    //Count not present chars
                    if (j < len && wlc.indexOf(wordLC.charAt(j)) < 0) {
                        sugg.scoreAR += 1;
                    }
                    if (j < wlen && wordLC.indexOf(wlc.charAt(j)) < 0) {
                        sugg.scoreAR += 1;
                    }
                }
            }

            //Last Char Score  -- is it equal or not
            if (w.charAt(len - 1) != sugg.word.charAt(wlen - 1)) {
                sugg.scoreLC = configuration.WEIGHT_LAST_CHAR;
            }

            //Fuzzy Matcher if available for the language
            if (fuzzyMatcher != null) {
                //Fuzzy returns % of similarity, we need the distance
                sugg.scoreFP = 100 - fuzzyMatcher.getWeight(w, wlc, fuzzyPhonemes);
            }

            //Calculate the total score based on weight
            sugg.score =
                    sugg.scoreED * configuration.WEIGHT_EDIT_DISTANCE + sugg.scoreSD * configuration.WEIGHT_SOUNDEX +
                            sugg.scoreLN * configuration.WEIGHT_LENGTH + sugg.scoreFC + sugg.scoreLC +
                            sugg.scoreAR * configuration.WEIGHT_ADD_REM_CHAR +
                            sugg.scoreJW + sugg.scoreFP * configuration.WEIGHT_FUZZY;

            //If it is Joined Word
            if (sugg.scoreJW > 0 && configuration.REMOVE_JOINED_VARIATIONS) {
                //No variations of joined words !!
                if (lastJW != null) {
                    //If current is not better then just skip it
                    if (sugg.score >= lastJW.score) {
                        continue;
                    } //Else Use this one and remove the last
                    res.remove(lastJW);
                }
                //Assign this one for the best JW
                lastJW = sugg;
            }

            //Remove case duplicates - only the variation with the lowest score is kept.
            if (configuration.REMOVE_CASE_DUPLICATES) {
                //Check for duplicate
                Suggestion ex = (Suggestion) tm.get(wlc);
                if (ex != null) {
                    //If current is not better then just skip it
                    if (sugg.score >= ex.score) {
                        continue;
                    } //Else Use this one and remove the last
                    res.remove(ex);
                }
                //Add this variation
                res.add(sugg);
                tm.put(wlc, sugg);
            } else {
                // Entries that the set's ordering treats as equal are still kept only once.
                res.add(sugg);
            }
        }

        return res;
    }
}
