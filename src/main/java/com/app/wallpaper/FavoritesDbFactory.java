package com.app.wallpaper;

import android.content.Context;

import app.wallpaper.data.FavoritesDatabase;

/**
 * Creates the favourites database for the favourites screen when asked.
 */
public final class FavoritesDbFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Context context;

    public FavoritesDbFactory(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public Object invoke() {
        // A new helper on every call. The database file opens only when it is first queried.
        return new FavoritesDatabase(this.context);
    }
}
