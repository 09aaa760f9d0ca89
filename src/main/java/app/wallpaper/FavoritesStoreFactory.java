/*
 * Wraps a WallpaperActivity in a no-argument function whose invoke() returns a new
 * FavoritesDatabase for that activity on each call, with no caching of its own.
 */
package app.wallpaper;

import com.lorrevex.duvarkagitlarihd.WallpaperActivity;

import app.wallpaper.data.FavoritesDatabase;

/**
 * Creates the FavoritesDatabase for the wallpaper screen when asked.
 */
public final class FavoritesStoreFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final WallpaperActivity activity;

    public FavoritesStoreFactory(WallpaperActivity wallpaperActivity) {
        // Arity 0 matches Function0.
        super(0);
        this.activity = wallpaperActivity;
    }

    @Override
    public Object invoke() {
        return new FavoritesDatabase(this.activity);
    }
}
