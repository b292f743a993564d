package hahu.amharic.keyboard.utils;

import android.content.Context;

import com.facebook.ads.AdView;

/**
 * Shows the banner ads of the screens.
 */
public class AudienceNetworkInitializeHelper {

    public static void showBannerAds(Context context, AdView adView) {
        adView.loadAd();
    }
}
