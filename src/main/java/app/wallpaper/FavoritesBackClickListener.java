package app.wallpaper;

import android.view.View;

import com.lorrevex.duvarkagitlarihd.FavoritesActivity;

/**
 * Closes the favourites screen when its back control is tapped.
 */
public final class FavoritesBackClickListener implements View.OnClickListener {
    public final FavoritesActivity activity;

    public FavoritesBackClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Finishing pops the favourites screen and returns to the one that started it.
        this.activity.finish();
    }
}
