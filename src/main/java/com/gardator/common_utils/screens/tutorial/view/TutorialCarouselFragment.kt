/*
 * Hosts the tutorial carousel as a Compose screen. The base fragment supplies live view state and
 * an action dispatcher, and setupContent hands both to tutorialCarouselView. The fragment reports
 * back navigation as disabled and uses the present animation. It switches the activity to
 * fullscreen once its view exists.
 */
package com.gardator.common_utils.screens.tutorial.view

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.behavior.FullscreenBehavior

class TutorialCarouselFragment : ComposeFragment<TutorialCarouselViewState, TutorialCarouselViewAction>() {

    @Composable
    override fun setupContent(viewState: LiveData<TutorialCarouselViewState>, dispatcher: (TutorialCarouselViewAction) -> Unit) {
        tutorialCarouselView(liveViewState = viewState, dispatch = dispatcher)
    }

    override val isBackEnabled: Boolean
        get() = false

    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.present


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        // This runs after super.onViewCreated. requireActivity throws if the fragment is not
        // attached.
        FullscreenBehavior(activity).enterFullscreen()
    }

}
