/*
 * Shows one wallpaper. Online, it builds a loading dialog in code from a spinner and a line of
 * text, shows it, and then starts a background task. That task gets the activity, a holder for the
 * dialog, and the favorites database both as a Lazy and as a property reference. Offline, it shows
 * a restart dialog instead. When a permission request comes back granted, it presses the download
 * button again.
 */
package com.lorrevex.duvarkagitlarihd

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.wallpaper.FavoritesStoreFactory
import app.wallpaper.WallpaperBackClickListener
import app.wallpaper.WallpaperLoadTask
import app.dialog.BackgroundTask
import app.dialog.RestartClickListener
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_wallpaper.*

class WallpaperActivity : AppCompatActivity() {

    // A Lazy, so the favorites store is built only when its value is first read.
    private val db = lazy(FavoritesStoreFactory(this)) //for favorites db

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallpaper)

        val isConnectionOk = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnectedOrConnecting ?: false

        if (isConnectionOk) {
            backIcon.setOnClickListener(WallpaperBackClickListener(this))

            //loading dialog
            val alertProg = Ref.ObjectRef<AlertDialog>()

            // The text shows only the loading string; the builder adds nothing else.
            val builder = StringBuilder().append(getString(R.string.loading))
            val layout = LinearLayout(this)
            layout.setOrientation(LinearLayout.HORIZONTAL)
            layout.setPadding(30, 30, 30, 30)
            layout.setGravity(Gravity.CENTER)

            // This one params object is shared by the row and the spinner.
            var llParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            llParam.gravity = Gravity.CENTER
            layout.setLayoutParams(llParam)

            val progressBar = ProgressBar(this)
            progressBar.isIndeterminate = true
            progressBar.setPadding(0, 0, 30, 0)
            progressBar.layoutParams = llParam

            // A fresh params object, so the text view's settings don't touch the ones shared
            // above.
            llParam = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            llParam.gravity = Gravity.CENTER
            val tvText = TextView(this)
            tvText.setText(builder.toString())
            tvText.setTextColor(Color.parseColor("#000000"))
            tvText.textSize = 20f
            tvText.setLayoutParams(llParam)

            layout.addView(progressBar)
            layout.addView(tvText)

            val alertBuilder = AlertDialog.Builder(this)
            alertBuilder.setCancelable(true)
            alertBuilder.setView(layout)
            alertProg.element = alertBuilder.create()

            // Starts from the window's current attributes when there is a window, then forces
            // wrap_content so the dialog fits the row. With no window, the attributes are left
            // unset.
            val lp = WindowManager.LayoutParams()
            if (alertProg.element.window != null) {
                lp.copyFrom(alertProg.element.window?.attributes)
            }
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            alertProg.element.window?.attributes = lp
            // Set after create, this overrides the builder's cancelable flag, so back presses and
            // outside taps can't close the loading dialog.
            alertProg.element.setCancelable(false)
            // Shown before the task starts, so it covers the whole load.
            alertProg.element.show()

            //wallpaper background task
            val taskWallpaper = BackgroundTask(WallpaperLoadTask(this, alertProg, db, ::db))
            taskWallpaper.execute()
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

    // Every request code is handled alike, and only the first result decides.
    @SuppressLint("SetTextI18n")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Retries the download once storage is granted. A refusal, or a request cut short with
        // no results, asks no more, as asking again would be refused and retried without end.
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) return
        btnDownloadWallpaper.performClick()
    }

    fun findCachedView(id: Int): View? = findViewById(id)
}
