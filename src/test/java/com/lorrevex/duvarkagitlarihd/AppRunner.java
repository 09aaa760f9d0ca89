package com.lorrevex.duvarkagitlarihd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WallpaperAdapter;

import com.squareup.picasso.PicassoProvider;

import contentserver.ContentServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts what Android and the site would give the app, and waits for its background work. */
final class AppRunner {

  static void prepare() throws Exception {
    // The content server is shared by all tests and started only on the first call.
    ContentServer.startOnce();
    // Picasso gets its context from this provider, so thumbnails load only after it is set up.
    Robolectric.setupContentProvider(PicassoProvider.class);
    // A test is a new process on Android: FileProvider's roots of an earlier test's files go.
    Field cache = FileProvider.class.getDeclaredField("sCache");
    cache.setAccessible(true);
    ((Map<?, ?>) cache.get(null)).clear();
    // Registers FileProvider again under the app's authority, so sharing can turn cache files into
    // URIs.
    Robolectric.buildContentProvider(FileProvider.class).create(RuntimeEnvironment.getApplication().getPackageManager()
        .resolveContentProvider("com.awoken.wallpaper.fileprovider", PackageManager.GET_META_DATA));
  }

  /** Runs the main looper, its clock going on, until the condition holds, for at most ten seconds. */
  static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
    // 500 rounds of 20 ms give ten seconds of looper time.
    for (int i = 0; i < 500; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      if (condition.getAsBoolean()) {
        return true;
      }
      Thread.sleep(20);
    }
    return false;
  }

  /** Waits for the grid's adapter, then gives the ids of the wallpapers it holds, in order. */
  static int[] loadedIds(RecyclerView grid) throws InterruptedException {
    assertTrue(waitFor(() -> grid.getAdapter() != null));
    return ((WallpaperAdapter) grid.getAdapter()).items.stream().mapToInt(item -> item.id).toArray();
  }

  /** Holds the app's background tasks, which run one at a time, until the latch is counted down. */
  static CountDownLatch holdBackgroundTasks() {
    CountDownLatch hold = new CountDownLatch(1);
    // The serial executor runs one task at a time, so this blocker stalls everything queued after
    // it.
    AsyncTask.SERIAL_EXECUTOR.execute(() -> {
      try {
        hold.await();
      } catch (InterruptedException interrupted) {
        Thread.currentThread().interrupt();
      }
    });
    return hold;
  }

  /** Waits, without running the main looper, until the background tasks queued so far have run. */
  static boolean finishBackgroundTasks() throws InterruptedException {
    CountDownLatch done = new CountDownLatch(1);
    // Queued last, this runs only after every earlier task has finished.
    AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
    return done.await(10, TimeUnit.SECONDS);
  }
}
