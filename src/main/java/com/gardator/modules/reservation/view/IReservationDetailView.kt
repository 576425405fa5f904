/*
 * Defines the calls a reservation detail screen accepts from its presenter: filling in the
 * reservation, toggling loading, sharing, match and split-payment indicators, and setting cancel
 * availability and pre-authorization info. Two getters let the presenter read the current
 * visibility back.
 */
package com.gardator.modules.reservation.view

import com.gardator.modules.reservation.model.PreAuthReservationInfo
import com.gardator.modules.reservation.model.ReservationItem
import com.gardator.modules.reservation.model.ReservationItemCancelableState
import com.synedor.core.IView

interface IReservationDetailView: IView {
    fun setItem(reservationItem: ReservationItem)
    fun isLoading(): Boolean
    fun setLoading(loading: Boolean)
    fun getShowSplitPaymentView(): Boolean
    fun setShowSplitPaymentView(visible: Boolean)
    fun setCancelableState(state: ReservationItemCancelableState)
    fun setSharingInProgress(sharing: Boolean)
    fun setLoadingMatch(loading: Boolean)
    fun setDetailButtonVisible(visible: Boolean)
    fun setPreauthInfo(info: PreAuthReservationInfo?)
}
