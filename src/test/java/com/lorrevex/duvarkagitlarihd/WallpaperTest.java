/*
 * Tests the path from a grid card to the wallpaper screen and each action on that screen. This
 * covers the interstitial shown before opening, the details and loading dialog, and a failed image
 * load. It also covers setting, sharing and saving the image, and the favourite star. open builds
 * the screen for a wallpaper id and waits until the image has loaded and the loading dialog has
 * closed, which the action tests need before their buttons have an image to work on. The
 * image-failure test instead controls timing with AppRunner's executor latch and stops the content
 * server between the details fetch and the image request.
 */
package com.lorrevex.duvarkagitlarihd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WallpaperAdapter.WallpaperViewHolder;
import app.adapter.WallpaperClickListener;
import app.model.WallpaperItem;
import app.wallpaper.data.FavoritesDatabase;

import com.google.android.gms.ads.InterstitialAd;

import contentserver.ContentServer;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

  @Before
  public void prepare() throws Exception {
    AppRunner.prepare();
  }

  @Test
  public void tappingAThumbnailShowsTheInterstitialThenOpensTheWallpaper() throws Exception {
    MainActivity main = Robolectric.setupActivity(MainActivity.class);
    // The first fragment is the newest page, so child 0 is wallpaper 13.
    RecyclerView grid = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.postsRecyclerView);
    assertTrue(AppRunner.waitFor(() -> grid.getChildCount() > 0));
    WallpaperViewHolder holder = (WallpaperViewHolder) grid.getChildViewHolder(grid.getChildAt(0));
    // Each card holds its own interstitial, already loaded by the time the card shows.
    assertTrue(holder.ad.isLoaded());

    holder.cardView.performClick();
    // Showing the ad uses it up, so it no longer reports loaded.
    assertFalse(holder.ad.isLoaded());
    Intent opened = shadowOf(main).getNextStartedActivity();
    assertEquals(WallpaperActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals(13, opened.getIntExtra("wallpaper_id", 0));
  }

  @Test
  public void anAdThatHasNotLoadedOpensTheWallpaperAtOnce() throws Exception {
    MainActivity main = Robolectric.setupActivity(MainActivity.class);
    RecyclerView grid = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.postsRecyclerView);
    assertTrue(AppRunner.waitFor(() -> grid.getChildCount() > 0));
    WallpaperViewHolder holder = (WallpaperViewHolder) grid.getChildViewHolder(grid.getChildAt(0));

    // A fresh interstitial that was never loaded; the item given to the listener, id 5, is the one
    // opened.
    new WallpaperClickListener(holder, new InterstitialAd(main), new WallpaperItem(5, "Autumn River", "nature", 95)).onClick(holder.cardView);
    assertEquals(5, shadowOf(main).getNextStartedActivity().getIntExtra("wallpaper_id", 0));
  }

  @Test
  public void wallpaperScreenShowsTitleViewsAndImageThenDismissesTheDialog() throws Exception {
    WallpaperActivity activity = open(7);
    assertEquals("Sunset Beach", ((TextView) activity.findViewById(R.id.wallpaperTitle)).getText().toString());
    // The view count is shown with a views suffix.
    assertEquals("120 views", ((TextView) activity.findViewById(R.id.wallpaperViewText)).getText().toString());
    // The loading dialog closes once the image is in place.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());

    activity.findViewById(R.id.backIcon).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void anImageThatFailsToLoadClosesTheDialogAndTurnsOffTheImageButtons() throws Exception {
    // Holds the executor so the screen's details fetch is queued, not run, while the activity is
    // set up.
    CountDownLatch hold = AppRunner.holdBackgroundTasks();
    WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, new Intent().putExtra("wallpaper_id", 9)).setup().get();
    hold.countDown();
    // The wallpaper's details are fetched, and the site goes away before its image is asked for.
    assertTrue(AppRunner.finishBackgroundTasks());
    // The details have arrived, so stopping the server now makes only the image request fail.
    ContentServer.stop();
    try {
      assertTrue(AppRunner.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
    } finally {
      // Restarts the server even if the wait fails, since the other tests need it.
      ContentServer.startOnce();
    }
    assertEquals("Bridge at Dawn", ((TextView) activity.findViewById(R.id.wallpaperTitle)).getText().toString());
    // No drawable means the image never loaded.
    assertNull(((ImageView) activity.findViewById(R.id.wallpaperImage)).getDrawable());
    // Without an image the image actions stay disabled, while the favourite star, which needs only
    // the id, stays enabled.
    assertFalse(activity.findViewById(R.id.btnSetWallpaper).isEnabled());
    assertFalse(activity.findViewById(R.id.btnShareWallpaper).isEnabled());
    assertFalse(activity.findViewById(R.id.btnDownloadWallpaper).isEnabled());
    assertTrue(activity.findViewById(R.id.btnFavorite).isEnabled());
  }

  @Test
  public void setAsWallpaperHandsTheImageToWallpaperManager() throws Exception {
    WallpaperActivity activity = open(7);
    activity.findViewById(R.id.btnSetWallpaper).performClick();

    // The image reaches the system wallpaper slot of the shadow WallpaperManager.
    assertNotNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void shareOffersTheCachedImageThroughTheFileProvider() throws Exception {
    WallpaperActivity activity = open(7);
    activity.findViewById(R.id.btnShareWallpaper).performClick();

    // Sharing first writes the loaded image to images/share.jpg in the cache directory.
    assertTrue(new File(activity.getCacheDir(), "images/share.jpg").length() > 0);
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    // The file provider's images path maps to that cache file, so the shared stream is a content
    // URI.
    assertEquals(Uri.parse("content://com.awoken.wallpaper.fileprovider/images/share.jpg"), send.getParcelableExtra(Intent.EXTRA_STREAM));
    // Without the read grant the receiving app could not open the content URI.
    assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
  }

  @Test
  public void saveAsksForStorageAsksNoMoreWhenRefusedAndSavesOnceGranted() throws Exception {
    WallpaperActivity activity = open(7);
    File folder = new File(Environment.getExternalStorageDirectory(), "Wallpapers");
    activity.findViewById(R.id.btnDownloadWallpaper).performClick();
    PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
    // The screen asks for storage with request code 112, and the results below are sent back with
    // the same code.
    assertEquals(112, asked.requestCode);
    // list() gives null while the Wallpapers folder does not exist, so nothing has been saved yet.
    assertNull(folder.list());

    activity.onRequestPermissionsResult(112, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {PackageManager.PERMISSION_DENIED});
    // Empty arrays, as Android sends when a permission request is interrupted, must not prompt a
    // new request either.
    activity.onRequestPermissionsResult(112, new String[0], new int[0]);
    // The last request is still the same object, so neither result asked again.
    assertSame(asked, shadowOf(activity).getLastRequestedPermission());
    assertNull(folder.list());

    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    // 0 is PackageManager.PERMISSION_GRANTED, and with the permission now held the save goes
    // ahead.
    activity.onRequestPermissionsResult(112, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[] {0});
    assertEquals(1, folder.list().length);
    // Exactly one file, named by digits followed by .jpg.
    assertTrue(folder.list()[0].matches("\\d+\\.jpg"));
    assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Wallpaper saved"));
  }

  @Test
  public void starStoresAndRemovesTheFavouriteAndShowsTheStoredState() throws Exception {
    WallpaperActivity activity = open(7);
    ImageButton star = activity.findViewById(R.id.btnFavorite);
    // The outline star means wallpaper 7 is not yet a favourite.
    assertEquals(R.drawable.ic_star_outline, shadowOf(star.getDrawable()).getCreatedFromResId());

    star.performClick();
    // The star writes through to the favourites database at once.
    assertTrue(new FavoritesDatabase(activity).getFavoriteIds().contains(7));
    assertEquals(R.drawable.ic_star, shadowOf(star.getDrawable()).getCreatedFromResId());
    assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
    // A new screen for the same wallpaper reads the stored state and shows the filled star.
    ImageButton reopened = open(7).findViewById(R.id.btnFavorite);
    assertEquals(R.drawable.ic_star, shadowOf(reopened.getDrawable()).getCreatedFromResId());

    // A second tap on the first screen removes the row and restores the outline.
    star.performClick();
    assertFalse(new FavoritesDatabase(activity).getFavoriteIds().contains(7));
    assertEquals(R.drawable.ic_star_outline, shadowOf(star.getDrawable()).getCreatedFromResId());
    assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast());
  }

  /** Opens the wallpaper screen and waits until its image has loaded. */
  static WallpaperActivity open(int id) throws Exception {
    Intent intent = new Intent().putExtra("wallpaper_id", id);
    WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class, intent).setup().get();
    // The loading dialog is up straight after setup, before the image arrives.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    ImageView image = activity.findViewById(R.id.wallpaperImage);
    // Waits for both the image and the dialog's dismissal, so callers can use the image buttons.
    assertTrue(AppRunner.waitFor(() -> image.getDrawable() != null && !ShadowDialog.getLatestDialog().isShowing()));
    return activity;
  }
}
