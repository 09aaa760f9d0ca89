/*
 * Drives the browsing screens end to end under Robolectric against the local content server: the
 * newest, popular and category tabs of the main screen, a category's own screen and the search
 * screen. Each test builds a real activity and waits through AppRunner until the background fetch
 * has posted an adapter. It then compares the wallpaper ids the grid holds with the server's data.
 * tabGrid finds a tab's page among the main activity's fragments, so it only works once that
 * page's fragment has been created.
 */
package com.lorrevex.duvarkagitlarihd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.fragment.CategoryFragment;
import app.fragment.NewestWallpapersFragment;
import app.fragment.PopularWallpapersFragment;
import app.model.WallpaperItem;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BrowsingTest {

  @Before
  public void prepare() throws Exception {
    // Starts the content server and registers the providers before any activity is built, since
    // the activities fetch as soon as they are created.
    AppRunner.prepare();
  }

  @Test
  public void newestTabShowsTheNewestWallpapersWithTheirThumbnails() throws Exception {
    RecyclerView grid = tabGrid(Robolectric.setupActivity(MainActivity.class), NewestWallpapersFragment.class);

    // Newest first: ids run from 13 down to 1, all thirteen wallpapers.
    assertArrayEquals(new int[] {13, 12, 11, 10, 9, 8, 7, 6, 5, 4, 3, 2, 1}, AppRunner.loadedIds(grid));
    assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    // Child 0 only exists after layout; the wait also covers downloading and decoding its
    // thumbnail.
    assertTrue(AppRunner.waitFor(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.wallpaperCardImage)).getDrawable() != null));
  }

  @Test
  public void popularTabShowsTheMostViewedFirst() throws Exception {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    TabLayout tabs = activity.findViewById(R.id.tab_layout);
    // Selecting the tab makes sure the popular page is current before its fragment is looked up.
    tabs.getTabAt(1).select();

    RecyclerView grid = tabGrid(activity, PopularWallpapersFragment.class);
    // Ordered by view count, highest first, so id 10 leads and id 13 comes last.
    assertArrayEquals(new int[] {10, 4, 12, 8, 2, 3, 11, 9, 6, 1, 7, 5, 13}, AppRunner.loadedIds(grid));
  }

  @Test
  public void categoriesTabShowsACardPerCategoryThatOpensIt() throws Exception {
    MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(2).select();
    RecyclerView list = tabGrid(activity, CategoryFragment.class);

    // Three categories from the server, one card each, so index 1 is the second category.
    assertEquals(3, list.getAdapter().getItemCount());
    assertTrue(list.getAdapter() instanceof CategoryAdapter);
    // The wait needs two laid-out children because the checks below use the card at index 1.
    assertTrue(AppRunner.waitFor(() -> list.getChildCount() > 1
        && ((ImageView) list.getChildAt(1).findViewById(R.id.categoryCardImage)).getDrawable() != null));
    assertEquals("Cities", ((TextView) list.getChildAt(1).findViewById(R.id.categoryCardName)).getText().toString());
    assertEquals("Streets and skylines by day and night", ((TextView) list.getChildAt(1).findViewById(R.id.categoryCardDesc)).getText().toString());

    // Robolectric records the started intent instead of opening the next screen, so it is read
    // back below.
    list.getChildAt(1).findViewById(R.id.categoryCard).performClick();
    Intent opened = shadowOf(activity).getNextStartedActivity();
    assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("Cities", opened.getStringExtra("category_name"));
    // The card passes the category's id and name together, so id 2 pairs with the name Cities.
    assertEquals(2, opened.getIntExtra("category_id", 0));
  }

  @Test
  public void categoryScreenShowsThatCategorysWallpapersAndCloses() throws Exception {
    // The category screen reads its name and id from the intent; id 3 yields four wallpapers.
    Intent intent = new Intent().putExtra("category_name", "Space").putExtra("category_id", 3);
    CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();

    assertEquals("Category: Space", ((TextView) activity.findViewById(R.id.toolbarText)).getText().toString());
    assertArrayEquals(new int[] {4, 8, 10, 13}, AppRunner.loadedIds(activity.findViewById(R.id.postsRecyclerView)));
    // The back control finishes the activity, so isFinishing turns true at once.
    activity.findViewById(R.id.backIcon).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void searchShowsTheTitlesThatContainTheText() throws Exception {
    MainActivity main = Robolectric.setupActivity(MainActivity.class);
    main.findViewById(R.id.searchIcon).performClick();
    Intent opened = shadowOf(main).getNextStartedActivity();
    assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());

    SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
    ((EditText) activity.findViewById(R.id.searchInput)).setText("LIGHT");
    // Typing into the field is enough to start a search; no submit action is needed.
    assertArrayEquals(new int[] {10, 12}, AppRunner.loadedIds(activity.findViewById(R.id.postsRecyclerView)));
    activity.findViewById(R.id.backIcon).performClick();
    assertTrue(activity.isFinishing());
  }

  @Test
  public void searchEncodesTheTextAndClearingItKeepsTheResults() throws Exception {
    ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
    EditText input = controller.get().findViewById(R.id.searchInput);
    RecyclerView grid = controller.get().findViewById(R.id.postsRecyclerView);
    // The text holds a space, so it has to be encoded in the request; the expected result is the
    // single id 3.
    input.setText("night sky");
    assertArrayEquals(new int[] {3}, AppRunner.loadedIds(grid));
    RecyclerView.Adapter shown = grid.getAdapter();

    input.setText("");
    // Gives any search started by the empty text time to run before the wait below runs the looper
    // once.
    Thread.sleep(500);
    AppRunner.waitFor(() -> true);
    // The same adapter object means clearing the field neither emptied the grid nor replaced its
    // results.
    assertSame(shown, grid.getAdapter());
  }

  /**
   * Finds only a page whose fragment the pager has already created; otherwise the test fails with
   * the page's name.
   */
  private static RecyclerView tabGrid(MainActivity activity, Class<? extends Fragment> page) throws Exception {
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      if (page.isInstance(fragment)) {
        return loaded(fragment.getView().findViewById(R.id.postsRecyclerView));
      }
    }
    throw new AssertionError("no page " + page.getSimpleName());
  }

  private static RecyclerView loaded(RecyclerView grid) throws Exception {
    // Waits for the adapter alone; callers that read children or images wait again for layout.
    assertTrue(AppRunner.waitFor(() -> grid.getAdapter() != null));
    return grid;
  }
}
