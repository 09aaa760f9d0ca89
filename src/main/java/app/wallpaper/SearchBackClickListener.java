/*
 * Click handler that ends the SearchActivity it was built with by calling finish(), whatever view
 * was clicked.
 */
package app.wallpaper;

import android.view.View;

import com.lorrevex.duvarkagitlarihd.SearchActivity;

public final class SearchBackClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchBackClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
