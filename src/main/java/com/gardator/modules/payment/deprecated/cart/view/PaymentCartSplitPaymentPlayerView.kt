/*
 * Row view that renders one slot of a split payment, either an empty slot showing an add image or
 * an assigned player with photo and amount. configure switches on the item's case and sets every
 * shared widget in both branches, so reconfiguring the same view with the other case carries
 * nothing over. Remove and add taps go to removeCallback and selectCallback, which the owner
 * assigns.
 */
package com.gardator.modules.payment.deprecated.cart.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.gardator.R
import com.gardator.modules.payment.deprecated.cart.model.PaymentCartSplitPaymentPlayerItemType
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.user.GardatorUserView
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setHidden
import com.synedor.extensions.setStyle

class PaymentCartSplitPaymentPlayerView @JvmOverloads constructor(context: Context,
                                                                  attrs: AttributeSet? = null,
                                                                  defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<PaymentCartSplitPaymentPlayerItemType> {

    /**
     * The companion is a ConfigurableViewProvider bound to this class, so it is reached through
     * the class name itself.
     */
    companion object : ConfigurableViewProvider<PaymentCartSplitPaymentPlayerItemType, PaymentCartSplitPaymentPlayerView>(PaymentCartSplitPaymentPlayerView::class.java)

    /**
     * When null, taps on the remove button do nothing.
     */
    var removeCallback: (() -> Unit)? = null
    var selectCallback: (() -> Unit)? = null

    @BindView(R.id.payment_cart_split_payment_photo_image_view)
    lateinit var photoImageView: GardatorUserView
    @BindView(R.id.payment_cart_split_payment_add_view)
    lateinit var addImageView: ImageView
    @BindView(R.id.payment_cart_split_payment_title_text_view)
    lateinit var title: TextView
    @BindView(R.id.payment_cart_split_payment_price_text_view)
    lateinit var price: TextView
    @BindView(R.id.payment_cart_split_payment_remove_button)
    lateinit var removeButton: View

    override fun configure(item: PaymentCartSplitPaymentPlayerItemType) {
        when (item) {
            is PaymentCartSplitPaymentPlayerItemType.empty -> {
                title.text = item.title
                price.text = item.price
                // Empty slot: nothing to remove, so only the add image shows; INVISIBLE keeps the
                // photo's layout space, so the row keeps its shape between cases.
                removeButton.setHidden(true)
                addImageView.setHidden(false)
                photoImageView.visibility = View.INVISIBLE

                // Both texts of an empty slot use level 4, the same as a non-owner's price; a
                // player's title always uses 1.
                title.setAlphaLevel(4)
                // Styles come from the payment module's R class, while view ids use
                // com.gardator.R.
                price.setStyle(com.gardator.modules.payment.R.style.text_field)
                price.setAlphaLevel(4)
            }
            is PaymentCartSplitPaymentPlayerItemType.player -> {
                title.text = item.title
                price.text = item.price
                // isOwner true hides the remove button, so only other players' rows can be removed
                // from here.
                removeButton.setHidden(item.isOwner)
                addImageView.setHidden(true)
                photoImageView.visibility = View.VISIBLE
                // The photo is filled only for players; in empty slots it keeps its old content
                // but stays invisible.
                photoImageView.configure(item.id, item.title, item.photo)

                title.setAlphaLevel(1)
                // Owner: navigation_title_secondary at level 1. Other players: text_field at level
                // 4, matching an empty slot's price.
                price.setStyle(if (item.isOwner) com.gardator.modules.payment.R.style.navigation_title_secondary else com.gardator.modules.payment.R.style.text_field)
                price.setAlphaLevel(if (!item.isOwner) 4 else 1)
            }
        }
    }

    @OnClick(R.id.payment_cart_split_payment_remove_button)
    internal fun remove() {
        removeCallback?.invoke()
    }

    @OnClick(R.id.payment_cart_split_payment_add_button)
    internal fun select() {
        selectCallback?.invoke()
    }
}
