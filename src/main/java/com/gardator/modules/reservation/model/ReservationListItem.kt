/*
 * One row of the reservation list, with the date split into day and month and an untyped data
 * payload.
 */
package com.gardator.modules.reservation.model

data class ReservationListItem(
    val data: Any,
    val name: String,
    val day: String,
    val month: String,
    val time: String,
    val description: String?,
    val status: String,
    val pending: Boolean
)
