/*
 * Either an empty slot or a player with a required name and optional id and image.
 */
package com.gardator.modules.payment.view

@Suppress("unused")
sealed class PaymentPlayerItem {
    data object empty : PaymentPlayerItem()

    data class player(
            val data: Any?,
            val id: String?,
            val name: String,
            val image: String?
    ) : PaymentPlayerItem()

}
