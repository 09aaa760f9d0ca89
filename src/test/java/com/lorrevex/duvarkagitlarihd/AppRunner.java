package com.lorrevex.duvarkagitlarihd;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import contentserver.ContentServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Starts what Android and the site would give the app, and waits for its background work. */
final class AppRunner {

  static void prepare() throws Exception {
    ContentServer.startOnce();
    Robolectric.setupContentProvider(PicassoProvider.class);
  }

  /** Runs the main looper, its clock going on, until the condition holds, for at most ten seconds. */
  static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
    for (int i = 0; i < 500; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      if (condition.getAsBoolean()) {
        return true;
      }
      Thread.sleep(20);
    }
    return false;
  }
}
