/*
 * Supplies the fragments for a tabbed pager. Position 0 yields NewestWallpapersFragment, position
 * 1 yields PopularWallpapersFragment, and every other position yields CategoryFragment. The page
 * count comes from the constructor, so with a pageCount of 3, positions 0 to 2 map one to one onto
 * the three fragments.
 */
package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.fragment.CategoryFragment;
import app.fragment.NewestWallpapersFragment;
import app.fragment.PopularWallpapersFragment;

public final class TabPagerAdapter extends FragmentPagerAdapter {

  public final int pageCount;

  public TabPagerAdapter(Context context, FragmentManager fragmentManager, int pageCount) {
    // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is moved to the resumed
    // state and the other pages stay at started.
    super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

    this.pageCount = pageCount;
  }

  // The pages follow the tabs: Newest, Popular, Categories.
  @Override
  public Fragment getItem(int position) {
    if (position == 0) {
      return new NewestWallpapersFragment();
    } else if (position == 1) {
      return new PopularWallpapersFragment();
    }
    return new CategoryFragment();
  }

  @Override
  public int getCount() {
    return this.pageCount;
  }
}
