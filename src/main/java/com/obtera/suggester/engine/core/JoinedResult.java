package com.obtera.suggester.engine.core;

/**
 * A match made of two dictionary words written together in the request; word holds them with a space.
 */
public class JoinedResult extends Result {
    public JoinedResult(final String word, final int score) {
        // BasicSearcher passes 1, the cost of the missing space.
        super(word, score);
    }
}
