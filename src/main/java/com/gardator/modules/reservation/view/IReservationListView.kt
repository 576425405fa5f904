/*
 * Contract through which a presenter pushes a whole reservation list state to its screen.
 */
package com.gardator.modules.reservation.view

import com.gardator.modules.reservation.model.ReservationListState
import com.synedor.core.IView

interface IReservationListView : IView {
    fun showState(state: ReservationListState)
}
