/*
 * Shows app messages as a Snackbar that holds a custom inflated view with a title, message, icon
 * and optional action, and then plays haptic feedback. Each public show call resolves any resource
 * ids through the context provider. It then passes the message to showSnackbar with a MessageType
 * that picks the icon. After that it builds a new HapticFeedbackBehavior from the current
 * activity's primary navigation fragment. Errors passed to reportError are only forwarded to
 * errorListener.
 */
package com.gardator.mozart.managers.message

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.gardator.foundation.model.IContextProvider
import com.gardator.mozart.R
import com.synedor.behavior.media.HapticFeedbackBehavior

class SnackbarMessageBarManager(
    private val contextProvider: IContextProvider
) : IMessageBarManager {

    /**
     * Receives exceptions from reportError; while it is null, reported errors are dropped.
     */
    var errorListener: ((Exception) -> Unit)? = null

    /**
     * Ties each message kind to the drawable shown as its status icon.
     */
    private enum class MessageType(val iconId: Int) {
        SUCCESS(com.synedor.R.drawable.L5),
        ERROR(com.synedor.R.drawable.n5),
        WARNING(com.synedor.R.drawable.c6)
    }

    private fun showSnackbar(title: String?, message: String, cta: String?, messageType: MessageType, action: (() -> Unit)?) {
        // Without a current activity, nothing is inflated or shown, but callers still trigger
        // haptic feedback afterwards.
        val context = contextProvider.getActivity() ?: return

        val inflater = context.layoutInflater
        // Inflated with no parent, so it can be attached to the Snackbar layout below.
        val snackView = inflater.inflate(R.layout.d, null)

        val titleText = snackView.findViewById<TextView>(R.id.h)
        val messageText = snackView.findViewById<TextView>(R.id.g)
        val statusImage = snackView.findViewById<ImageView>(R.id.f)
        val actionText = snackView.findViewById<TextView>(R.id.e)

        // Set up texts
        titleText.text = title
        // A null title collapses the title view with GONE instead of leaving it empty but visible.
        titleText.visibility = if (title == null) View.GONE else View.VISIBLE
        messageText.text = message
        actionText.text = cta
        // The action view is hidden whenever no action is given, even if cta text was passed; in
        // that case the listener below does nothing.
        actionText.visibility = if (action == null) View.GONE else View.VISIBLE
        actionText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) { action?.invoke() }
        })

        // Set up image
        statusImage.setImageDrawable(
            ContextCompat.getDrawable(context, messageType.iconId)
        )

        // Build snackbar
        val snackbar = Snackbar.make(context.window.decorView.findViewById(android.R.id.content), "", Snackbar.LENGTH_LONG)
        // The Snackbar is made with empty text. The custom view is inserted at index 0, ahead of
        // the Snackbar's own children, and is never added if this cast fails.
        val snackbarLayout = snackbar.view as? Snackbar.SnackbarLayout
        snackbarLayout?.addView(snackView, 0) // Add our custom view

        snackbar.show()

        // Make the Snackbar's own background transparent
        val snackbarView = snackView.parent as? ViewGroup
        // By this point snackView has been added, so its parent is the Snackbar layout.
        snackbarView?.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    }

    override fun showError(genericMessage: Int) {
        val genericMessageString = contextProvider.getContext().getString(genericMessage)
        showError(genericMessageString)
    }

    override fun showError(message: String) {
        showError(null, message)
    }

    override fun showError(title: String?, message: String) {
        showSnackbar(title, message, null, MessageType.ERROR, null)

        // Errors use the virtual key feedback; warnings, successes and actions use the keyboard
        // tap feedback.
        createFeedbackBehavior().performVirtualKeyFeedback()
    }

    override fun showWarning(title: String?, message: String) {
        showSnackbar(title, message, null, MessageType.WARNING, null)

        createFeedbackBehavior().performKeyboardTapFeedback()
    }

    override fun showSuccess(genericMessage: Int) {
        val genericMessageString = contextProvider.getContext().getString(genericMessage)
        showSuccess(genericMessageString)
    }

    override fun showSuccess(message: String) {
        showSuccess(null, message)
    }

    override fun showSuccess(title: String?, message: String) {
        showSnackbar(title, message, null, MessageType.SUCCESS, null)

        createFeedbackBehavior().performKeyboardTapFeedback()
    }

    override fun showAction(message: String, cta: String, action: () -> Unit) {
        // Action messages reuse the SUCCESS icon and have no title.
        showSnackbar(null, message, cta, MessageType.SUCCESS, action)

        createFeedbackBehavior().performKeyboardTapFeedback()
    }

    override fun showAction(genericMessage: Int, genericCTA: Int, action: () -> Unit) {
        val genericMessageString = contextProvider.getContext().getString(genericMessage)
        val genericCTAString = contextProvider.getContext().getString(genericCTA)
        showAction(genericMessageString, genericCTAString, action)
    }

    override fun reportError(error: Exception) {
        errorListener?.invoke(error)
    }

    /**
     * Built anew on every call; if there is no activity or it is not a FragmentActivity, the
     * behavior receives null.
     */
    fun createFeedbackBehavior(): HapticFeedbackBehavior {
        return HapticFeedbackBehavior(
            (contextProvider.getActivity() as? FragmentActivity)?.supportFragmentManager?.primaryNavigationFragment
        )
    }
}
