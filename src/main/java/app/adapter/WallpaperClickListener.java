/*
 * Handles a tap on a wallpaper card. If the holder's interstitial ad has loaded, it is shown and
 * WallpaperAdListener opens the wallpaper once the ad closes. Otherwise WallpaperActivity opens at
 * once with the wallpaper id as the extra "wallpaper_id".
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.adapter.WallpaperAdapter.WallpaperViewHolder;
import app.model.WallpaperItem;

import com.google.android.gms.ads.InterstitialAd;

import com.lorrevex.duvarkagitlarihd.WallpaperActivity;

public final class WallpaperClickListener implements View.OnClickListener {

  public final WallpaperViewHolder holder;
  public final InterstitialAd ad;
  public final WallpaperItem wallpaper;

  @Override
  public final void onClick(View view) {
    // Set before show() so that the close callback reaches this click's wallpaper. Because the
    // holder shares one ad, every tap replaces the listener left by the previous tap.
    this.ad.setAdListener(new WallpaperAdListener(this));

    if (this.ad.isLoaded()) {
      this.ad.show();
    } else {
      Intent intent = new Intent(this.holder.context, WallpaperActivity.class);
      intent.putExtra("wallpaper_id", this.wallpaper.id);
      this.holder.context.startActivity(intent);
    }
  }

  public WallpaperClickListener(WallpaperViewHolder holder, InterstitialAd ad, WallpaperItem wallpaper) {
    super();

    this.holder = holder;
    this.ad = ad;
    this.wallpaper = wallpaper;
  }
}
