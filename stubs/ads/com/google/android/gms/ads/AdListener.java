// Stand-in for Google Mobile Ads (the ad service can't be had here): the callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
  /**
   * This is the only callback here. The library's AdListener has more.
   */
  public void onAdClosed() {
  }
}
