/*
 * Checks that the prefix lookup, after createDataBase prepares the database, finds a real prefix
 * and returns nothing for others.
 */
package hahu.amharic.keyboard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HaHuDatabaseHandlerTest {

    @Test
    public void onlyRealPrefixesMatch() {
        HaHuDatabaseHandler db = new HaHuDatabaseHandler(RuntimeEnvironment.getApplication());
        db.createDataBase();
        assertEquals("ስልክ", db.getAllWordsStartWith("ስል").get(0).getWord());
        // Empty, "%", "_" and quote-bearing prefixes, and one that no word starts with, must each
        // give an empty list.
        for (String prefix : new String[]{"", "ሳምንቀ", "%", "_", "ስ'"}) {
            assertTrue(prefix, db.getAllWordsStartWith(prefix).isEmpty());
        }
    }
}
