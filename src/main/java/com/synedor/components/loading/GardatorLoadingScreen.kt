/*
 * Shows one full-screen, non-cancelable dialog with a centered spinner over a half-transparent
 * white backdrop, and hides it again. The singleton keeps the current dialog, so calling show
 * while one is up does nothing. Dismiss clears that reference, so the next show builds a fresh
 * dialog.
 */
package com.synedor.components.loading

import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar

object GardatorLoadingScreen{
    /**
     * Non-null from the end of a show until the next dismiss, and the only thing that stops
     * dialogs from stacking.
     */
    private var currentDialog:Dialog? = null
    fun show(context:Context, animated:Boolean = true){
        //cuando ya se está mostrando no se vuelve a mostrar
        if (currentDialog != null) return
        val dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        val mainView = FrameLayout(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT)
            setBackgroundColor(Color.parseColor("#80FFFFFF"))
        }
        val progressView = ProgressBar(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.CENTER
            }
        }
        mainView.addView(progressView)

        dialog.setContentView(mainView)

        //configurar ancho total
        dialog.window?.setLayout(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The back button cannot close it, so dismiss is the only way to remove the spinner.
        dialog.setCancelable(false)

        //animación
        if (animated) {
            // Alpha starts at 0 before the dialog is shown, so the content fades in over 200 ms
            // instead of appearing first at full opacity.
            mainView.alpha = 0f
            ObjectAnimator.ofFloat(mainView,"alpha",0f,1f).apply {
                duration = 200
            }.start()
        }
        dialog.show()
        currentDialog = dialog
    }
    fun dismiss(){
        //cuando no se anstá mostrando no se intenta volver a ocultar
        if (currentDialog?.isShowing == true)
        currentDialog?.dismiss()
        // Runs whether or not the dialog was showing, because the if above guards only the dismiss
        // call.
        currentDialog = null
    }
}
