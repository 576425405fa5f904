/*
 * Display data for a canceled reservation: its name, date text and preauthorization flag.
 */
package com.gardator.modules.reservation.model

data class ReservationCanceledItem (
    val name: String,
    val date : String,
    val isPreauthorized: Boolean
)
