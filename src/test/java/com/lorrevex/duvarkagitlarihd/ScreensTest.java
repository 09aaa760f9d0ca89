/*
 * Covers the favourites screen and the offline path of every screen. Favourites are written
 * straight into FavoritesDatabase before the screen starts, so its loader finds them. The offline
 * test removes the active network and then goes through each screen. It checks the non-cancelable
 * connection dialog, and that the dialog's button finishes and restarts the same screen.
 */
package com.lorrevex.duvarkagitlarihd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import app.wallpaper.data.FavoritesDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

  @Before
  public void prepare() throws Exception {
    AppRunner.prepare();
  }

  @Test
  public void favouritesScreenShowsTheStoredFavouritesAndCloses() throws Exception {
    FavoritesDatabase database = new FavoritesDatabase(RuntimeEnvironment.getApplication());
    // Stores 7 before 3, so the grid should list them in that order.
    for (int id : new int[] {7, 3}) {
      ContentValues values = new ContentValues();
      values.put(database.idColumn, id);
      database.getWritableDatabase().insert(database.tableName, null, values);
    }
    FavoritesActivity activity = Robolectric.setupActivity(FavoritesActivity.class);

    assertArrayEquals(new int[] {7, 3}, AppRunner.loadedIds(activity.findViewById(R.id.postsRecyclerView)));
    activity.findViewById(R.id.backIcon).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void noFavouritesShowsAnEmptyGrid() throws Exception {
    // With no rows the loader still posts an adapter, one holding nothing.
    assertArrayEquals(new int[0], AppRunner.loadedIds(Robolectric.setupActivity(FavoritesActivity.class).findViewById(R.id.postsRecyclerView)));
  }

  @Test
  public void offlineEveryScreenOffersTryAgainWhichRestartsIt() throws Exception {
    ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    // No active network, so every screen should show its connection dialog instead of loading.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    for (Class<? extends Activity> screen : new Class[] {MainActivity.class, CategoryActivity.class, FavoritesActivity.class,
        SearchActivity.class, WallpaperActivity.class}) {
      // category_id is added for every screen so the restart check below can see that extras are
      // carried over.
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("category_id", 2);
      Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
      // Each setup shows a new dialog, so the latest dialog belongs to this screen.
      AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

      assertTrue(dialog.isShowing());
      assertEquals("Please check your connection and try again.", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
      // Not cancelable, so back or an outside tap cannot dismiss it without a retry.
      assertFalse(shadowOf(dialog).isCancelable());
      dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
      assertTrue(AppRunner.waitFor(activity::isFinishing));
      Intent restarted = shadowOf(activity).getNextStartedActivity();
      // filterEquals compares action, data, type, component and categories but not extras, so the
      // extra is checked on its own.
      assertTrue(intent.filterEquals(restarted));
      assertEquals(2, restarted.getIntExtra("category_id", 0));
    }
  }
}
