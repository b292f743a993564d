package hahu.amharic.keyboard.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Share and rate links of the app in Google Play.
 */
public class GoogleServicesUtils {

    private static String getAppLink(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    public static void shareAppLink(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getAppLink(context));
        context.startActivity(Intent.createChooser(intent, null));
    }

    public static void openAppInGooglePlay(Context context) {
        // Callers may pass the application context, so the store opens in a new task.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getAppLink(context)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
