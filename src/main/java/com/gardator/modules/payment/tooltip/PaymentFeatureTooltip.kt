package com.gardator.modules.payment.tooltip

import com.gardator.modules.payment.R
import com.synedor.components.tooltip.IFeatureTooltip
import com.synedor.utils.localize

/**
 * rawValue is also what getTooltipName returns, so changing it changes the tooltip name.
 */
enum class PaymentFeatureTooltip(val rawValue: String) : IFeatureTooltip {

    findPlayersCheckout("findPlayersCheckout");

    override fun getTitle(): String {
        // This when has no else branch, so a new case will not compile until it has a title and a
        // description.
        return when (this) {
            findPlayersCheckout -> localize(R.string.tooltip_checkout_find_players_title)
        }
    }

    override fun getDescription(): String {
        return when (this) {
            findPlayersCheckout -> localize(R.string.tooltip_checkout_find_players_description)
        }
    }

    override fun getTooltipName(): String {
        return this.rawValue
    }

    override fun getAutoShow(): Boolean {
        return true
    }

    companion object {
        /**
         * Case-sensitive exact match; an unknown name gives null.
         */
        operator fun invoke(rawValue: String): PaymentFeatureTooltip? {
            return values().firstOrNull { it.rawValue == rawValue }

        }
    }
}
