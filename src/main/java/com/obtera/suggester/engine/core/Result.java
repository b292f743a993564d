package com.obtera.suggester.engine.core;

/**
 * A dictionary word found by a search, with its edit distance to the request.
 */
public class Result {
    public String word;
    /**
     * The edit distance for a plain match; 1 for a JoinedResult.
     */
    public int score;

    public Result(final String word, final int score) {
        this.word = word;
        this.score = score;
    }
}
