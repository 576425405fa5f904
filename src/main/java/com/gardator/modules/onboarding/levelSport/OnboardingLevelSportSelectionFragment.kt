/*
 * Shows the sport selection screen in Compose. Before drawing the view, it paints the status bar
 * with the theme's first background colour and turns off the light status bar appearance, so icons
 * are drawn for a dark bar.
 */
package com.gardator.modules.onboarding.levelSport

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.theme.solidColorsLocal

class OnboardingLevelSportSelectionFragment :
    ComposeFragment<OnboardingLevelSportSelectionViewState, OnboardingLevelSportSelectionViewAction
>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<OnboardingLevelSportSelectionViewState>,
        dispatcher: (OnboardingLevelSportSelectionViewAction) -> Unit
    ) {
        // Assumes the fragment's context is an Activity, since the status bar is set through its
        // window.
        val window = (context as Activity).window
        window?.let {
            it.statusBarColor =
                solidColorsLocal.current.background.background1.color.toArgb()
        }
        // The insets change is skipped while the fragment has no view yet.
        view?.let {
            WindowCompat.getInsetsController(window, it).isAppearanceLightStatusBars = false
        }
        SportSelectionView(viewState, dispatcher)
    }
}
