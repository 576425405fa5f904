/*
 * Hosts the add-link sheet in a Compose fragment: it turns off the window's system-window fitting,
 * then renders the sheet from the state LiveData with the given dispatcher.
 */
package com.gardator.modules.social.bottomsheet.view

import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import androidx.lifecycle.LiveData

import com.gardator.modules.social.bottomsheet.model.BottomAddLinkViewState
import com.gardator.modules.social.bottomsheet.model.BottomTextFieldViewAction
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

class BottomAddLinkFragment : ComposeFragment<BottomAddLinkViewState, BottomTextFieldViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<BottomAddLinkViewState>,
        dispatcher: (BottomTextFieldViewAction) -> Unit
    ) {
        // Skipped while the fragment has no activity. With fitting off, the sheet's own keyboard
        // and navigation-bar padding handle the insets.
        activity?.window?.let {
            WindowCompat.setDecorFitsSystemWindows(it, false)
        }

        showAddLinkSheet(viewState, dispatcher)
    }
}
