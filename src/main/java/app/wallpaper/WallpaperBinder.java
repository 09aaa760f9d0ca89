package app.wallpaper;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.WallpaperItem;

import c.d.a.E;
import c.d.a.K;
import c.d.a.y;

import app.dialog.FavoritesStore;

import com.lorrevex.duvarkagitlarihd.R;

/**
 * Runs on the UI thread. It fills the wallpaper screen from the fetched item and wires the action
 * buttons.
 */
public final class WallpaperBinder implements Runnable {
    public final String imageUrl;
    public final WallpaperLoadTask outer;
    public final WallpaperItem wallpaper;

    public WallpaperBinder(WallpaperLoadTask wallpaperLoadTask, WallpaperItem wallpaperItem, String str) {
        this.outer = wallpaperLoadTask;
        this.wallpaper = wallpaperItem;
        this.imageUrl = str;
    }

    @Override
    public final void run() {
        TextView textView = (TextView) this.outer.activity.findCachedView(ViewIds.wallpaperTitle);
        d.d.b.g_2.a(textView, "wallpaperTitle");
        textView.setText(this.wallpaper.title);
        textView = (TextView) this.outer.activity.findCachedView(ViewIds.wallpaperViewText);
        d.d.b.g_2.a(textView, "wallpaperViewText");
        // Shows the view count followed by the localized "views" label.
        textView.setText(String.valueOf(this.wallpaper.views) + " " + this.outer.activity.getString(R.string.views));
        K request = E.a().a(this.imageUrl);
        // The image is neither read from nor written to the cache, so every opening downloads it
        // again.
        request.a(y.NO_CACHE, y.NO_STORE);
        request.e = true;
        request.a();
        // The callback dismisses the progress dialog only after the image loads.
        request.a((ImageView) this.outer.activity.findCachedView(ViewIds.wallpaperImage), new ImageLoadCallback(this));
        ((TextView) this.outer.activity.findCachedView(ViewIds.btnSetWallpaper)).setOnClickListener(new WallpaperActionListener(0, this));
        ((ImageButton) this.outer.activity.findCachedView(ViewIds.btnShareWallpaper)).setOnClickListener(new WallpaperActionListener(1, this));
        ((ImageButton) this.outer.activity.findCachedView(ViewIds.btnDownloadWallpaper)).setOnClickListener(new WallpaperActionListener(2, this));
        d.c_2 favoritesHolder = this.outer.favoritesHolder;
        d.f.f_2 storeRef = this.outer.storeRef;
        ImageButton imageButton;
        int i;
        // The star state comes from the intent's wallpaper_id, not from wallpaper.id. A missing
        // extra reads as 0.
        if (((FavoritesStore) ((d.f_2) favoritesHolder).a()).favoriteIds().contains(this.outer.activity.getIntent().getIntExtra("wallpaper_id", 0))) {
            imageButton = (ImageButton) this.outer.activity.findCachedView(ViewIds.btnFavorite);
            i = R.drawable.ic_star;
        } else {
            imageButton = (ImageButton) this.outer.activity.findCachedView(ViewIds.btnFavorite);
            i = R.drawable.ic_star_outline;
        }
        // The same button then receives listener action 3, the favorite toggle.
        imageButton.setImageResource(i);
        ((ImageButton) this.outer.activity.findCachedView(ViewIds.btnFavorite)).setOnClickListener(new WallpaperActionListener(3, this));
    }
}
