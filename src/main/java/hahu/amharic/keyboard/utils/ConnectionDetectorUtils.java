package hahu.amharic.keyboard.utils;

import android.content.Context;

/**
 * The connectivity check of ConnectivityUtil under the name the settings screen calls.
 */
public class ConnectionDetectorUtils extends ConnectivityUtil {

    public ConnectionDetectorUtils(Context context) {
        super(context);
    }

    public boolean isConnectingToInternet() {
        return isConnected();
    }
}
