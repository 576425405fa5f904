/*
 * Exposes the shared navbar view as a composable lambda value, taking navbar state as LiveData and
 * a callback for the actions the navbar dispatches.
 */
package com.gardator.modules.social.community

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData

import com.gardator.common_utils.navbar.NavbarView
import com.gardator.common_utils.navbar.model.NavbarViewAction
import com.gardator.common_utils.navbar.model.NavbarViewState

object CommunityTabNavbarComposable {

    val renderNavbar: @Composable (LiveData<NavbarViewState>, (NavbarViewAction) -> Unit) -> Unit =
        { viewState, dispatchAction ->
            NavbarView(viewState, dispatchAction)
        }
}
