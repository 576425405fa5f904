package com.gardator.modules.profile.subscription.view

import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.LiveData

import com.gardator.modules.profile.subscription.model.ProfilePremiumSubscriptionViewAction
import com.gardator.modules.profile.subscription.model.ProfilePremiumSubscriptionViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.Context

class ProfilePremiumSubscriptionFragment :
    ComposeFragment<ProfilePremiumSubscriptionViewState, ProfilePremiumSubscriptionViewAction>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity is null once the fragment is detached, so the toolbar style is applied only
        // while attached.
        activity?.let {
            Context.applyToolbarStyle(
                activity = it,
                toolbarStyle = Context.ToolbarStyle.TRANSPARENT.transparentInstance
            )
        }
    }

    @Composable
    override fun ContentView(
        viewState: LiveData<ProfilePremiumSubscriptionViewState>,
        dispatcher: (ProfilePremiumSubscriptionViewAction) -> Unit
    ) {
        ProfilePremiumSubscriptionScreen(viewState = viewState, dispatchAction = dispatcher)

        // Sends the appear action once when the content enters composition
        LaunchedEffect(key1 = true) {
            // The constant key stops recomposition from re-sending appear. It fires again only if
            // ContentView leaves and re-enters composition.
            dispatcher.invoke(ProfilePremiumSubscriptionViewAction.appear)
        }
    }
}
