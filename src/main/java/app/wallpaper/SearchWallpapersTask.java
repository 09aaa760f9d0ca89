/*
 * Runs one wallpaper search on the thread that calls invoke(): it builds the query URL from the
 * site_url string and the URL-encoded text of the search box, reads the response, decodes it as a
 * JSON list of WallpaperItem and posts that list through SearchResultsUpdater to the UI thread.
 * Any failure is rethrown unchanged and nothing is posted, so the previous results stay on screen.
 */
package app.wallpaper;

import android.widget.EditText;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import app.model.WallpaperItem;

import com.lorrevex.duvarkagitlarihd.R;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;

public final class SearchWallpapersTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SearchTextWatcher watcher;

    public SearchWallpapersTask(SearchTextWatcher searchTextWatcher) {
        super(0);
        this.watcher = searchTextWatcher;
    }

    @Override
    public Object invoke() {
        try {
            String string = this.watcher.activity.getString(R.string.site_url);
            EditText editText = (EditText) this.watcher.activity.findCachedView(ViewIds.searchInput);
            // URLEncoder turns a space into "+", so "blue sky" yields site_url +
            // "api/searchWallpapers/blue+sky"; site_url needs a trailing "/" for the path to join.
            String address = string + "api/searchWallpapers/" + URLEncoder.encode(editText.getText().toString(), "utf-8");
            URL url = new URL(address);
            Charset charset = kotlin.text.Charsets.UTF_8;
            // This network read blocks, so invoke() must not run on the UI thread.
            byte[] bytes = kotlin.io.TextStreamsKt.readBytes(url);
            String json = new String(bytes, charset);
            List parsed = kotlin.collections.CollectionsKt.toList(kotlinx.serialization.json.Json.Default.decodeFromString(BuiltinSerializersKt.ListSerializer(WallpaperItem.Companion.serializer()), json));
            this.watcher.activity.runOnUiThread(new SearchResultsUpdater(this, parsed));
            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            // The outer throw is not reached, because sneakyThrow throws; it only ends the branch
            // for Java's flow rules.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
