/*
 * Checks the main screen's frame under Robolectric: the banner, the three tabs and their pages,
 * and the drawer's link to favourites. It also checks that tabs and pager follow each other both
 * ways, and that closing the screen before its background loads have run throws nothing. That last
 * test blocks AsyncTask's serial executor with a latch so the loads queue up, then destroys the
 * activity. It then releases the loads and catches any uncaught exception through the default
 * handler.
 */
package com.lorrevex.duvarkagitlarihd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.fragment.CategoryFragment;
import app.fragment.NewestWallpapersFragment;
import app.fragment.PopularWallpapersFragment;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Before
  public void prepare() throws Exception {
    AppRunner.prepare();
  }

  @Test
  public void launchShowsTheBannerAndTheThreeTabsOverThePager() throws Exception {
    // The same action and category Android uses when the app is launched from its icon.
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

    TabLayout tabs = activity.findViewById(R.id.tab_layout);
    FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
    // The banner view shows the text Ad here.
    assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
    assertEquals(3, tabs.getTabCount());
    assertArrayEquals(new String[] {"Newest", "Popular", "Categories"},
        new String[] {tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()});
    assertEquals(3, pages.getCount());
    // Tab order must match page order, since the tab listener uses positions as page indexes.
    assertArrayEquals(new Class<?>[] {NewestWallpapersFragment.class, PopularWallpapersFragment.class, CategoryFragment.class},
        new Class<?>[] {pages.getItem(0).getClass(), pages.getItem(1).getClass(), pages.getItem(2).getClass()});
    assertEquals(View.VISIBLE, activity.findViewById(R.id.menuIcon).getVisibility());
    assertEquals(View.VISIBLE, activity.findViewById(R.id.searchIcon).getVisibility());
  }

  @Test
  public void menuIconOpensTheDrawerWhoseFavouritesItemOpensFavourites() throws Exception {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);

    activity.findViewById(R.id.menuIcon).performClick();
    // The drawer slides open over time; computeScroll advances that slide on each poll, and
    // isDrawerOpen only turns true once it has settled.
    assertTrue(AppRunner.waitFor(() -> {
      drawer.computeScroll();
      return drawer.isDrawerOpen(3);
    }));
    ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.itemsFavorites, 0);
    assertEquals(FavoritesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void tabsAndPagerFollowEachOther() throws Exception {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    TabLayout tabs = activity.findViewById(R.id.tab_layout);
    ViewPager pager = activity.findViewById(R.id.view_pager);

    // Selecting tab 2 moves the pager to page 2, and moving the pager to page 1 selects tab 1.
    tabs.getTabAt(2).select();
    assertEquals(2, pager.getCurrentItem());
    pager.setCurrentItem(1);
    assertEquals(1, tabs.getSelectedTabPosition());
  }

  @Test
  public void leavingBeforeTheTabsHaveLoadedCrashesNothing() throws Exception {
    // The handler runs on the background thread that crashed, so the list must accept writes from
    // other threads.
    List<Throwable> crashes = new CopyOnWriteArrayList<>();
    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, thrown) -> crashes.add(thrown));
    try {
      // Blocks the serial executor so every load the screen starts stays queued until after the
      // screen is destroyed.
      CountDownLatch hold = AppRunner.holdBackgroundTasks();
      ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
      ((TabLayout) screen.get().findViewById(R.id.tab_layout)).getTabAt(2).select();
      // The screen is torn down while its tab loads, including the categories page's, have not yet
      // run.
      screen.pause().stop().destroy();

      // Releases the queued loads, which now run against a destroyed activity.
      hold.countDown();
      // Returns once every task queued before this call has run, or fails after ten seconds.
      assertTrue(AppRunner.finishBackgroundTasks());
      // A task that throws is reported on its own thread, just after the next task starts.
      Thread.sleep(300);
      // An empty list means no load threw on its thread.
      assertEquals(List.of(), crashes);
    } finally {
      // Restores the earlier handler so later tests report crashes as usual.
      Thread.setDefaultUncaughtExceptionHandler(handler);
    }
  }
}
