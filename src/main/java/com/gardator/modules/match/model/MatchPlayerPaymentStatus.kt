/*
 * Payment state of a player: paid, pending with a picture-fade flag, or hidden.
 */
package com.gardator.modules.match.model

sealed class MatchPlayerPaymentStatus {
    object paid : MatchPlayerPaymentStatus()
    data class pending(val fadePicture: Boolean) : MatchPlayerPaymentStatus()
    object hidden : MatchPlayerPaymentStatus()
}
