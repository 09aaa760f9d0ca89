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
     * On error the dialog is dismissed as well, so the screen is not left blocked. With no image
     * there is nothing to set, share or save, so those buttons are turned off.
     */
    public void onError(Exception exception) {
        ((androidx.appcompat.app.AlertDialog) this.binder.outer.ref.element).dismiss();
        this.binder.outer.activity.findCachedView(ViewIds.btnSetWallpaper).setEnabled(false);
        this.binder.outer.activity.findCachedView(ViewIds.btnShareWallpaper).setEnabled(false);
        this.binder.outer.activity.findCachedView(ViewIds.btnDownloadWallpaper).setEnabled(false);
    }
}
