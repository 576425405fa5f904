/*
 * Immutable data the league info screen renders: optional drawable, title, description rows and
 * optional helper.
 */
package com.gardator.modules.payment.products.league

import androidx.annotation.DrawableRes

data class PaymentLeagueInfoItem(
    @DrawableRes val image: Int?,
    val title: String,
    val descriptionItems: List<String>,
    val helper: PaymentLeagueEnrollmentHelperItem?
)
