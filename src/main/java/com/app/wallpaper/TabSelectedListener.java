/*
 * Keeps the pager in step with the tab strip of the main screen by moving the pager to the
 * selected tab's index.
 */
package com.app.wallpaper;

import androidx.viewpager.widget.ViewPager;

import app.wallpaper.ViewIds;

import com.google.android.material.tabs.TabLayout;
import com.lorrevex.duvarkagitlarihd.MainActivity;

/**
 * Moves the pager to the page of the tab that was selected.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;

    public TabSelectedListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The tab position is used unchanged as the page index, so tabs and pager pages must be in the
     * same order.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        ((ViewPager) this.activity.findCachedView(ViewIds.view_pager)).setCurrentItem(tab.getPosition());
    }

    /**
     * Leaving or reselecting a tab needs no pager move, since only a new selection changes the
     * page.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
