/*
 * A dialog fragment that inflates the dialog_common layout and takes its texts and button actions
 * from a DialogCallback set before showing. When the view is created, onViewCreated calls the
 * callback's onShow, where the setters can reach the inflated views, and then wires the dismiss
 * icon and both buttons to the callback. The setters find views through view, so before the view
 * exists or after it is destroyed they do nothing. Width is 90 percent of the screen and height
 * wraps the content.
 */
package com.evbelor.ads.library.core

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.evbelor.ads.library.R

/**This class describes the common dialogue box model UI*/
class CommonDialog : BaseDialogFragment() {

    /**
     * Null until setCallback is called; without it, the positive and negative handlers fall back
     * to dismissing the dialog.
     */
    private var callback: DialogCallback? = null

    companion object {
        fun newInstance(bundle: Bundle): CommonDialog {
            val dialog = CommonDialog()
            dialog.arguments = bundle
            // Kept across rotation, so the callback that fills the texts and runs the buttons stays.
            dialog.retainInstance = true
            return dialog
        }
    }


    private fun bindClickListeners() {
        view?.findViewById<AppCompatImageView>(R.id.img_dialog_dismiss)?.setOnClickListener {
            handleNegative()
        }
        view?.findViewById<AppCompatTextView>(R.id.btn_negative_dialog)?.setOnClickListener {
            handleNegative()
        }
        view?.findViewById<AppCompatTextView>(R.id.btn_positive_dialog)?.setOnClickListener {
            // Dismisses first and calls the callback only while the fragment is attached to an
            // activity, so onPositive runs after dismissal has already been requested.
            this@CommonDialog.dismiss()
            activity?.let {
                handlePositive()
            }
        }
    }

    private fun handlePositive() {
        // onPositive returns Unit, which is never null, so dismiss runs here only when no callback
        // is set; the same holds for handleNegative.
        callback?.onPositive() ?: dismiss()
    }

    private fun handleNegative() {
        callback?.onNegative() ?: dismiss()
    }

    fun setPositiveText(ctaText: String) {
        view?.findViewById<AppCompatTextView>(R.id.btn_positive_dialog)?.setText(ctaText)
    }

    fun setDescription(subHeader: String, textGravity: Int = Gravity.LEFT) {
        view?.findViewById<AppCompatTextView>(R.id.txt_description)?.setText(subHeader)
        view?.findViewById<AppCompatTextView>(R.id.txt_description)?.gravity = textGravity
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_common, container, false)
    }

    override fun getDialogWidth(): Int {
        val metrics = DisplayMetrics()
        val windowManager = (context as Activity).windowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        // For example, a screen 1080 px wide gives a dialog 972 px wide.
        return (metrics.widthPixels * 0.9f).toInt()
    }

    override fun getDialogHeight() = WindowManager.LayoutParams.WRAP_CONTENT

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(R.drawable.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment's view is already set when this runs, so the setters called from onShow
        // find their targets; the listeners are bound only afterwards.
        callback?.onShow()
        bindClickListeners()
    }

    fun setDismissVisibility(visibility: Int) {
        view?.findViewById<AppCompatImageView>(R.id.img_dialog_dismiss)?.visibility = visibility
    }

    fun setHeader(header: String) {
        view?.findViewById<AppCompatTextView>(R.id.dialog_header)?.text = header
    }

    fun setNoAccessVisibility(visibility: Int) {
        view?.findViewById<AppCompatImageView>(R.id.img_no_access)?.visibility = visibility
    }

    interface DialogCallback {
        fun onShow()
        fun onPositive()
        fun onNegative()
    }

    fun setCallback(commonDialogInterface: DialogCallback) {
        this.callback = commonDialogInterface
    }


    fun setNegativeText(ctaText: String) {
        view?.findViewById<AppCompatTextView>(R.id.btn_negative_dialog)?.setText(ctaText)
    }

    fun setNegativeVisibility(visibility: Int) {
        view?.findViewById<AppCompatTextView>(R.id.btn_negative_dialog)?.visibility = visibility
    }
}
