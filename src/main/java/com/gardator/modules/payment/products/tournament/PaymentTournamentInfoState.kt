package com.gardator.modules.payment.products.tournament

/**
 * The screen shows its info while the payment intent loads and once it is ready.
 */
sealed class PaymentTournamentInfoState {
    data class loading(val item: PaymentTournamentInfoItem) : PaymentTournamentInfoState()
    data class loaded(val item: PaymentTournamentInfoItem) : PaymentTournamentInfoState()
}
