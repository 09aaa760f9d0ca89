/*
 * Runs one of four actions on the wallpaper the activity is showing, chosen by the action code
 * given at construction: applying it as the device wallpaper, sharing it as a JPEG through a
 * content URI, saving it as a timestamped JPEG in external storage, or toggling its id in the
 * favorites table. The holder is cast to WallpaperBinder in every branch, and its task's activity
 * supplies views, context and the launching intent. The first three branches read the image view's
 * drawable and render it to a bitmap at the drawable's intrinsic size. Any throwable, checked or
 * not, leaves onClick unchanged through sneakyThrow.
 */
package app.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import app.wallpaper.ViewIds;
import app.wallpaper.WallpaperBinder;
import app.wallpaper.WallpaperLoadTask;
import app.wallpaper.data.FavoritesDatabase;

import com.lorrevex.duvarkagitlarihd.R;
import com.lorrevex.duvarkagitlarihd.WallpaperActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public final class WallpaperActionListener implements View.OnClickListener {
   /**
    * Codes 0 to 3 select wallpaper, share, save and favorite toggle in that order; any other value
    * makes onClick throw a NullPointerException.
    */
   public final int action;
   public final Object holder;

   public WallpaperActionListener(int action, Object holder) {
      this.action = action;
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      // The try covers the whole switch so that an IOException from FileOutputStream in the share
      // and save branches can leave onClick, which cannot declare checked exceptions.
      try {
         switch (this.action) {
         case 0: {
            // Set the shown image as the device wallpaper
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = ((WallpaperBinder)this.holder).task.activity.getWindowManager();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // The display size becomes the wallpaper size hint, so a 1080x2340 screen asks for a
            // 1080x2340 wallpaper.
            int heightPixels = metrics.heightPixels;
            int widthPixels = metrics.widthPixels;
            ImageView imageView = (ImageView)((WallpaperBinder)this.holder).task.activity.findCachedView(ViewIds.wallpaperImage);
            Drawable drawable = imageView.getDrawable();
            Bitmap bitmap = androidx.core.graphics.drawable.DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(((WallpaperBinder)this.holder).task.activity);
            wallpaperManager.suggestDesiredDimensions(widthPixels, heightPixels);
            try {
               wallpaperManager.setBitmap(bitmap);
               WallpaperActivity activity = ((WallpaperBinder)this.holder).task.activity;
               Toast.makeText(activity, ((WallpaperBinder)this.holder).task.activity.getString(R.string.wallpaper_set_successful), 0).show();
            } catch (IOException e) {
               e.printStackTrace();
               Activity activity = ((WallpaperBinder)this.holder).task.activity;
               Toast.makeText(activity, activity.getString(R.string.wallpaper_set_error), 0).show();
            }
            return;
         }
         case 1: {
            // Share the shown image through the FileProvider
            File cacheDir = ((WallpaperBinder)this.holder).task.activity.getCacheDir();
            // Every share writes the same cache/images/share.jpg, so each one overwrites the file
            // left by the last.
            File imagesDir = new File(cacheDir, "images");
            imagesDir.mkdirs();
            String sharePath = imagesDir.getPath() + "/share.jpg";
            FileOutputStream stream = new FileOutputStream(sharePath);
            ImageView imageView = (ImageView)((WallpaperBinder)this.holder).task.activity.findCachedView(ViewIds.wallpaperImage);
            Drawable drawable = imageView.getDrawable();
            // Quality 100 is the highest JPEG quality, giving the least compression loss.
            androidx.core.graphics.drawable.DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null).compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.close();
            // The File is built again from the cache directory; getUriForFile throws
            // IllegalArgumentException if the file is not under a path configured for this
            // authority.
            File shareCacheDir = ((WallpaperBinder)this.holder).task.activity.getCacheDir();
            File shareImagesDir = new File(shareCacheDir, "images");
            File shareFile = new File(shareImagesDir, "share.jpg");
            Uri uri = FileProvider.getUriForFile(((WallpaperBinder)this.holder).task.activity, "com.awoken.wallpaper.fileprovider", shareFile);
            if (uri != null) {
               Intent intent = new Intent();
               intent.setAction("android.intent.action.SEND");
               // Without this grant the receiving app could not read the content URI.
               intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
               // For a FileProvider URI the type comes from the file extension, so share.jpg
               // resolves to image/jpeg.
               intent.setDataAndType(uri, ((WallpaperBinder)this.holder).task.activity.getContentResolver().getType(uri));
               intent.putExtra("android.intent.extra.STREAM", uri);
               Activity activity = ((WallpaperBinder)this.holder).task.activity;
               activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_wallpaper)));
            }
            return;
         }
         case 2: {
            // Save the shown image to external storage
            if (Build.VERSION.SDK_INT >= 23 && ((WallpaperBinder)this.holder).task.activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
               ActivityCompat.requestPermissions(((WallpaperBinder)this.holder).task.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 112);
            }

            // Below API 23 the permission is granted at install, so the save always runs there.
            if (Build.VERSION.SDK_INT < 23 || ((WallpaperBinder)this.holder).task.activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
               ImageView imageView = (ImageView)((WallpaperBinder)this.holder).task.activity.findCachedView(ViewIds.wallpaperImage);
               Drawable drawable = imageView.getDrawable();
               Bitmap bitmap = androidx.core.graphics.drawable.DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), null);
               File sdCard = Environment.getExternalStorageDirectory();
               String directoryPath = sdCard.getAbsolutePath() + "/Wallpapers";
               File directory = new File(directoryPath);
               directory.mkdirs();
               // The same timestamp names the file and appears in the toast, so a save at
               // 1700000000000 writes 1700000000000.jpg and reports that name.
               long currentTimeMillis = System.currentTimeMillis();
               String fileName = String.format("%d.jpg", currentTimeMillis);
               File file = new File(directory, fileName);
               FileOutputStream stream = new FileOutputStream(file);
               bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
               stream.flush();
               stream.close();
               // Duration 1 is Toast.LENGTH_LONG, giving room for the path; the other toasts use
               // 0, LENGTH_SHORT.
               Toast.makeText(((WallpaperBinder)this.holder).task.activity.getApplicationContext(),
                     ((WallpaperBinder)this.holder).task.activity.getResources().getString(R.string.wallpaper_saved)
                     + "\nSD CARD -> Wallpapers -> " + currentTimeMillis + ".jpg", 1).show();
            }
            return;
         }
         case 3: {
            // Toggle the wallpaper in the favorites table
            Activity activity;
            int messageId;
            // Membership is decided by the wallpaper_id extra of the launching intent, which
            // defaults to 0 when absent.
            WallpaperLoadTask task = ((WallpaperBinder)this.holder).task;
            if (((FavoritesDatabase)task.favoritesHolder.getValue()).getFavoriteIds()
                  .contains(((WallpaperBinder)this.holder).task.activity.getIntent().getIntExtra("wallpaper_id", 0))) {
               WallpaperLoadTask currentTask = ((WallpaperBinder)this.holder).task;
               FavoritesDatabase database = (FavoritesDatabase)currentTask.favoritesHolder.getValue();
               int wallpaperId = ((WallpaperBinder)this.holder).task.activity.getIntent().getIntExtra("wallpaper_id", 0);
               // The id goes in as a bound argument and every row whose id column equals it is
               // deleted, so duplicates are removed together.
               database.getWritableDatabase()
                     .delete(database.tableName, database.idColumn + "=?", new String[]{String.valueOf(wallpaperId)});
               ((ImageButton)((WallpaperBinder)this.holder).task.activity.findCachedView(ViewIds.btnFavorite)).setImageResource(R.drawable.ic_star_outline);
               activity = ((WallpaperBinder)this.holder).task.activity;
               messageId = R.string.favorite_deleted;
            } else {
               WallpaperLoadTask currentTask = ((WallpaperBinder)this.holder).task;
               FavoritesDatabase database = (FavoritesDatabase)currentTask.favoritesHolder.getValue();
               int wallpaperId = ((WallpaperBinder)this.holder).task.activity.getIntent().getIntExtra("wallpaper_id", 0);
               SQLiteDatabase writableDatabase = database.getWritableDatabase();
               ContentValues values = new ContentValues();
               values.put(database.idColumn, Integer.valueOf(wallpaperId));
               // A null nullColumnHack is acceptable because the values always hold the id column.
               writableDatabase.insert(database.tableName, null, values);
               ((ImageButton)((WallpaperBinder)this.holder).task.activity.findCachedView(ViewIds.btnFavorite)).setImageResource(R.drawable.ic_star);
               activity = ((WallpaperBinder)this.holder).task.activity;
               messageId = R.string.favorite_added;
            }
            // One toast follows either branch, using the activity and message that branch chose.
            Toast.makeText(activity, activity.getString(messageId), 0).show();
            return;
         }
         default:
            // Action codes outside 0 to 3 reach here and throw a NullPointerException.
            throw null;
         }
      } catch (Throwable thrown) {
         // sneakyThrow never returns; its RuntimeException return type only lets the call stand in
         // a throw statement.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so the original throwable propagates unchanged
      // without a checked-exception declaration.
      throw (T) thrown;
   }
}
