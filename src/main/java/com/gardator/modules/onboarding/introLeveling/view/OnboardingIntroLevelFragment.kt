package com.gardator.modules.onboarding.introLeveling.view

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.lifecycle.LiveData
import com.gardator.modules.onboarding.introLeveling.model.OnboardingIntroLevelViewAction
import com.gardator.modules.onboarding.introLeveling.model.OnboardingIntroLevelViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.theme.LocalSolidColors

class OnboardingIntroLevelFragment : ComposeFragment<
        OnboardingIntroLevelViewState,
        OnboardingIntroLevelViewAction,
        >() {
    @Composable
    override fun setupContent(
        viewState: LiveData<OnboardingIntroLevelViewState>,
        dispatcher: (OnboardingIntroLevelViewAction) -> Unit
    ) {
        // Throws if the fragment's context is null or not an Activity. These window changes rerun
        // on each recomposition.
        val window = (context as Activity).window
        window?.also { window ->
            window.statusBarColor = LocalSolidColors.current.background.primary.toArgb()
        }
        // With no view yet, the status bar icon appearance stays unchanged. False asks for light
        // icons.
        view?.let {
            WindowCompat.getInsetsController(
                window, it
            ).isAppearanceLightStatusBars = false
        }
        introLevelScreen(
            viewState = viewState,
            dispatcher = dispatcher
        )
    }
}
