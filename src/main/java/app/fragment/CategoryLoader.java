package app.fragment;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import b.t.O;

import app.item.CategoryItem;

import com.lorrevex.duvarkagitlarihd.R;

import java.net.URL;
import java.util.List;

/**
 * Background job that fetches the categories as JSON and hands the parsed list to the UI thread.
 */
public final class CategoryLoader extends d.d.b.h implements d.d.a.a_2 {

  public final CategoryFragment fragment;
  public final RecyclerView recyclerView;

  @Override
  public Object a() {
    try {
      // The endpoint is "api/getCategories" under site_url, and site_url must end with "/".
      URL url = new URL(this.fragment.a(R.string.site_url) + "api/getCategories");
      String json = new String(d.c.a_2.a(url), d.g.a_2.a);

      List<CategoryItem> categories = d.a.a_2.a(e.a.b.a_2.c_3.a(O.a(CategoryItem.serializer()), json));

      Activity activity = fragment.g();

      // Views may be touched only on the main thread, so the update is posted to it.
      activity.runOnUiThread(new CategoryListUpdater(this, categories));

      return d.i.a;
    } catch (Throwable thrown) {
      // Network and parse errors are rethrown without being wrapped. No list gets posted in that
      // case.
      throw sneakyThrow(thrown);
    }
  }

  public CategoryLoader(CategoryFragment fragment, RecyclerView recyclerView) {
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
