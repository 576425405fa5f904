/*
 * Hosts the level landing screen as a compose fragment. setupContent draws LevelLanding from the
 * view-state stream and dispatcher, and onCreate registers a back handler so back presses do not
 * leave the screen.
 */
package com.gardator.modules.level.levelLanding

import android.app.Activity
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.theme.solidColorsLocal

/**
 * ComposeFragment for level landing screen.
 */
class LevelLandingFragment : ComposeFragment<LevelLandingViewState, LevelLandingViewAction>() {
    @Composable
    override fun setupContent(
        viewState: LiveData<LevelLandingViewState>,
        dispatcher: (LevelLandingViewAction) -> Unit,
    ) {
        val window = (context as Activity).window
        // Paints the status bar with the theme's first background color, and turning light status
        // bar appearance off makes its icons draw light on top of it.
        window?.statusBarColor = solidColorsLocal.current.background.background1.color.toArgb()
        view?.let {
            WindowCompat.getInsetsController(window, it).isAppearanceLightStatusBars = false
        }
        LevelLanding(
            data = viewState,
            dispatch = dispatcher,
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An enabled callback with an empty handler consumes each back press, and passing this
        // ties the callback to the fragment's lifecycle so it is removed along with it.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Disable back movement.
                }
            },
        )
    }
}
