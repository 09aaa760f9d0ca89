/*
 * Click handler for the main screen: action 0 opens the navigation drawer from the left edge, and
 * action 1 starts SearchActivity. The stored object must be a MainActivity, since both branches
 * cast it.
 */
package com.app.wallpaper;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.wallpaper.ViewIds;

import com.lorrevex.duvarkagitlarihd.MainActivity;
import com.lorrevex.duvarkagitlarihd.SearchActivity;

public final class MainMenuListener implements View.OnClickListener {
   public final int action;
   public final Object activity;

   public MainMenuListener(int action, Object activity) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      if (action != 0) {
         if (action == 1) {
            MainActivity mainActivity = (MainActivity)this.activity;
            Intent intent = new Intent(mainActivity, SearchActivity.class);
            mainActivity.startActivity(intent);
         } else {
            // Any action code other than 0 or 1 throws a NullPointerException.
            throw null;
         }
      } else {
         ((DrawerLayout)((MainActivity)this.activity).findCachedView(ViewIds.drawer_layout)).openDrawer(Gravity.LEFT);
      }
   }
}
