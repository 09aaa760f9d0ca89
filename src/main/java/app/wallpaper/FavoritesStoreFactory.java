package app.wallpaper;

import com.lorrevex.duvarkagitlarihd.WallpaperActivity;

import app.dialog.FavoritesStore;

/**
 * Creates the FavoritesStore for the wallpaper screen when asked.
 */
public final class FavoritesStoreFactory extends d.d.b.h implements d.d.a.a_2 {
    public final WallpaperActivity activity;

    public FavoritesStoreFactory(WallpaperActivity wallpaperActivity) {
        super(0);
        this.activity = wallpaperActivity;
    }

    @Override
    public Object a() {
        // Each call builds a new store bound to this activity. Any caching is up to the holder
        // that calls this.
        return new FavoritesStore(this.activity);
    }
}
