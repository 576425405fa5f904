/*
 * Entries a list section can hold: a reservation row, a pagination row with a loading flag, or an
 * empty message that may be actionable.
 */
package com.gardator.modules.reservation.model

sealed class ReservationListStateItem {
    data class reservation(val item: ReservationListItem) : ReservationListStateItem()
    data class pagination(val isLoading: Boolean) : ReservationListStateItem()
    data class empty(val message: String, val actionable: Boolean) : ReservationListStateItem()
}
