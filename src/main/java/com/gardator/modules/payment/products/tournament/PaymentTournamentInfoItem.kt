package com.gardator.modules.payment.products.tournament

/**
 * Content shared by the loading and loaded states of the tournament info screen.
 */
data class PaymentTournamentInfoItem(
        val title: String,
        val description: String,
        val helper: PaymentTournamentEnrollmentHelperItem?
)
