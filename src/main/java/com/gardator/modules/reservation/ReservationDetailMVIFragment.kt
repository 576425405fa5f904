/*
 * Hosts the reservation detail Compose screen: setupContent passes the view-state LiveData and
 * dispatcher from ComposeFragment unchanged to ReservationDetailMVIView.
 */
package com.gardator.modules.reservation

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment

class ReservationDetailMVIFragment : ComposeFragment<ReservationDetailMVIViewState, ReservationDetailMVIViewAction>() {

    @Composable
    override fun setupContent(viewState: LiveData<ReservationDetailMVIViewState>, dispatcher: (ReservationDetailMVIViewAction) -> Unit) {
        ReservationDetailMVIView(data = viewState, dispatch = dispatcher)
    }
}
