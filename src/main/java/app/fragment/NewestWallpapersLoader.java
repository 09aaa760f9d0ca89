/*
 * Function that BackgroundTask runs to fetch the newest wallpapers. It reads site_url +
 * "api/getNewestWallpapers/20" in full and decodes the UTF-8 body as a JSON array of WallpaperItem
 * with kotlinx.serialization. It then hands the list to a NewestWallpapersUpdater posted to the
 * activity's UI thread. The read blocks, so it has to run off the main thread, and any failure is
 * rethrown unchanged.
 */
package app.fragment;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import app.model.WallpaperItem;

import com.lorrevex.duvarkagitlarihd.R;

import java.net.URL;
import java.util.List;

public final class NewestWallpapersLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

  public final NewestWallpapersFragment fragment;
  public final RecyclerView recyclerView;

  @Override
  public Object invoke() {
    try {
      Activity activity = this.fragment.getActivity();

      // A fragment that has left its activity (the tab or the screen was left) fetches nothing.
      if (activity == null) {
        return kotlin.Unit.INSTANCE;
      }

      URL url = new URL(activity.getString(R.string.site_url) + "api/getNewestWallpapers/20");
      // The whole response is read before decoding. A network failure or an HTTP error status
      // throws here, so no UI update is posted.
      String json = new String(kotlin.io.TextStreamsKt.readBytes(url), kotlin.text.Charsets.UTF_8);

      // Json.Default rejects keys that WallpaperItem does not declare, so one unexpected field
      // fails the whole list.
      List<WallpaperItem> wallpapers = kotlin.collections.CollectionsKt.toList(kotlinx.serialization.json.Json.Default.decodeFromString(BuiltinSerializersKt.ListSerializer(WallpaperItem.Companion.serializer()), json));

      activity.runOnUiThread(new NewestWallpapersUpdater(this, wallpapers));

      return kotlin.Unit.INSTANCE;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public NewestWallpapersLoader(NewestWallpapersFragment fragment, RecyclerView recyclerView) {
    // The arity passed to Lambda is 0, matching Function0.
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
