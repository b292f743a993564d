package com.obtera.suggester;

/**
 * One suggested word with its partial scores. A lower score is a better suggestion.
 */
public class Suggestion implements Comparable {
    /** The suggested word. */
    public String word;
    /** Weighted total, set by the suggester. */
    public int score;
    /** Edit distance to the request. */
    public int scoreED;
    /** Edit distance of the sound codes. */
    public int scoreSD;
    /** Length difference. */
    public int scoreLN;
    /** First character weight. */
    public int scoreFC;
    /** Last character weight. */
    public int scoreLC;
    /** Characters to add or remove. */
    public int scoreAR;
    /** Joined word weight. */
    public int scoreJW;
    /** Fuzzy phoneme distance. */
    public int scoreFP;

    public Suggestion(final String word) {
        this.word = word;
    }

    /**
     * Orders by score, then by word, so different words with the same score are both kept in a TreeSet.
     */
    public int compareTo(final Object o) {
        // Throws ClassCastException when o is not a Suggestion.
        final Suggestion s = (Suggestion) o;
        if (score != s.score) {
            // Compared rather than subtracted, so far-apart scores of opposite sign cannot
            // overflow the result.
            return score < s.score ? -1 : 1;
        }
        // Same score and same word give 0, so a TreeSet keeps only one of them.
        return word.compareTo(s.word);
    }
}
