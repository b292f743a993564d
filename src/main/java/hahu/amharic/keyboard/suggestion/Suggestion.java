package hahu.amharic.keyboard.suggestion;

import com.obtera.suggester.BasicSuggester;
import com.obtera.suggester.engine.core.Dictionary;
import com.obtera.suggester.util.SuggesterException;

import hahu.amharic.keyboard.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * English dictionary suggestions. SuggestionWords is filled by LoadDictionary on the main thread and
 * read by getSuggestion on a background thread, hence a copy-on-write list.
 */
public class Suggestion {

    public static boolean IsDictLoad = false;
    public static List<String> SuggestionWords = new CopyOnWriteArrayList<>();

    /**
     * The dictionary words closest to word, best first, at most AppConfig.SUGGESTIONS_LIMIT.
     */
    public static ArrayList<String> getSuggestion(String word) {
        ArrayList<String> words = new ArrayList<>();
        BasicSuggester suggester = new BasicSuggester();
        try {
            suggester.attach(new Dictionary("english", "en", SuggestionWords));
            for (Object suggestion : suggester.getSuggestions(word, AppConfig.SUGGESTIONS_LIMIT)) {
                words.add(((com.obtera.suggester.Suggestion) suggestion).word);
            }
        } catch (SuggesterException e) {
            // No suggestions.
        }
        return words;
    }
}
