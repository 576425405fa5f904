/*
 * Display fields of one reservation as preformatted strings, where the resource name and merchant
 * access code may be absent.
 */
package com.gardator.modules.reservation.model

data class ReservationItem(
    val id: String,
    val name: String,
    val address: String,
    val resourceName: String?,
    val day: String,
    val time: String,
    val duration: String,
    val price: String,
    val status: String,
    val merchantAccessCode: String?
)
