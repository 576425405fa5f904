/*
 * Four singleton states for whether a reservation item can be canceled; because the class is
 * sealed, a when over them needs no else branch.
 */
package com.gardator.modules.reservation.model

sealed class ReservationItemCancelableState {
    object checking: ReservationItemCancelableState()
    object cancelable: ReservationItemCancelableState()
    object expired: ReservationItemCancelableState()
    object noCancelable : ReservationItemCancelableState()
}
