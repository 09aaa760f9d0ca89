/*
 * Lists one category's posts. Online, it wires the back icon, titles the toolbar from the
 * category_name extra and starts a background load into the recycler view. Offline, it shows a
 * dialog that can't be dismissed and whose one button restarts the activity.
 */
package com.lorrevex.duvarkagitlarihd

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.wallpaper.BackIconClickListener
import app.wallpaper.PostsLoader
import app.dialog.BackgroundTask
import app.dialog.RestartClickListener
import kotlinx.android.synthetic.main.activity_category.*

class CategoryActivity : AppCompatActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_category)

        // No active network makes the chain yield null, which falls back to false and so counts as
        // offline.
        val isConnectionOk = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnectedOrConnecting ?: false

        if (isConnectionOk) {
            backIcon.setOnClickListener(BackIconClickListener(this))
            // A missing category_name extra prints as null in the title.
            toolbarText.text = "${getString(R.string.category)}: ${intent.getStringExtra("category_name")}"
            val task = BackgroundTask(PostsLoader(this, postsRecyclerView))
            task.execute()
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
}
