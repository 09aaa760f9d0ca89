/*
 * Runnable that WallpaperLoadTask posts to the UI thread with a decoded WallpaperItem and its
 * image address. run() fills the title and view-count texts, starts a Picasso load into the main
 * image, wires the set, share, download and favorite buttons to WallpaperActionListener with codes
 * 0 to 3, and picks a filled or outline star from the favorites.
 */
package app.wallpaper;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.WallpaperItem;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.MemoryPolicy;

import app.wallpaper.data.FavoritesDatabase;

import com.lorrevex.duvarkagitlarihd.R;

public final class WallpaperBinder implements Runnable {
    public final String imageUrl;
    /**
     * outer and task hold the same WallpaperLoadTask; run() and ImageLoadCallback read outer.
     */
    public final WallpaperLoadTask outer;
    public final WallpaperLoadTask task;
    public final WallpaperItem wallpaper;

    public WallpaperBinder(WallpaperLoadTask wallpaperLoadTask, WallpaperItem wallpaperItem, String str) {
        this.outer = wallpaperLoadTask;
        this.task = wallpaperLoadTask;
        this.wallpaper = wallpaperItem;
        this.imageUrl = str;
    }

    @Override
    public final void run() {
        TextView textView = (TextView) this.outer.activity.findCachedView(ViewIds.wallpaperTitle);
        textView.setText(this.wallpaper.title);
        textView = (TextView) this.outer.activity.findCachedView(ViewIds.wallpaperViewText);
        // For 1500 views the text is "1500 " followed by the views string.
        textView.setText(String.valueOf(this.wallpaper.views) + " " + this.outer.activity.getString(R.string.views));
        RequestCreator request = Picasso.get().load(this.imageUrl);
        // NO_CACHE skips the memory-cache lookup, and NO_STORE keeps the decoded image out of that
        // cache.
        request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        request.fit();
        request.centerCrop();
        // The callback closes the waiting dialog whether or not the load succeeds.
        request.into((ImageView) this.outer.activity.findCachedView(ViewIds.wallpaperImage), new ImageLoadCallback(this));
        ((TextView) this.outer.activity.findCachedView(ViewIds.btnSetWallpaper)).setOnClickListener(new WallpaperActionListener(0, this));
        ((ImageButton) this.outer.activity.findCachedView(ViewIds.btnShareWallpaper)).setOnClickListener(new WallpaperActionListener(1, this));
        ((ImageButton) this.outer.activity.findCachedView(ViewIds.btnDownloadWallpaper)).setOnClickListener(new WallpaperActionListener(2, this));
        ImageButton imageButton;
        int i;
        // The first getValue() on the Lazy creates the database. The id checked is the intent's
        // wallpaper_id (0 when the extra is missing), not the decoded wallpaper.id.
        if (((FavoritesDatabase) this.outer.favoritesHolder.getValue()).getFavoriteIds().contains(this.outer.activity.getIntent().getIntExtra("wallpaper_id", 0))) {
            imageButton = (ImageButton) this.outer.activity.findCachedView(ViewIds.btnFavorite);
            i = R.drawable.ic_star;
        } else {
            imageButton = (ImageButton) this.outer.activity.findCachedView(ViewIds.btnFavorite);
            i = R.drawable.ic_star_outline;
        }
        imageButton.setImageResource(i);
        ((ImageButton) this.outer.activity.findCachedView(ViewIds.btnFavorite)).setOnClickListener(new WallpaperActionListener(3, this));
    }
}
