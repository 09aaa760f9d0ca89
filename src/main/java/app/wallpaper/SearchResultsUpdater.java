/*
 * Runnable that SearchWallpapersTask posts to the UI thread to show a finished search: it gives
 * the watcher's RecyclerView a two-column grid and a new WallpaperAdapter over the decoded
 * results.
 */
package app.wallpaper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WallpaperAdapter;

import java.util.List;

public final class SearchResultsUpdater implements Runnable {
    public final SearchWallpapersTask task;
    public final List results;

    public SearchResultsUpdater(SearchWallpapersTask searchWallpapersTask, List list) {
        this.task = searchWallpapersTask;
        this.results = list;
    }

    @Override
    public final void run() {
        RecyclerView recyclerView = this.task.watcher.resultsView;
        recyclerView.setLayoutManager(new GridLayoutManager(this.task.watcher.activity, 2));
        recyclerView = this.task.watcher.resultsView;
        // Each run replaces the earlier adapter, so older results are dropped.
        recyclerView.setAdapter(new WallpaperAdapter(this.results));
    }
}
