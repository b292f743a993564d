package hahu.amharic.keyboard.utils;

import android.content.Context;
import android.content.res.Configuration;

import hahu.amharic.keyboard.enums.ScreenSize;

/**
 * Tells the size class of the device screen.
 */
public class DeviceScreenUtil {

    public static ScreenSize getScreenSize(Context context) {
        switch (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return ScreenSize.SMALL;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return ScreenSize.LARGE;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return ScreenSize.XLARGE;
            default:
                return ScreenSize.NORMAL;
        }
    }
}
