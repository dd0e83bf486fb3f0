package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ads service's start-up: ads are not rebuilt, so there is nothing to start.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
