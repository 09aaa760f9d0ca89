/*
 * Relaunches the hosting activity with its own intent and extras; a context that isn't an Activity
 * makes the cast throw.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface

class RestartClickListener(val context: Context) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val intent = (context as Activity).intent
        context.finish()
        context.startActivity(intent)
    }
}
