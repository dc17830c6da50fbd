/*
 * Builds and shows a CommonDialog with a fresh empty argument bundle, configuring it through a
 * callback whose onShow fills the header, description and button texts once the view exists.
 * showSimple offers a single button, while showWithNegative shows a second button and runs a
 * supplied block on the positive one. In both, each button ends in dismissal, and the dialog is
 * added under its class's simple name as tag.
 */
package com.evbelor.ads.library.core

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager

object CommonDialogs {



    fun showSimple(msg: String, headerMsg: String, supportFragmentManager: FragmentManager, postiveCta:String) {
        val transaction = supportFragmentManager.beginTransaction()
        val bnd = Bundle()
        val dialog = CommonDialog.newInstance(bnd)
        dialog.setCallback(object : CommonDialog.DialogCallback {
            override fun onPositive() {
                dialog.dismiss()
            }

            // Runs from onViewCreated; calling these setters before show would do nothing, because
            // the view is not yet inflated.
            override fun onShow() {
                dialog.setDismissVisibility(View.GONE)
                dialog.setHeader(headerMsg)
                dialog.setNegativeVisibility(View.GONE)
                dialog.setPositiveText(postiveCta)
                dialog.setDescription(msg)
                dialog.setNoAccessVisibility(View.GONE)
            }

            override fun onNegative() {
                dialog.dismiss()
            }
        })
        dialog.isCancelable = true
        dialog.show(transaction, CommonDialog::class.java.simpleName)
    }

    fun showWithNegative(msg: String, headerMsg: String, supportFragmentManager: FragmentManager, postiveCta: String, negativeCTA: String, sucessBlock:()-> Unit) {
        val transaction = supportFragmentManager.beginTransaction()
        val bnd = Bundle()
        val dialog = CommonDialog.newInstance(bnd)
        dialog.setCallback(object : CommonDialog.DialogCallback {
            override fun onPositive() {
                 // The click listener has already requested dismissal before this runs, so
                 // sucessBlock runs while the dialog is closing.
                 sucessBlock.invoke()
                 dialog.dismiss()
            }

            override fun onShow() {
                dialog.setDismissVisibility(View.GONE)
                dialog.setHeader(headerMsg)
                dialog.setNegativeVisibility(View.VISIBLE)
                dialog.setNegativeText(negativeCTA)
                dialog.setPositiveText(postiveCta)
                dialog.setDescription(msg)
                dialog.setNoAccessVisibility(View.GONE)
            }

            override fun onNegative() {
                dialog.dismiss()
            }
        })
        dialog.isCancelable = true
        dialog.show(transaction, CommonDialog::class.java.simpleName)
    }
}
