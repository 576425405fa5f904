/*
 * Shows one payment offer as a name label and a select button. configure copies the
 * PaymentOfferItem's name into the label, which ButterKnife binds from the layout, and a tap on
 * the button goes through onClick to selectCallback. The view keeps no item or selection state of
 * its own, so its owner decides what selecting means; the companion provider pairs
 * PaymentOfferItem with this view class.
 */
package com.gardator.modules.payment.deprecated.general.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.OnClick
import com.gardator.R
import com.gardator.modules.payment.deprecated.general.model.PaymentOfferItem
import com.synedor.components.configurable.ConfigurableView
import com.synedor.components.configurable.ConfigurableViewProvider

class PaymentOfferView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), ConfigurableView<PaymentOfferItem> {

    /**
     * Stays null until the owner assigns it, and a tap while it is null does nothing because
     * onClick uses a safe call.
     */
    var selectCallback: (() -> Unit)? = null

    @BindView(R.id.payment_promotion_name_text_view) lateinit var nameLabel: TextView


    override fun onViewBound() {
        super.onViewBound()
    }


    /**
     * -------------------------------------------------------------------------
     * Configurable view delegate methods.
     * -------------------------------------------------------------------------
     */

    override fun configure(item: PaymentOfferItem) {
        nameLabel.text = item.name
    }


    /**
     * -------------------------------------------------------------------------
     * Interface methods.
     * -------------------------------------------------------------------------
     */

    @OnClick(R.id.payment_promotion_select_button)
    internal fun onClick() {
        selectCallback?.invoke()
    }

    /**
     * -------------------------------------------------------------------------
     * Companion.
     * -------------------------------------------------------------------------
     */

    companion object : ConfigurableViewProvider<PaymentOfferItem, PaymentOfferView>(PaymentOfferView::class.java)
}
