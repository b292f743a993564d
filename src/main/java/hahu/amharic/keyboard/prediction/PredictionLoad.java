/*
 * Trains the shared BiGram off the main thread: the caller executes it with that BiGram, and each
 * corpus line goes to the synchronized train, so predictions can read counts during loading.
 */
package hahu.amharic.keyboard.prediction;

import android.content.Context;
import android.os.AsyncTask;

import hahu.amharic.keyboard.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Trains a BiGram from res/raw/prediction_corpus.txt, one sentence a line.
 */
public class PredictionLoad extends AsyncTask<Void, Void, Void> {

    private final Context mContext;
    private final BiGram mBiGram;

    public PredictionLoad(Context context, BiGram biGram) {
        mContext = context;
        mBiGram = biGram;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The raw resource is decoded as UTF-8 and closed by try-with-resources even after a read
        // error.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                mContext.getResources().openRawResource(R.raw.prediction_corpus), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                mBiGram.train(line);
            }
        } catch (IOException e) {
            // Keep what was trained.
        }
        return null;
    }
}
