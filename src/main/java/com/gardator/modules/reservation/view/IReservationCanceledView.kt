/*
 * Contract the presenter uses to hand one canceled reservation to the screen that displays it.
 */
package com.gardator.modules.reservation.view

import com.gardator.modules.reservation.model.ReservationCanceledItem
import com.synedor.core.IView

interface IReservationCanceledView : IView {
    fun showCanceledReservation(reservationItem: ReservationCanceledItem)
}
