/*
 * Holds the id used both when creating and dismissing the detail screen.
 */
package com.gardator.modules.reservation.coordinator

const val RESERVATION_DETAIL_ID = "ReservationDetailNavigationID"
