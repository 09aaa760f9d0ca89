/*
 * Launches the main screen under Robolectric with AppRunner's server and provider setup. It waits
 * until the first card of the first page shows its thumbnail, then prints the tab titles and one
 * line per visible card. The printed thumbnail address is built here from site_url, the item's
 * folder and its id.
 */
package com.lorrevex.duvarkagitlarihd;

import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.adapter.WallpaperAdapter;
import app.model.WallpaperItem;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): launches MainActivity as Android would, against the content server
 * stand-in, lets the first tab load, and prints what the screen shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

  @Test
  public void start() throws Exception {
    AppRunner.prepare();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setClassName("com.lorrevex.duvarkagitlarihd", MainActivity.class.getName());
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    TabLayout tabs = activity.findViewById(R.id.tab_layout);
    ViewPager pager = activity.findViewById(R.id.view_pager);
    // The wait's result is ignored, so the report is printed even after ten seconds without a
    // thumbnail.
    AppRunner.waitFor(() -> grid(pager) != null && grid(pager).getChildCount() > 0
        && ((ImageView) grid(pager).getChildAt(0).findViewById(R.id.wallpaperCardImage)).getDrawable() != null);

    StringBuilder screen = new StringBuilder("Tabs:");
    for (int i = 0; i < tabs.getTabCount(); i++) {
      // The selected tab is shown in brackets, for example Tabs: [Newest] Popular Categories.
      screen.append(i == tabs.getSelectedTabPosition() ? " [" + tabs.getTabAt(i).getText() + "]" : " " + tabs.getTabAt(i).getText());
    }
    RecyclerView grid = grid(pager);
    screen.append("\nVisible grid (").append(grid == null ? 0 : grid.getChildCount()).append(" cards):");
    for (int i = 0; grid != null && i < grid.getChildCount(); i++) {
      // Maps a visible card back to its adapter index, since the first visible child need not be
      // item 0.
      int position = grid.getChildAdapterPosition(grid.getChildAt(i));
      WallpaperItem item = ((WallpaperAdapter) grid.getAdapter()).items.get(position);
      ImageView image = grid.getChildAt(i).findViewById(R.id.wallpaperCardImage);
      // For item 5 in folder nature the address ends in thumbnails/nature/5.jpg.
      screen.append("\n  ").append(item.title).append(" (").append(item.views).append(" views): ")
          .append(activity.getString(R.string.site_url)).append("app/public/img/thumbnails/")
          .append(item.folder).append('/').append(item.id).append(".jpg")
          .append(image.getDrawable() == null ? " (not loaded)" : " (shown)");
    }
    System.out.println(screen);
  }

  private static RecyclerView grid(ViewPager pager) {
    // Until the pager has attached a page there is no child and so no grid; otherwise the pager's
    // first attached child is used.
    return pager.getChildCount() == 0 ? null : pager.getChildAt(0).findViewById(R.id.postsRecyclerView);
  }
}
