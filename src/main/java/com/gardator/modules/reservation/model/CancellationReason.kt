/*
 * Holds one cancellation reason with an optional comment and a mutable selection flag.
 */
package com.gardator.modules.reservation.model

data class CancellationReason(
    var type: String,
    var title: String,
    var comment: String? = null,
    var selected: Boolean
) {
    companion object {
        const val MAX_LENGTH = 8
    }
}
