// Stand-in for Google Mobile Ads (the ad service can't be had here): initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
  public static void initialize(Context context, String applicationId) {
  }
}
