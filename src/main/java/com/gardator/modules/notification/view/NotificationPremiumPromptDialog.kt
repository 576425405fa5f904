package com.gardator.modules.notification.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.modules.notification.model.NotificationPremiumPromptDialogViewAction
import com.gardator.modules.notification.model.NotificationPremiumPromptDialogViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

class NotificationPremiumPromptDialog :
    ComposeFragment<NotificationPremiumPromptDialogViewState, NotificationPremiumPromptDialogViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<NotificationPremiumPromptDialogViewState>,
        dispatcher: (NotificationPremiumPromptDialogViewAction) -> Unit,
    ) {
        // This call resolves to the composable function of the same name, not this class, whose
        // constructor takes no arguments.
        NotificationPremiumPromptDialog(viewState, dispatcher)
    }

    /**
     * The dialog enters with the floating-bottom animation.
     */
    override fun getNavigationAnimation(): NavigationAnimation {
        return NavigationAnimation.floatingBottom
    }
}
