package hahu.amharic.keyboard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** mapToGeez: how Latin keys typed on the English keyboard in Ge'ez-from-English mode combine. */
@RunWith(RobolectricTestRunner.class)
public class GeezFromEnglishTest {

    @Test
    public void keysCombineWithTheFormBeforeThem() {
        KeyboardHost host = KeyboardHost.onPreviewField();
        // -1111 switches to the English keyboard and -3626 turns on Ge'ez-from-English mode.
        host.tap("-1111");
        host.tap("-3626");
        // Each case: the keys (-1 is shift, for one key), then what they give; a space ends each.
        String[][] cases = {
                {"h", "ህ"}, {"h e", "ሀ"}, {"h h", "ኅ"}, // a consonant, a vowel after it, a doubled consonant
                {"h i e", "ሄ"}, {"l u a", "ሏ"},         // the fifth and labialized orders, in two steps
                {"a", "አ"}, {"-1 s", "ሽ"}, {"-1 s e", "ሸ"}, // a vowel alone; shift picks another consonant
                {"m b", "ምብ"},                         // consonants without a combination stay apart
                {"2 0", "፳"}, {"1 0 0", "፻"},          // zeros after a numeral
                {"0", ""},                             // a zero after no numeral gives nothing
                {"46", "፣"}};                          // the full stop (a word separator) gives the Ge'ez comma
        StringBuilder expected = new StringBuilder();
        for (String[] c : cases) {
            host.type(c[0].split(" "));
            // Key 32 is the space. It ends each case, so no case combines with the one before, and
            // it is why each expected form is followed by a space.
            host.tap("32");
            expected.append(c[1]).append(' ');
        }
        assertEquals(expected.toString(), host.text());
    }
}
