package hahu.amharic.keyboard.suggestion;

import android.content.res.Resources;
import android.os.AsyncTask;

import hahu.amharic.keyboard.SoftKeyboard;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Reads the raw word files listed in res/xml/dictionary.xml, one word a line, adds them to
 * Suggestion.SuggestionWords and tells the keyboard.
 */
public class LoadDictionary extends AsyncTask<Void, Void, ArrayList<String>> {

    private final SoftKeyboard mSoftKeyboard;

    public LoadDictionary(SoftKeyboard softKeyboard) {
        mSoftKeyboard = softKeyboard;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... params) {
        ArrayList<String> words = new ArrayList<>();
        Resources res = mSoftKeyboard.getResources();
        for (int resId : SoftKeyboard.getDictionary(res)) {
            if (resId == 0) {
                continue;
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                    res.openRawResource(resId), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (!line.isEmpty()) {
                        words.add(line);
                    }
                }
            } catch (IOException e) {
                // Skip an unreadable file.
            }
        }
        return words;
    }

    @Override
    protected void onPostExecute(ArrayList<String> words) {
        Suggestion.SuggestionWords.addAll(words);
        mSoftKeyboard.onDictionaryLoadComplete(words);
    }
}
