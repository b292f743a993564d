package hahu.amharic.keyboard.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs doInBackground on a background thread and delivers its result to onPostExecute on the
 * main thread. execute() passes no input (null); progress is not reported.
 */
public abstract class AsyncTaskExecutorService<Params, Progress, Result> {

    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    protected abstract Result doInBackground(Params input);

    protected abstract void onPostExecute(Result result);

    public void execute() {
        mExecutor.execute(() -> {
            final Result result = doInBackground(null);
            mHandler.post(() -> onPostExecute(result));
        });
        // The submitted task still runs; the thread ends after it.
        mExecutor.shutdown();
    }
}
