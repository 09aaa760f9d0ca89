/*
 * Runs the search screen. Online, it wires the back icon and adds a text watcher that is handed
 * the recycler view and is called on every edit of the search input. Offline, it shows a dialog
 * that can't be dismissed and whose one button restarts the activity.
 */
package com.lorrevex.duvarkagitlarihd

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.wallpaper.SearchBackClickListener
import app.wallpaper.SearchTextWatcher
import app.dialog.RestartClickListener
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        val isConnectionOk = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnectedOrConnecting ?: false

        if (isConnectionOk) {
            backIcon.setOnClickListener(SearchBackClickListener(this))
            // No load starts in onCreate; work begins only when the input text changes.
            searchInput.addTextChangedListener(SearchTextWatcher(this, postsRecyclerView))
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

    // Null when no view in the layout has the id.
    fun findCachedView(id: Int): View? = findViewById(id)
}
