package app.wallpaper;

import android.view.View;

import com.lorrevex.duvarkagitlarihd.CategoryActivity;

/**
 * Closes the category screen when its back control is tapped.
 */
public final class BackIconClickListener implements View.OnClickListener {
    public final CategoryActivity activity;

    public BackIconClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Finishing pops this screen and returns to the one that started it.
        this.activity.finish();
    }
}
