/*
 * Checks that BiGram counts word pairs from the corpus once PredictionLoad fills it, and that
 * unknown words get no prediction.
 */
package hahu.amharic.keyboard.prediction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BiGramTest {

    @Test
    public void countsThePairsOfTheCorpus() {
        Context context = RuntimeEnvironment.getApplication();
        BiGram biGram = new BiGram(context);
        // Calling doInBackground directly fills biGram on the test thread, so the assertions below
        // see the loaded counts.
        new PredictionLoad(context, biGram).doInBackground();
        assertEquals(3, biGram.getFrequency("Good", "morning"));
        assertTrue(biGram.getPredict("-s-").contains("ሰላም"));
        assertTrue(biGram.getPredict("ሰላም").contains("ነው"));
        // An unseen word yields null, not an empty collection.
        assertNull(biGram.getPredict("zebra"));
        assertEquals(0, biGram.getFrequency("good", "zebra"));
    }
}
