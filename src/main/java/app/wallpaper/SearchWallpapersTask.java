package app.wallpaper;

import android.widget.EditText;

import b.t.O;

import app.model.WallpaperItem;

import com.lorrevex.duvarkagitlarihd.R;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Runs on a background thread. It queries the search endpoint with the current input text and
 * posts the results to the UI.
 */
public final class SearchWallpapersTask extends d.d.b.h implements d.d.a.a_2 {
    public final SearchTextWatcher watcher;

    public SearchWallpapersTask(SearchTextWatcher searchTextWatcher) {
        super(0);
        this.watcher = searchTextWatcher;
    }

    @Override
    public Object a() {
        try {
            // site_url is used with nothing inserted before "api/", so it must end with a slash.
            String string = this.watcher.activity.getString(R.string.site_url);
            EditText editText = (EditText) this.watcher.activity.findCachedView(ViewIds.searchInput);
            d.d.b.g_2.a(editText, "searchInput");
            // The query is UTF-8 URL-encoded, so spaces and non-ASCII letters survive in the path
            // segment.
            String address = string + "api/searchWallpapers/" + URLEncoder.encode(editText.getText().toString(), "utf-8");
            URL url = new URL(address);
            Charset charset = d.g.a_2.a;
            // This network read blocks, so a() must not run on the UI thread.
            byte[] bytes = d.c.a_2.a(url);
            String json = new String(bytes, charset);
            List parsed = d.a.a_2.a(e.a.b.a_2.c_3.a(O.a(WallpaperItem.type()), json));
            // The views are touched only on the UI thread, through runOnUiThread.
            this.watcher.activity.runOnUiThread(new SearchResultsUpdater(this, parsed));
            return d.i.a;
        } catch (Throwable thrown) {
            // Any failure, checked or not, propagates unchanged to the caller.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
