/*
 * Runnable that NewestWallpapersLoader posts to the UI thread. It sets a two-column
 * GridLayoutManager on the loader's RecyclerView and attaches a WallpaperAdapter over the fetched
 * wallpapers. The adapter is set after the layout manager so that the first layout pass uses the
 * grid.
 */
package app.fragment;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WallpaperAdapter;

import java.util.List;

public final class NewestWallpapersUpdater implements Runnable {
  public final NewestWallpapersLoader loader;

  public final List wallpapers;

  @Override
  public final void run() {
    RecyclerView recyclerView = this.loader.recyclerView;
    recyclerView.setLayoutManager(new GridLayoutManager(this.loader.fragment.getActivity(), 2));
    recyclerView = this.loader.recyclerView;
    recyclerView.setAdapter(new WallpaperAdapter(wallpapers));
  }

  public NewestWallpapersUpdater(NewestWallpapersLoader loader, List wallpapers) {
    super();

    this.loader = loader;
    this.wallpapers = wallpapers;
  }
}
