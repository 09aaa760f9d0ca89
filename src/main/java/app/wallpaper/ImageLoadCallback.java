package app.wallpaper;

/**
 * Notified when the wallpaper image finishes loading.
 */
public final class ImageLoadCallback implements com.squareup.picasso.Callback {
    public final WallpaperBinder binder;

    public ImageLoadCallback(WallpaperBinder wallpaperBinder) {
        this.binder = wallpaperBinder;
    }

    /**
     * On success this dismisses the dialog held in the load task's ref.
     */
    public void onSuccess() {
        ((androidx.appcompat.app.AlertDialog) this.binder.outer.ref.element).dismiss();
    }

    /**
     * Errors do nothing here, so the dialog stays open if the image fails to load.
     */
    public void onError(Exception exception) {
    }
}
