/*
 * Shows the saved favorites. Online, it wires the back icon and runs a background load that gets
 * the favorites database both as a Lazy and as a reference to the property holding it. Offline, it
 * shows a dialog that can't be dismissed and whose one button restarts the activity.
 */
package com.lorrevex.duvarkagitlarihd

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.wallpaper.FavoritesBackClickListener
import com.app.wallpaper.FavoritesDbFactory
import com.app.wallpaper.FavoritesLoader
import app.dialog.BackgroundTask
import app.dialog.RestartClickListener
import kotlinx.android.synthetic.main.activity_favorites.*

class FavoritesActivity : AppCompatActivity() {

    // The Lazy is made along with the activity, but its initializer runs only on the first read of
    // its value.
    private val db = lazy(FavoritesDbFactory(this)) //for favorites db

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorites)

        val isConnectionOk = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnectedOrConnecting ?: false

        if (isConnectionOk) {
            backIcon.setOnClickListener(FavoritesBackClickListener(this))
            val task = BackgroundTask(FavoritesLoader(this, db, ::db, postsRecyclerView))
            task.execute()
        }
        else { //internet connection error
            val alertDialogBuilder = AlertDialog.Builder(this)
            alertDialogBuilder.setTitle(R.string.error_internet_connection_title)
            alertDialogBuilder.setMessage(R.string.error_internet_connection_message)
            // Not cancelable, so the only way past the dialog is the restart.
            alertDialogBuilder.setCancelable(false)
            alertDialogBuilder.setPositiveButton(R.string.try_again, RestartClickListener(this))
            alertDialogBuilder.create().show()
        }
    }
}
