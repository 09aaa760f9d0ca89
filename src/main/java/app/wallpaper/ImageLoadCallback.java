package app.wallpaper;

/**
 * Notified when the wallpaper image finishes loading.
 */
public final class ImageLoadCallback implements c.d.a.l {
    public final WallpaperBinder binder;

    public ImageLoadCallback(WallpaperBinder wallpaperBinder) {
        this.binder = wallpaperBinder;
    }

    /**
     * On success this dismisses the dialog held in the load task's ref.
     */
    public void a() {
        ((b.b.a.l) this.binder.outer.ref.a).dismiss();
    }

    /**
     * Errors do nothing here, so the dialog stays open if the image fails to load.
     */
    public void a(Exception exception) {
    }
}
