/*
 * The reservation list screen shows either grouped sections of entries or a single empty state.
 */
package com.gardator.modules.reservation.model

import com.gardator.common_utils.model.ItemGroup

sealed class ReservationListState {
    data class results(val sections: List<ItemGroup<ReservationListStateItem>>) : ReservationListState()
    object empty : ReservationListState()
}
