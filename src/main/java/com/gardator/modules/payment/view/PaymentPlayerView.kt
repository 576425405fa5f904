/*
 * A clickable row that shows either a placeholder image or a user view, depending on the item set
 * on it. Each click reports the stored item through selectCallback. setItem stores the item first
 * and then hides one child and shows the other, so a click always reports the latest item, or null
 * before any setItem.
 */
package com.gardator.modules.payment.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.gardator.modules.payment.R
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.image.GardatorCircularImageView
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.dpToPx
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImageResourceOrClear

/**
 * A view that shows a payment player
 *
 * @property item Definition of the item to show. PaymentPlayerItem.player or PaymentPlayerItem.empty.
 * @property selectCallback Callback that is called when the view is pressed.
 */
@Suppress("unused")
class PaymentPlayerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ConfigurableView<PaymentPlayerItem?> {

    companion object : ConfigurableViewProvider<PaymentPlayerItem?, PaymentPlayerView>(PaymentPlayerView::class.java)

    private var item: PaymentPlayerItem? = null

    var selectCallback: ((PaymentPlayerItem?) -> Unit)? = null

    init {
        // The listener is set once in init and reads the item only when clicked, so later setItem
        // calls need no new listener.
        this.setOnClickListener { notifySelect(it) }
    }

    private fun notifySelect(view: View) {
        this.selectCallback?.invoke(this.item)
    }

    /**
     * Both children are looked up by id on every call rather than cached; if an id is missing, the
     * matching steps in setItem are skipped without error.
     */
    private fun getImageView(): GardatorCircularImageView? {
        return this.findViewById(R.id.k)
    }

    private fun getUserView(): GardatorUserView? {
        return this.findViewById(R.id.s1)
    }

    override fun setItem(value: PaymentPlayerItem?) {
        this.item = value
        when (value) {
            // Null and empty share one branch, so clearing the item shows the placeholder drawable
            // in place of the user view.
            null,
            PaymentPlayerItem.empty -> {
                this.getUserView()?.apply {
                    setHidden(true)
                }

                this.getImageView()?.apply {
                    setHidden(false)
                }

                this.getImageView()?.apply {
                    setImageResourceOrClear(com.synedor.R.drawable.X0)
                }

                Unit
            }
            is PaymentPlayerItem.player -> {
                this.getUserView()?.apply {
                    setHidden(false)
                }

                this.getImageView()?.apply {
                    setHidden(true)
                }

                this.getUserView()?.apply {
                    // The user view receives id, name and image as given; id and image may be
                    // null, while name is always present.
                    bind(value.id, value.name, value.image)
                }

                // The border color and a width of 1 dp, converted to pixels, are applied again on
                // every player bind.
                this.getUserView()?.setBorderColor(com.synedor.utils.Context.getColorCompat(com.synedor.R.color.K))
                this.getUserView()?.setBorderWidth(1f.dpToPx())

                Unit
            }
        }
    }
}
