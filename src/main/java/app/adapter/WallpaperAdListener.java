/*
 * Ad listener tied to a single WallpaperClickListener. It reaches the clicked holder and wallpaper
 * through that parent when the interstitial closes.
 */
package app.adapter;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import com.lorrevex.duvarkagitlarihd.WallpaperActivity;

public final class WallpaperAdListener extends AdListener {

  public final WallpaperClickListener parent;

  // Opens the wallpaper once the interstitial ad has been dismissed.
  @Override
  public void onAdClosed() {
    Intent intent = new Intent(this.parent.holder.context, WallpaperActivity.class);

    // This is the same extra key the no-ad path in WallpaperClickListener uses, so
    // WallpaperActivity receives the id either way.
    intent.putExtra("wallpaper_id", this.parent.wallpaper.id);

    this.parent.holder.context.startActivity(intent);
  }

  public WallpaperAdListener(WallpaperClickListener parent) {
    super();

    this.parent = parent;
  }
}
