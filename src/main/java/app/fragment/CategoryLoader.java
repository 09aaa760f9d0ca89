/*
 * Function that BackgroundTask runs to fetch the category list. It reads site_url +
 * "api/getCategories" in full and decodes the UTF-8 body as a JSON array of CategoryItem with
 * kotlinx.serialization. It then posts a CategoryListUpdater with the result to the activity's UI
 * thread. It blocks on network input, so it has to run off the main thread, and any failure in the
 * URL, the read or the parse is rethrown unchanged.
 */
package app.fragment;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import app.item.CategoryItem;

import com.lorrevex.duvarkagitlarihd.R;

import java.net.URL;
import java.util.List;

public final class CategoryLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

  public final CategoryFragment fragment;
  public final RecyclerView recyclerView;

  @Override
  public Object invoke() {
    try {
      Activity activity = this.fragment.getActivity();

      // A fragment that has left its activity (the tab or the screen was left) fetches nothing.
      if (activity == null) {
        return kotlin.Unit.INSTANCE;
      }

      URL url = new URL(activity.getString(R.string.site_url) + "api/getCategories");
      // readBytes holds the whole response in memory before decoding. An unreachable host or an
      // HTTP error status throws an IOException here.
      String json = new String(kotlin.io.TextStreamsKt.readBytes(url), kotlin.text.Charsets.UTF_8);

      // Json.Default rejects keys that the CategoryItem serializer does not declare, so an extra
      // field in the response fails the whole list. toList turns the result into a read-only list.
      List<CategoryItem> categories = kotlin.collections.CollectionsKt.toList(kotlinx.serialization.json.Json.Default.decodeFromString(BuiltinSerializersKt.ListSerializer(CategoryItem.Companion.serializer()), json));

      // Uses the activity captured before the fetch to post the UI update.
      activity.runOnUiThread(new CategoryListUpdater(this, categories));

      return kotlin.Unit.INSTANCE;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  public CategoryLoader(CategoryFragment fragment, RecyclerView recyclerView) {
    // The 0 passed to Lambda is the arity and matches Function0's lack of parameters.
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
