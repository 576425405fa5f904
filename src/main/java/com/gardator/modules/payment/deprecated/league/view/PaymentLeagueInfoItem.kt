/*
 * A league summary ready for display, where every field is preformatted text except the icon and
 * the player entries.
 */
package com.gardator.modules.payment.deprecated.league.view

import androidx.annotation.DrawableRes

data class PaymentLeagueInfoItem(
        @DrawableRes val icon: Int?,
        val name: String,
        val dateTime: String,
        val location: String,
        val price: String,
        val captainPlayer: PaymentLeagueInfoItemPlayer,
        val partnerPlayer: PaymentLeagueInfoItemPlayer?,
        val commission: String?,
)
