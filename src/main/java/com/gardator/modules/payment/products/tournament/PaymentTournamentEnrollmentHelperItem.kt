package com.gardator.modules.payment.products.tournament

/**
 * Helper block shown for multiple registrations. The description holds the mate line, if any.
 */
data class PaymentTournamentEnrollmentHelperItem(
        val title: String,
        val description: String?
)
