package com.obtera.suggester.language.sound;

/**
 * Encodes a word to a code that similar sounding words share.
 */
public abstract class SoundEncoder {
    /**
     * @return the encoder for the language code, or null when there is none (only "en" has one)
     */
    public static SoundEncoder getEncoder(final String lang) {
        // Written this way, a null lang gives null instead of throwing; "EN" gets no encoder.
        return "en".equals(lang) ? new SoundEncoderEnglish() : null;
    }

    public abstract String getSoundCode(String word);
}
