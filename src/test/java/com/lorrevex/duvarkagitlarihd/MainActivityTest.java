package com.lorrevex.duvarkagitlarihd;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void launchShowsTheThreeTabsOverThePager() throws Exception {
    AppRunner.prepare();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

    TabLayout tabs = activity.findViewById(R.id.tab_layout);
    ViewPager pager = activity.findViewById(R.id.view_pager);
    assertEquals(3, tabs.getTabCount());
    assertEquals("Newest", tabs.getTabAt(0).getText().toString());
    assertEquals(3, pager.getAdapter().getCount());
  }
}
