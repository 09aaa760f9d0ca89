/*
 * Handles taps on the main screen's drawer menu, starting the favourites screen from the main
 * activity when its item is chosen.
 */
package com.app.wallpaper;

import android.content.Intent;
import android.view.MenuItem;

import app.wallpaper.ViewIds;

import com.google.android.material.navigation.NavigationView;
import com.lorrevex.duvarkagitlarihd.FavoritesActivity;
import com.lorrevex.duvarkagitlarihd.MainActivity;

/**
 * Opens the screen of the drawer item that was selected.
 */
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Any other item id starts nothing.
        if (item.getItemId() == ViewIds.itemsFavorites) {
            this.activity.startActivity(new Intent(this.activity, FavoritesActivity.class));
        }
        // Returning true for every item reports it handled, so the navigation view marks it as the
        // selected item.
        return true;
    }
}
