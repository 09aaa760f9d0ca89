// Stand-in for Google Mobile Ads (the ad service can't be had here): loading always succeeds, and
// show() reports a loaded ad closed at once, as a user closing it would.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
  private AdListener listener;
  private boolean loaded;

  public InterstitialAd(Context context) {
  }

  /**
   * Ignored here. The library requires it before loadAd.
   */
  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener listener) {
    this.listener = listener;
  }

  public void loadAd(AdRequest request) {
    loaded = true;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public void show() {
    if (loaded && listener != null) {
      loaded = false;
      listener.onAdClosed();
    }
  }
}
