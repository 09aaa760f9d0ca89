// Stand-in for Google Mobile Ads (the ad service can't be had here): a request carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {

  public static final class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
