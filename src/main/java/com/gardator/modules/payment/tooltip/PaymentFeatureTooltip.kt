/*
 * Defines the payment module's feature tooltips, with one case. Title and description come from
 * string resources, the raw value names the tooltip and each case shows automatically.
 */
package com.gardator.modules.payment.tooltip

import com.gardator.modules.payment.R
import com.synedor.components.tooltip.IFeatureTooltip
import com.synedor.utils.getString

enum class PaymentFeatureTooltip(val rawValue: String) : IFeatureTooltip {

    findPlayersCheckout("findPlayersCheckout");

    override val title: String get() {
        // The when is exhaustive, so adding a case forces new strings here and in description.
        return when (this) {
            findPlayersCheckout -> getString(R.string.tooltip_checkout_find_players_title)
        }
    }

    override val description: String get() {
        return when (this) {
            findPlayersCheckout -> getString(R.string.tooltip_checkout_find_players_description)
        }
    }

    override val tooltipName: String get() {
        return this.rawValue
    }

    override val autoShow: Boolean get() {
        return true
    }

    companion object {
        operator fun invoke(rawValue: String): PaymentFeatureTooltip? {
            // Exact, case-sensitive match on the raw value; anything else returns null.
            return values().firstOrNull { it.rawValue == rawValue }

        }
    }
}
