package com.obtera.suggester.util;

import com.obtera.util.Configuration;

/**
 * Settings read by BasicSuggester. A lower total score is a better suggestion.
 */
public class BasicSuggesterConfiguration extends Configuration {
    /** Shortest word searched with edit distance 1; 0 or less switches the tier off. */
    public int LENGTH_MIN_ED_1 = 2;
    /** Shortest word searched with edit distance 2. */
    public int LENGTH_MIN_ED_2 = 5;
    /** Shortest word searched with edit distance 3. */
    public int LENGTH_MIN_ED_3 = 8;
    /** Shortest word searched with edit distance 4 (off). */
    public int LENGTH_MIN_ED_4 = 0;
    /** Keep only suggestions scoring up to this many tenths of the best score; 0 or less keeps all. */
    public int CLOSE_WORDS_CUT = 0;
    /** Per edit. */
    public int WEIGHT_EDIT_DISTANCE = 10;
    /** Per edit of the sound codes. */
    public int WEIGHT_SOUNDEX = 3;
    /** Per character of length difference. */
    public int WEIGHT_LENGTH = 2;
    /** Different first letter. */
    public int WEIGHT_FIRST_CHAR = 5;
    /** First letter lowercase where the request's is uppercase. */
    public int WEIGHT_FIRST_CHAR_LOWER = 1;
    /** First letter uppercase where the request's is lowercase. */
    public int WEIGHT_FIRST_CHAR_UPPER = 2;
    /** Different last character. */
    public int WEIGHT_LAST_CHAR = 3;
    /** Per character found in only one of the words; 0 switches the count off. */
    public int WEIGHT_ADD_REM_CHAR = 2;
    /** A suggestion made of two joined words. */
    public int WEIGHT_JOINED_WORD = 5;
    /** Per point of fuzzy phoneme distance. */
    public int WEIGHT_FUZZY = 1;
    /** Keep only the best of the joined-word suggestions. */
    public boolean REMOVE_JOINED_VARIATIONS = true;
    /** Keep only the best of suggestions differing only in case. */
    public boolean REMOVE_CASE_DUPLICATES = true;
}
