/*
 * Fetches one wallpaper for WallpaperActivity: it reads wallpaper_id from the launching intent,
 * downloads api/getWallpaper/<id> under site_url, decodes the JSON into a WallpaperItem, builds
 * the image address from its folder and id, and posts a WallpaperBinder to the UI thread.
 * WallpaperBinder and ImageLoadCallback reach the activity, the dialog and the favorites through
 * this object's fields. Any failure is rethrown unchanged and no binder is posted.
 */
package app.wallpaper;

import com.lorrevex.duvarkagitlarihd.R;
import com.lorrevex.duvarkagitlarihd.WallpaperActivity;

import app.model.WallpaperItem;

import java.net.URL;
import java.nio.charset.Charset;

public final class WallpaperLoadTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final WallpaperActivity activity;
    public final kotlin.jvm.internal.Ref.ObjectRef ref;
    public final kotlin.Lazy favoritesHolder;
    public final kotlin.reflect.KProperty0 storeRef;

    /**
     * ref holds the dialog that ImageLoadCallback dismisses. favoritesHolder supplies the
     * FavoritesDatabase that WallpaperBinder reads.
     */
    public WallpaperLoadTask(WallpaperActivity wallpaperActivity, kotlin.jvm.internal.Ref.ObjectRef dialogRef, kotlin.Lazy holder, kotlin.reflect.KProperty0 property) {
        super(0);
        this.activity = wallpaperActivity;
        this.ref = dialogRef;
        this.favoritesHolder = holder;
        this.storeRef = property;
    }

    @Override
    public Object invoke() {
        try {
            // A missing extra gives 0, so the request goes to api/getWallpaper/0; site_url needs a
            // trailing "/".
            URL url = new URL(this.activity.getString(R.string.site_url) + "api/getWallpaper/"
                    + String.valueOf(this.activity.getIntent().getIntExtra("wallpaper_id", 0)));
            Charset charset = kotlin.text.Charsets.UTF_8;
            // This network read blocks, so invoke() must not run on the UI thread.
            byte[] bytes = kotlin.io.TextStreamsKt.readBytes(url);
            String json = new String(bytes, charset);
            WallpaperItem wallpaper = kotlinx.serialization.json.Json.Default.decodeFromString(WallpaperItem.Companion.serializer(), json);
            // For folder 7 and id 42 this yields site_url + "app/public/img/7/42.jpg"; it uses the
            // decoded id, not the intent's.
            String imageUrl = this.activity.getString(R.string.site_url) + "app/public/img/"
                    + String.valueOf(wallpaper.folder) + "/" + String.valueOf(wallpaper.id) + ".jpg";
            this.activity.runOnUiThread(new WallpaperBinder(this, wallpaper, imageUrl));
            return kotlin.Unit.INSTANCE;
        } catch (Throwable thrown) {
            // sneakyThrow does not return; the outer throw only ends the branch for Java's flow
            // rules.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
