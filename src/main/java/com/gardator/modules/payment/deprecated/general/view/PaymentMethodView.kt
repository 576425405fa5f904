/*
 * Selectable card for a PaymentMethodItem. Each configure call looks up its child views by id,
 * fills the icon and texts, wires the accessory button and sets the card's alpha from the item's
 * validity.
 */
package com.gardator.modules.payment.deprecated.general.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView

import com.gardator.R
import com.gardator.modules.payment.deprecated.general.model.PaymentMethodItem
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.selectable.SelectableView

class PaymentMethodView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SelectableView<PaymentMethodItem>(context, attrs, defStyleAttr) {

    /**
     * Optional handler for the accessory button; when null, the button acts like selecting the
     * card.
     */
    var rightIconCallback: (() -> Unit)? = null

    override fun configure(item: PaymentMethodItem) {
        this.findViewById<ImageView>(R.id.payment_method_icon).setImageResource(item.icon)
        this.findViewById<TextView>(R.id.payment_method_name).text = item.name
        this.findViewById<TextView>(R.id.payment_method_description).text = item.description
        // The safe call lets layouts without a tenant view skip this field.
        this.findViewById<TextView>(R.id.payment_method_tenant)?.text = item.tenant

        this.findViewById<ImageView>(R.id.payment_method_remove_button).apply {
            setImageResource(item.accessoryIcon)
            // Replaces any earlier listener each time configure runs.
            setOnClickListener {
                // invoke on a null callback yields null and falls back to selectCallback; a set
                // callback returns Unit, which is non-null, so selection is skipped.
                if (rightIconCallback?.invoke() == null) {
                    selectCallback?.invoke()
                }
            }
        }

        // Shadow the card when the item is not valid
        alpha = if (item.valid) com.synedor.utils.Context.getDimension(R.dimen.alpha_level_1) else com.synedor.utils.Context.getDimension(R.dimen.alpha_level_4)
    }

    companion object : ConfigurableViewProvider<PaymentMethodItem, PaymentMethodView>(PaymentMethodView::class.java)
}
