package app.fragment;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import b.t.O;

import app.item.WallpaperItem;

import com.lorrevex.duvarkagitlarihd.R;

import java.net.URL;
import java.util.List;

/**
 * Background job that fetches the newest wallpapers and posts them to the UI thread.
 */
public final class NewestWallpapersLoader extends d.d.b.h implements d.d.a.a_2 {

  public final NewestWallpapersFragment fragment;
  public final RecyclerView recyclerView;

  @Override
  public Object a() {
    try {
      // The trailing "/20" asks the server for at most 20 wallpapers.
      URL url = new URL(this.fragment.a(R.string.site_url) + "api/getNewestWallpapers/20");
      String json = new String(d.c.a_2.a(url), d.g.a_2.a);

      List<WallpaperItem> wallpapers = d.a.a_2.a(e.a.b.a_2.c_3.a(O.a(WallpaperItem.serializer()), json));

      Activity activity = this.fragment.g();

      // Views may be touched only on the main thread, so the update is posted to it.
      activity.runOnUiThread(new NewestWallpapersUpdater(this, wallpapers));

      return d.i.a;
    } catch (Throwable thrown) {
      // Network and parse errors are rethrown without being wrapped, and the grid stays empty.
      throw sneakyThrow(thrown);
    }
  }

  public NewestWallpapersLoader(NewestWallpapersFragment fragment, RecyclerView recyclerView) {
    super(0);

    this.fragment = fragment;
    this.recyclerView = recyclerView;
  }

  // Passes checked exceptions on without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
