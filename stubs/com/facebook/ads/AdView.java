/*
 * Stand-in for the Facebook Audience Network SDK's AdView, which no package registry serves.
 * It shows a plain grey placeholder of the ad's height and loads nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
        setTextColor(Color.DKGRAY);
        setHeight((int) (adSize.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Empty here; the real SDK requests an ad.
     */
    public void loadAd() {
    }

    /** Loads nothing, so there is nothing to release. */
    public void destroy() {
    }
}
