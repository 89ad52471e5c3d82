/*
 * Shows one image, loaded with Glide from a URL, in a dialog with a transparent background. The
 * dialog is kept as a single shared instance. Each call to show closes any dialog still open, and
 * tapping the image or calling dismiss closes it.
 */
package com.selvovel.btgame.utils.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.RequestManager
import com.selvovel.btgame.R

object ImageDialog {
    private var dialog: AlertDialog? = null

    fun show(
        context: Context,
        glide: RequestManager,
        imgUrl: String,
    ) {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        val dialogView: View = LayoutInflater.from(context).inflate(R.layout.dialog_photo, null)
        dialog = AlertDialog.Builder(context).create()
        val imageView: ImageView = dialogView.findViewById(R.id.large_image)
        glide.load(imgUrl).into(imageView)
        imageView.setOnClickListener { dismiss() }
        dialog?.setView(dialogView)
        // Clears the shared reference only if it still points at this dialog, so an older dialog's
        // dismissal cannot null out a newer one.
        dialog?.setOnDismissListener { d -> if (dialog === d) dialog = null }
        dialog?.window?.setBackgroundDrawableResource(R.color.color_transparent)
        dialog?.show()
    }

    fun dismiss() {
        dialog?.dismiss()
        dialog = null
    }
}
