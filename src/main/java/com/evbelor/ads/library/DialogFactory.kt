/*
 * Builds the progress dialog that AdManager shares: the progress_dialog layout with an optional
 * message, shown on a transparent window and not cancelable.
 */
package com.evbelor.ads.library

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView

class DialogFactory {

    companion object ProgressDialogBuilder {
        fun createProgressDialog(context: Context, message: String? = null): Dialog {
            val dialog = Dialog(context)
            val view =
                LayoutInflater.from(context).inflate(R.layout.progress_dialog, null)
            // The message is set only when one is given and the layout has a txt_msg view;
            // otherwise the layout's own text stays.
            if (message != null && view != null) {
                view.findViewById<AppCompatTextView?>(R.id.txt_msg)?.text = message
            }
            dialog.setContentView(view)
            dialog.setCancelable(false)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return dialog
        }
    }
}
