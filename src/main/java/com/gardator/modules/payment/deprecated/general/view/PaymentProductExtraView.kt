/*
 * Shows one purchasable extra with icon, name, price, current count, plus and minus buttons and an
 * optional warning. configure derives everything from the PaymentProductExtraItem: it writes the
 * labels, enables each button from the count against optional bounds, and shows the warning only
 * when one is set. Taps change nothing locally; they go to the callbacks, and the owner must call
 * configure again with an updated item for the count and buttons to change.
 */
package com.gardator.modules.payment.deprecated.general.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.view.ViewGroup
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.modules.payment.deprecated.general.model.PaymentProductExtraItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.extensions.setAlphaLevel
import com.synedor.extensions.setHidden
import com.synedor.extensions.setImage

class PaymentProductExtraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<PaymentProductExtraItem> {

    /**
     * Both callbacks are optional; a tap with no callback assigned is dropped.
     */
    var addOneCallback: (() -> Unit)? = null
    var removeOneCallback: (() -> Unit)? = null

    @BindView(R.id.payment_product_extra_add_one_button) lateinit var addOneButton: ImageButton
    @BindView(R.id.payment_product_extra_count_text_view) lateinit var amountLabel: TextView
    @BindView(R.id.payment_product_extra_icon_image_view) lateinit var icon: ImageView
    @BindView(R.id.payment_product_extra_name_text_view) lateinit var nameLabel: TextView
    @BindView(R.id.payment_product_extra_price_text_view) lateinit var priceLabel: TextView
    @BindView(R.id.payment_product_extra_remove_one_button) lateinit var removeOneButton: ImageButton

    @BindView(R.id.payment_product_extra_warning_container_view) lateinit var warningView: ViewGroup
    @BindView(R.id.payment_product_extra_warning_text_view) lateinit var warningMessage: TextView


    override fun onViewBound() {
        super.onViewBound()
    }


    /**
     * -------------------------------------------------------------------------
     * Configurable view delegate methods.
     * -------------------------------------------------------------------------
     */

    override fun configure(item: PaymentProductExtraItem) {
        icon.setImage(item.icon)
        nameLabel.text = item.name
        priceLabel.text = item.price

        amountLabel.text = item.amount.toString()

        val intAmount = item.amount
        // A missing minimum lets the count go down to 0 and a missing maximum sets no upper bound,
        // so with amount 3, minAmount null and maxAmount 3 the minus button is enabled and the
        // plus button disabled.
        val intMin = (item.minAmount ?: 0)
        val intMax = (item.maxAmount ?: Int.MAX_VALUE)

        // Android does not deliver clicks to disabled views, so addOne only fires while amount is
        // below the maximum and removeOne only while it is above the minimum, as of the last
        // configure; the alpha level is 1 for a usable button and 5 otherwise.
        addOneButton.isEnabled = (intAmount < intMax)
        addOneButton.setAlphaLevel(if (intAmount < intMax) 1 else 5)
        removeOneButton.isEnabled = (intAmount > intMin)
        removeOneButton.setAlphaLevel(if (intAmount > intMin) 1 else 5)

        // With no warning the container is hidden and the message text is set to null, which a
        // TextView shows as empty.
        warningView.setHidden(item.warning == null)
        warningMessage.text = item.warning
    }


    /**
     * -------------------------------------------------------------------------
     * Interface methods.
     * -------------------------------------------------------------------------
     */

    @OnClick(R.id.payment_product_extra_add_one_button)
    internal fun addOne() {
        addOneCallback?.invoke()
    }

    @OnClick(R.id.payment_product_extra_remove_one_button)
    internal fun removeOne() {
        removeOneCallback?.invoke()
    }

    /**
     * -------------------------------------------------------------------------
     * Companion.
     * -------------------------------------------------------------------------
     */

    companion object : ConfigurableViewProvider<PaymentProductExtraItem, PaymentProductExtraView>(PaymentProductExtraView::class.java)
}
