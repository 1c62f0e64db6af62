// Stand-in for the ad service (not rebuilt here): it takes a request for an interstitial ad,
// counts it and shows nothing.
package org.selvirel.bananas.ads;

import android.app.Activity;

public class InterstitialAds {
    public static int requests;

    public static void show(Activity activity, String appId) {
        requests++;
    }
}
