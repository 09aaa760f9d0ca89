/*
 * Click handler that ends its WallpaperActivity with finish() whatever view was clicked; it keeps
 * no other state.
 */
package app.wallpaper;

import android.view.View;

import com.lorrevex.duvarkagitlarihd.WallpaperActivity;

public final class WallpaperBackClickListener implements View.OnClickListener {
    public final WallpaperActivity activity;

    public WallpaperBackClickListener(WallpaperActivity wallpaperActivity) {
        this.activity = wallpaperActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
