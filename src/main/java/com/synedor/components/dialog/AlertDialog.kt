/*
 * Wraps the platform AlertDialog builder around one inflated layout that holds optional images, a
 * title, a message, a custom view slot and a column of buttons. Builder methods fill those views
 * and return the builder for chaining. Every button, whether added by an add method or by
 * setActions, is stacked vertically in call order. Each click dismisses the last shown dialog
 * before its handler runs. show records the dialog that later dismiss calls act on.
 */
package com.synedor.components.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.gardator.foundation.extension.indexOfOrNull
import com.synedor.R
import com.synedor.extensions.applyTextAppearance
import com.synedor.extensions.getChildViews
import com.synedor.extensions.dpToPxInt
import com.synedor.extensions.setHidden
import com.synedor.extensions.setHtmlText
import com.synedor.extensions.setImageFromUrlWithPlaceholderRes
import com.synedor.extensions.tintDrawable

class AlertDialog {

    class Builder(private val activity: Activity) {

        private val imageView: ImageView
        private val topImageView: ImageView
        private val titleView: TextView
        private val messageView: TextView
        private val customContainer: ViewGroup
        private val buttonLayout: LinearLayout
        private val contentView: View

        private var dialog: android.app.AlertDialog? = null

        private var dialogBuilder = android.app.AlertDialog.Builder(activity, R.style.a)

        /**
         * Views are looked up once, and every later builder call writes into this single view
         * tree, so settings persist across repeated show calls.
         */
        init {
            val view = activity.layoutInflater.inflate(R.layout.a, null)
            dialogBuilder.setView(view)
            contentView = view
            imageView = view.findViewById(R.id.b)
            topImageView = view.findViewById(R.id.g)
            titleView = view.findViewById(R.id.f)
            messageView = view.findViewById(R.id.e)
            customContainer = view.findViewById(R.id.d)
            buttonLayout = view.findViewById(R.id.c)
        }

        fun addPositiveButton(text: CharSequence, listener: () -> Unit) = this.apply {
            val button = createButton(text, R.style.D, !buttonLayout.getChildViews().isEmpty())
            buttonLayout.addView(button)
            layoutButtons()
            button.setOnClickListener { onPositiveClick(listener, it) }
        }

        private fun onPositiveClick(listener: () -> Unit, view: View) {
            // Dismisses the dialog from the latest show call, if any, before the listener runs.
            dialog?.dismiss()
            listener()
        }

        fun addNeutralButton(text: CharSequence, listener: () -> Unit) = this.apply {
            val button = createButton(text, R.style.I, !buttonLayout.getChildViews().isEmpty())
            buttonLayout.addView(button)
            layoutButtons()
            button.setOnClickListener { onNeutralClick(listener, it) }
        }

        private fun onNeutralClick(listener: () -> Unit, view: View) {
            dialog?.dismiss()
            listener()
        }

        fun addOptionalButton(text: CharSequence, listener: (() -> Unit)?) = this.apply {
            val button = createButton(text, R.style.t, !buttonLayout.getChildViews().isEmpty())
            buttonLayout.addView(button)
            layoutButtons()
            button.setOnClickListener { onOptionalClick(listener, it) }
        }

        private fun onOptionalClick(listener: (() -> Unit)?, view: View) {
            dialog?.dismiss()
            listener?.invoke()
        }

        /**
         * The tint is applied only together with an image; a tint with a null image does nothing.
         */
        fun setTopImage(@DrawableRes topImage: Int?, @ColorRes topImageTint: Int?) = this.apply {
            topImage?.let {
                topImageView.visibility = View.VISIBLE
                topImageView.setImageResource(topImage)
                topImageTint?.let { tint -> topImageView.tintDrawable(tint) }
            }
        }

        /**
         * setImageUrl and setImage write the same ImageView, so whichever runs last decides the
         * image.
         */
        fun setImageUrl(imageUrl: String?) = this.apply {
            imageUrl?.let {
                imageView.visibility = View.VISIBLE
                imageView.setImageFromUrlWithPlaceholderRes(imageUrl, R.drawable.n6)
            }
        }

        fun setImage(@DrawableRes image: Int?) = this.apply {
            image?.let {
                imageView.visibility = View.VISIBLE
                imageView.setImageResource(image)
            }
        }

        fun setTitle(title: String?) = this.apply {
            title?.let {
                titleView.visibility = View.VISIBLE
                titleView.setHtmlText(title)
            }
        }

        fun setMessage(message: String?) = this.apply {
            message?.let {
                messageView.visibility = View.VISIBLE
                messageView.setHtmlText(message)
            }
        }

        fun addNegativeButton(text: CharSequence, listener: () -> Unit) = this.apply {
            val button = createButton(text, R.style.m, !buttonLayout.getChildViews().isEmpty())
            buttonLayout.addView(button)
            layoutButtons()
            button.setOnClickListener { onNegativeClick(listener, it) }
        }

        private fun onNegativeClick(listener: () -> Unit, view: View) {
            dialog?.dismiss()
            listener()
        }

        /**
         * Each action gets one button in list order. The flag is true for every button after the
         * first, or for all of them when buttons already exist. Clicks go through
         * buttonClickListener, which this call replaces, so only the latest action list is
         * handled.
         */
        fun setActions(actions: List<AlertDialogAction>): Builder = this.apply {
            val buttons = actions.mapIndexed { i, action ->
                createButton(
                    action.title,
                    R.style.E,
                    !buttonLayout.getChildViews().isEmpty() || i > 0
                )
            }
            buttons.forEach {
                buttonLayout.addView(it)
                it.setOnClickListener { notifyButtonClick(it) }
            }
            layoutButtons()
            // Shared by every button of this call, so only the first click runs a handler, even if
            // the dialog is slow to close.
            var actioned = false
            buttonClickListener = { view ->
                if (!actioned) {
                    dialog?.dismiss()
                    actioned = true
                    // The clicked view's index in buttons picks the action. With no index, the -1
                    // fallback makes getOrNull return null, and a null handler does nothing.
                    // Example: the second of three buttons gives index 1 and runs
                    // actions[1].handler.
                    actions.getOrNull(buttons.indexOfOrNull(view) ?: -1)?.handler?.invoke()
                }
            }
        }

        private fun notifyButtonClick(view: View) {
            buttonClickListener?.invoke(view)
        }

        private var buttonClickListener: ((View) -> Unit)? = null

        fun setCancelable(cancelable: Boolean) = this.apply {
            // Only affects dialogs made by later show calls, since the builder is read when show
            // runs.
            dialogBuilder = dialogBuilder.setCancelable(cancelable)
        }

        fun setCustomView(customView: View?) = this.apply {
            customView?.let {
                // Views are appended rather than replaced, so repeated calls stack custom views in
                // the container.
                customContainer.addView(customView)
            }
            // The container is hidden exactly when the argument is null, even if an earlier call
            // added a view.
            customContainer.setHidden(customView == null)
        }

        fun setOnCancelListener(onCancelListener: () -> Unit) = this.apply {
            dialogBuilder = dialogBuilder.setOnCancelListener { onCancelled(onCancelListener) }
        }

        private fun onCancelled(onCancelListener: () -> Unit) {
            onCancelListener()
        }

        fun show(): android.app.AlertDialog {
            (contentView.parent as? ViewGroup)?.removeView(contentView)
            val shown = dialogBuilder.show()
            dialog = shown
            return shown
        }

        fun dismiss(): android.app.AlertDialog? {
            // Returns the dialog even after dismissing it, or null if show never ran.
            dialog?.dismiss()
            return dialog
        }

        private fun createButton(title: CharSequence, @StyleRes style: Int, other: Boolean): Button {
            val button = Button(activity)
            // With other set, the button gets an 8dp start margin and equal weight for a row, but
            // layoutButtons, called right after every add, replaces these params.
            val params = buttonLayoutParams(other)
            button.applyTextAppearance(style)
            button.layoutParams = params
            button.text = title
            return button
        }

        private fun layoutButtons() {
            // Rebuilds the params of every child on each call: full width, centered, and an 8dp
            // top margin except on the first. Example: with three buttons the top margins are 0,
            // 8dp and 8dp.
            buttonLayout.orientation = LinearLayout.VERTICAL
            buttonLayout.getChildViews().forEachIndexed { i, view ->
                (LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )).apply {
                    gravity = Gravity.CENTER
                    topMargin = if (i == 0) { 0 } else { 8.dpToPxInt() }
                    view.layoutParams = this
                }
            }
            buttonLayout.requestLayout()
        }

        private fun buttonLayoutParams(other: Boolean): LinearLayout.LayoutParams {
            return LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1f
                gravity = Gravity.CENTER
                marginStart = if (other) { 8.dpToPxInt() } else { 0 }
            }
        }

        private var margin = 10

    }

}
