package com.gardator.modules.match.view.configure.bookingTypeConfigure

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData

import com.gardator.modules.match.R
import com.gardator.modules.match.model.configure.bookingTypeConfigure.MatchBookingTypeConfigureViewAction
import com.gardator.modules.match.model.configure.bookingTypeConfigure.MatchBookingTypeConfigureViewState
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.utils.OnResume

/**
 * Renders the state from the LiveData. User events go back only through dispatcher as view
 * actions.
 */
class MatchBookingTypeConfigureFragment : ComposeFragment<MatchBookingTypeConfigureViewState, MatchBookingTypeConfigureViewAction>() {
    @Composable
    override fun ContentView(
        viewState: LiveData<MatchBookingTypeConfigureViewState>,
        dispatcher: (MatchBookingTypeConfigureViewAction) -> Unit,
    ) {
        GardatorNavigationBar(
            type = NavigationBarType.back,
            title = stringResource(R.string.k),
            onBackPressed = { activity?.finish() },
            elevation = 0.dp,
        ) {
            BookingTypeConfigureContent(
                viewState = viewState,
                dispatcher = dispatcher
            )
        }

        // This runs through OnResume rather than first composition, so onAppear is dispatched
        // again each time the screen resumes.
        OnResume {
            dispatcher(MatchBookingTypeConfigureViewAction.onAppear)
        }
    }
}
