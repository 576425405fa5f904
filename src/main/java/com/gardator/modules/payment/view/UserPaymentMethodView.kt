/*
 * Binds a UserPaymentMethodItem into a selectable row. It sets the icon, name and description, an
 * optional tenant label, and an accessory icon with its own click handling, then dims the whole
 * row by validity. The companion ties this view class to its item type.
 */
package com.gardator.modules.payment.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.gardator.modules.payment.R
import com.synedor.components.configurable.ConfigurableViewProvider
import com.synedor.components.selectable.SelectableView
import com.synedor.extensions.setHidden

class UserPaymentMethodView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : SelectableView<UserPaymentMethodItem>(context, attrs, defStyleAttr) {

    internal var rightIconCallback: (() -> Unit)? = null

    companion object : ConfigurableViewProvider<UserPaymentMethodItem, UserPaymentMethodView>(UserPaymentMethodView::class.java)

    override fun setItem(item: UserPaymentMethodItem) {
        findViewById<ImageView>(R.id.a1).setImageResource(item.icon)
        findViewById<TextView>(R.id.b1).setText(item.name)
        findViewById<TextView>(R.id.Z0).setText(item.description)
        /**
         * Looked up as nullable, so a layout without this label is tolerated. The label hides when
         * tenant is null or empty.
         */
        with(findViewById<TextView?>(R.id.c1)) {
            this?.setHidden(item.tenant.isNullOrEmpty())
            this?.text = item.tenant
        }
        with(findViewById<ImageView>(R.id.Y0)) {
            setImageResource(item.accessoryIcon)
            // A set rightIconCallback returns Unit, so selectCallback runs only when it is null.
            setOnClickListener {
                // If no right icon callback is set, fall back to the select callback
                rightIconCallback?.invoke() ?: selectCallback?.invoke()
            }
        }
        /**
         * Valid items use alpha_level_1 and invalid ones alpha_level_4, applied to the whole row.
         */
        val dimensionRes = when {
            item.valid -> com.synedor.R.dimen.alpha_level_1
            else -> com.synedor.R.dimen.alpha_level_4
        }
        alpha = com.synedor.utils.Context.getDimension(dimensionRes)
    }

}
