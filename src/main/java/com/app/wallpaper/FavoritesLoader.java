/*
 * Builds the favourites grid from the stored favourite ids. It reads every id from the lazily
 * opened favourites database, then fetches and decodes each wallpaper's JSON from the site one
 * request at a time. The collected list is posted to the grid on the UI thread. The database is
 * opened only on the first getValue, which happens on the background thread inside invoke.
 */
package com.app.wallpaper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WallpaperAdapter;
import app.model.WallpaperItem;
import app.wallpaper.data.FavoritesDatabase;

import com.lorrevex.duvarkagitlarihd.FavoritesActivity;
import com.lorrevex.duvarkagitlarihd.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs on a background thread. It fetches each stored favourite from the site and posts them to
 * the grid.
 */
public final class FavoritesLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final FavoritesActivity activity;
    public final kotlin.Lazy db;
    public final kotlin.reflect.KProperty0 dbRef;
    public final RecyclerView recyclerView;

    public FavoritesLoader(FavoritesActivity activity, kotlin.Lazy db, kotlin.reflect.KProperty0 dbRef, RecyclerView recyclerView) {
        super(0);
        this.activity = activity;
        this.db = db;
        this.dbRef = dbRef;
        this.recyclerView = recyclerView;
    }

    @Override
    public Object invoke() {
        try {
            List<WallpaperItem> wallpapers = new ArrayList<>();
            // The grid keeps the order of getFavoriteIds; with no stored ids no request is made
            // and an empty grid is posted.
            for (int id : ((FavoritesDatabase) this.db.getValue()).getFavoriteIds()) {
                // One request per id, in sequence: three favourites cost three round trips before
                // anything shows.
                URL url = new URL(this.activity.getString(R.string.site_url) + "api/getWallpaper/" + id);
                String json = new String(kotlin.io.TextStreamsKt.readBytes(url), kotlin.text.Charsets.UTF_8);
                wallpapers.add(kotlinx.serialization.json.Json.Default.decodeFromString(WallpaperItem.Companion.serializer(), json));
            }
            // The list is complete and no longer written when it is posted, so the UI thread reads
            // it alone.
            this.activity.runOnUiThread(() -> {
                this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
                this.recyclerView.setAdapter(new WallpaperAdapter(wallpapers));
            });
            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            // A failure on any single id abandons the whole load, so none of the wallpapers
            // fetched before it reach the grid.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
