package com.gardator.modules.payment.products.league

/**
 * The screen shows its info while the payment intent loads and once it is ready.
 */
sealed class PaymentLeagueInfoState {
    data class loading(val item: PaymentLeagueInfoItem) : PaymentLeagueInfoState()
    data class loaded(val item: PaymentLeagueInfoItem) : PaymentLeagueInfoState()
}
