/*
 * Builds a dialog description through chained setters that each return the same instance, and
 * whatever displays the dialog reads it back through IDialogIntent. Each Int overload resolves a
 * string resource with getString and then delegates to the String overload, so both paths store
 * the same state. The positive, negative, neutral and extra actions each fill a single slot, and a
 * later call replaces the earlier one. withAction instead appends to a list, so repeated calls add
 * more buttons. No call order is required, and the last call wins for any single field.
 */
package com.gardator.mozart.managers.navigation.intent

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.synedor.utils.getString

class DialogIntent : IDialogIntent {

    override var positiveAction: DialogAction? = null

    override var negativeAction: DialogAction? = null

    override var neutralAction: DialogAction? = null

    /**
     * This is the only field that grows with each call. It is a val, so the list object itself is
     * never swapped, and the interface exposes it as a read-only List.
     */
    override val actions: MutableList<DialogAction> = ArrayList()

    override var extraAction: DialogAction? = null

    override var title: String? = null

    override var message: String? = null

    override var image: Int? = null

    override var imageUrl: String? = null

    /**
     * Starts as true, so a dialog can be cancelled unless withCancelable(false) is called.
     */
    override var isCancelable: Boolean = true

    override var onCancel: (() -> Unit)? = null

    /**
     * Starts as false, and only withDelay sets it, so the 3.0 in delay has no effect until then.
     */
    override var isDelayed: Boolean = false

    override var delay: Double = 3.0

    override var customView: View? = null

    override var iconTint: Int? = null

    override var topImage: Int? = null

    fun withMessage(message: Int): DialogIntent {
        return withMessage(getString(message))
    }

    fun withMessage(message: String?): DialogIntent {
        this.message = message
        return this
    }

    fun withPositiveAction(
        title: Int,
        handler: (() -> Unit)? = null,
    ): DialogIntent {
        return withPositiveAction(getString(title), handler)
    }

    fun withPositiveAction(
        title: String,
        handler: (() -> Unit)? = null,
    ): DialogIntent {
        this.positiveAction =
            DialogAction(title, handler)
        return this
    }

    fun withAction(
        title: Int,
        handler: (() -> Unit)? = null,
    ): DialogIntent {
        return withAction(getString(title), handler)
    }

    fun withAction(
        title: String,
        handler: (() -> Unit)? = null,
    ): DialogIntent {
        this.actions.add(
            DialogAction(title, handler)
        )
        return this
    }

    fun withNegativeAction(
        title: Int,
        handler: (() -> Unit)? = null,
    ): DialogIntent {
        return withNegativeAction(getString(title), handler)
    }

    fun withNegativeAction(
        title: String,
        handler: (() -> Unit)? = null,
    ): DialogIntent {
        this.negativeAction =
            DialogAction(title, handler)
        return this
    }

    /**
     * Unlike the positive and negative builders, this one gives handler no default, so callers
     * must pass null explicitly when there is no callback.
     */
    fun withNeutralAction(
        title: Int,
        handler: (() -> Unit)?,
    ): DialogIntent {
        return withNeutralAction(getString(title), handler)
    }

    fun withNeutralAction(
        title: String,
        handler: (() -> Unit)?,
    ): DialogIntent {
        this.neutralAction =
            DialogAction(title, handler)
        return this
    }

    /**
     * Sets both fields together. Calling withDelay() with no argument marks the dialog as delayed
     * and keeps the 3.0 value that delay already holds.
     */
    fun withDelay(delay: Double = 3.0): DialogIntent {
        this.isDelayed = true
        this.delay = delay
        return this
    }

    fun withTitle(title: Int): DialogIntent {
        return withTitle(getString(title))
    }

    fun withTitle(title: String?): DialogIntent {
        this.title = title
        return this
    }

    /**
     * Sets image, which is a separate field from the topImage that withIcon sets.
     */
    fun withImage(@DrawableRes image: Int?): DialogIntent {
        this.image = image
        return this
    }


    /**
     * Both fields are overwritten on every call. For example, withCancelable() with no arguments
     * resets the dialog to cancelable and also clears any onCancel set earlier.
     */
    fun withCancelable(
        isCancelable: Boolean = true,
        onCancel: (() -> Unit)? = null,
    ): DialogIntent {
        this.isCancelable = isCancelable
        this.onCancel = onCancel
        return this
    }

    fun withCustomView(customView: View): DialogIntent {
        this.customView = customView
        return this
    }


    fun withExtraAction(
        title: Int,
        handler: (() -> Unit)?,
    ): DialogIntent {
        return withExtraAction(getString(title), handler)
    }

    fun withExtraAction(
        title: String,
        handler: (() -> Unit)? = null,
    ): DialogIntent {
        this.extraAction =
            DialogAction(title, handler)
        return this
    }

    /**
     * Sets both fields together, so leaving out tint resets iconTint to null even if an earlier
     * call set it.
     */
    fun withIcon(@DrawableRes topImage: Int?, @ColorRes tint: Int? = null): DialogIntent {
        this.topImage = topImage
        this.iconTint = tint
        return this
    }

    fun withImageUrl(imageUrl: String?): DialogIntent {
        this.imageUrl = imageUrl
        return this
    }

}
