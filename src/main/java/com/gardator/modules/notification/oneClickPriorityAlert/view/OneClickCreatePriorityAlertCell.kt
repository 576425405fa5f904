/*
 * Hosts the card in a recycler view: the cell finds its compose view once at construction, and
 * each bind passes the state and dispatcher on to it.
 */
package com.gardator.modules.notification.oneClickPriorityAlert.view

import android.view.View

import androidx.lifecycle.LiveData

import com.gardator.modules.notification.R
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewAction
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewState
import com.synedor.components.recyclerview.cells.CustomRecyclerViewCell

class OneClickCreatePriorityAlertCell(
    private val rootView: View
) : CustomRecyclerViewCell(rootView) {
    /**
     * Looked up once; if the layout lacks this id, the non-null property makes construction fail.
     */
    private val composeView: OneClickCreatePriorityAlertComposeView =
        rootView.findViewById(R.id.one_click_priority_alert_compose_view)

    fun bind(
        viewStateObservable: LiveData<OneClickCreatePriorityAlertViewState>,
        dispatcher: (OneClickCreatePriorityAlertViewAction) -> Unit
    ) {
        composeView.bind(viewStateObservable, dispatcher)
    }
}
