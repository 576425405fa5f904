/*
 * Describes what a seat shows about payment: nothing, pending or paid. hidden and paid are single
 * objects compared by identity, while pending carries a picture-fading flag and equals another
 * pending with the same flag.
 */
package com.gardator.common_utils.model.match_item

sealed class MatchPlayerPaymentStatus {
    object hidden: MatchPlayerPaymentStatus()
    class pending(
        val fadePicture: Boolean
    ): MatchPlayerPaymentStatus() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is pending) return false

            if (fadePicture != other.fadePicture) return false

            return true
        }

        override fun hashCode(): Int {
            return fadePicture.hashCode()
        }

        override fun toString(): String {
            return "pending(fadePicture=$fadePicture)"
        }
    }
    object paid: MatchPlayerPaymentStatus()
}
