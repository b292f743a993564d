/*
 * Checks that the English sound encoder gives one code to each pair of spellings that sound alike
 * and different codes to "cat" and "dog", and that no encoder exists for "am".
 */
package com.obtera.suggester.language.sound;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

public class SoundEncoderEnglishTest {
    @Test
    public void homophonesShareACode() {
        SoundEncoder en = SoundEncoder.getEncoder("en");
        String[][] same = {{"knight", "night"}, {"write", "right"}, {"phone", "fone"}, {"Smith", "smyth"}, {"cent", "sent"}};
        for (String[] p : same) {
            // The first word is the assertion message, so a failure names the pair.
            assertEquals(p[0], en.getSoundCode(p[0]), en.getSoundCode(p[1]));
        }
        assertNotEquals(en.getSoundCode("cat"), en.getSoundCode("dog"));
        assertNull(SoundEncoder.getEncoder("am"));
    }
}
