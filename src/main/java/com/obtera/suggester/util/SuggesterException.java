package com.obtera.suggester.util;

/**
 * Thrown when a suggester cannot search, e.g. with no dictionary attached.
 */
public class SuggesterException extends Exception {
    public SuggesterException(final String message) {
        // Only the message is kept; there is no cause.
        super(message);
    }
}
