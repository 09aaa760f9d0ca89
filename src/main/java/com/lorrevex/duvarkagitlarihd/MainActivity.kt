/*
 * Sets up the home screen. It starts the ad banner, then, if a network is present, hooks up the
 * menu and search icons, the tab pager and the navigation drawer. Without a network it shows a
 * dialog that can't be dismissed and whose one button restarts the activity. findCachedView lets
 * other code look up views by id.
 */
package com.lorrevex.duvarkagitlarihd

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import com.app.wallpaper.NavigationItemListener
import com.app.wallpaper.TabSelectedListener
import app.adapter.TabPagerAdapter
import app.dialog.RestartClickListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_main.*
import com.app.wallpaper.MainMenuListener

class MainActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        //initialize ads and banner
        MobileAds.initialize(this, getString(R.string.admob_app_id))
        // Ads are requested before the network check, so this runs offline too.
        adView.loadAd(AdRequest.Builder().build())

        val isConnectionOk = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnectedOrConnecting ?: false

        if (isConnectionOk) {
            // Both icons use the same listener type, told apart by the number passed first.
            menuIcon.setOnClickListener(MainMenuListener(0, this))
            searchIcon.setOnClickListener(MainMenuListener(1, this))

            //initialize tabs and pager
            view_pager.setAdapter(TabPagerAdapter(this, supportFragmentManager, tab_layout.tabCount))
            // Keeps the selected tab in step as the user swipes the pager.
            view_pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tab_layout))
            tab_layout.addOnTabSelectedListener(TabSelectedListener(this))

            //navigation drawer
            nav_view.setNavigationItemSelectedListener(NavigationItemListener(this))
        }
        else { //internet connection error
            val alertDialogBuilder = AlertDialog.Builder(this)
            alertDialogBuilder.setTitle(R.string.error_internet_connection_title)
            alertDialogBuilder.setMessage(R.string.error_internet_connection_message)
            alertDialogBuilder.setCancelable(false)
            alertDialogBuilder.setPositiveButton(R.string.try_again, RestartClickListener(this))
            alertDialogBuilder.create().show()
        }
    }

    /**
     * Returns null when no view in this activity's layout has the id.
     */
    fun findCachedView(id: Int): View? = findViewById(id)
}
