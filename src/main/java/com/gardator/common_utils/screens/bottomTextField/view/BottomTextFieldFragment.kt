/*
 * Renders the bottom text field composable inside a Compose fragment, passing it the state stream
 * and action dispatcher from the base class.
 */
package com.gardator.common_utils.screens.bottomTextField.view

import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import androidx.lifecycle.LiveData

import com.gardator.common_utils.screens.bottomTextField.model.BottomTextFieldViewAction
import com.gardator.common_utils.screens.bottomTextField.model.BottomTextFieldViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation

class BottomTextFieldFragment :
    ComposeFragment<BottomTextFieldViewState, BottomTextFieldViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<BottomTextFieldViewState>,
        dispatcher: (BottomTextFieldViewAction) -> Unit
    ) {
        // Letting the content draw behind the system bars is what gives the composable's
        // safeDrawingPadding and imePadding insets to apply. The activity may be null, and the
        // call is then skipped. This runs again on every recomposition of setupContent.
        activity?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(
                window,
                false
            )
        }
        BottomTextField(
            viewState = viewState,
            dispatcher = dispatcher,
        )
    }

    /**
     * This screen uses the floatingBottom navigation animation.
     */
    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.floatingBottom
}
