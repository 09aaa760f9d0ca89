package app.adapter;

import android.content.Context;

import b.m.a.m;
import b.m.a.z;

/**
 * Pager adapter that stores the number of tabs; the value 1 is handed to its parent.
 */
public final class TabPagerAdapter extends z {

  public final int pageCount;

  public TabPagerAdapter(Context context, m fragmentManager, int pageCount) {
    super(fragmentManager, 1);

    this.pageCount = pageCount;
  }
}
