/*
 * Fetches, off the main thread, the list of wallpapers for the category id carried in the
 * activity's launch intent. It decodes the JSON into WallpaperItem objects and hands them to the
 * grid on the UI thread. The whole list is read and decoded before anything touches the view, so
 * the grid gets its layout and adapter in one step, or not at all if the fetch or decode throws.
 */
package app.wallpaper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WallpaperAdapter;
import app.model.WallpaperItem;

import com.lorrevex.duvarkagitlarihd.CategoryActivity;
import com.lorrevex.duvarkagitlarihd.R;

import java.net.URL;
import java.util.List;

/**
 * Runs on a background thread. It fetches the wallpapers of the category in the launch intent and
 * posts them to the grid.
 */
public final class PostsLoader extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final CategoryActivity activity;
    public final RecyclerView recyclerView;

    public PostsLoader(CategoryActivity activity, RecyclerView recyclerView) {
        super(0);
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    @Override
    public Object invoke() {
        try {
            // A launch intent with no category_id asks for category 0; with category_id 3 the path
            // ends in api/getCategoryWallpapers/3.
            URL url = new URL(this.activity.getString(R.string.site_url) + "api/getCategoryWallpapers/"
                    + this.activity.getIntent().getIntExtra("category_id", 0));
            String json = new String(kotlin.io.TextStreamsKt.readBytes(url), kotlin.text.Charsets.UTF_8);
            List<WallpaperItem> wallpapers = kotlinx.serialization.json.Json.Default.decodeFromString(
                    kotlinx.serialization.builtins.BuiltinSerializersKt.ListSerializer(WallpaperItem.Companion.serializer()), json);
            // RecyclerView may only be changed on the main thread; the layout is a two-column
            // grid.
            this.activity.runOnUiThread(() -> {
                this.recyclerView.setLayoutManager(new GridLayoutManager(this.activity, 2));
                this.recyclerView.setAdapter(new WallpaperAdapter(wallpapers));
            });
            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            // A network or JSON failure leaves the grid without an adapter and surfaces as an
            // exception from invoke, undeclared because Function0.invoke declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
