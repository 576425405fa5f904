/*
 * Hosts the Compose card for one-click priority alert creation inside a classic Android view. The
 * view state LiveData and the action dispatcher come from outside through bind, and Content hands
 * both to OneClickCreatePriorityAlertCard.
 */
package com.gardator.modules.notification.oneClickPriorityAlert.view

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.LiveData
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewAction
import com.gardator.modules.notification.oneClickPriorityAlert.model.OneClickCreatePriorityAlertViewState

class OneClickCreatePriorityAlertComposeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Both fields are lateinit, so bind must run before the view first composes; otherwise Content
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var observableViewState: LiveData<OneClickCreatePriorityAlertViewState>
    private lateinit var dispatcher: (OneClickCreatePriorityAlertViewAction) -> Unit

    @Composable
    override fun Content() {
        OneClickCreatePriorityAlertCard(observableViewState = observableViewState, dispatcher = dispatcher)
    }

    /**
     * Calling bind again replaces both references, and the next composition uses the new pair.
     */
    fun bind(
        observableViewState: LiveData<OneClickCreatePriorityAlertViewState>,
        dispatcher: (OneClickCreatePriorityAlertViewAction) -> Unit
    ) {
        this.dispatcher = dispatcher
        this.observableViewState = observableViewState
    }

}
