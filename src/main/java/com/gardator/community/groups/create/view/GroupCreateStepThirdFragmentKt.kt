/*
 * Draws the third group-creation screen from observed state. It shows a container with a header, a
 * step counter and a create button, a loading spinner over its content, and an error snackbar that
 * dismisses itself. Button taps, navigation taps and the snackbar timer all become actions sent
 * through the dispatcher. The screen changes only when a new state arrives.
 */
package com.gardator.community.groups.create.view

import com.synedor.compose.theme.Gardator
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.community.groups.GroupPage
import com.gardator.community.groups.R
import com.gardator.community.groups.step
import com.gardator.community.groups.main.view.GroupsContainerView
import com.synedor.compose.components.loadingView
import com.synedor.compose.components.alerts.GardatorSnackBarView
import com.synedor.compose.components.alerts.GardatorSnackbarType
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space4

import kotlinx.coroutines.delay

@Composable
fun GroupCreateStepThirdView(
    viewState: LiveData<GroupCreateStepThirdViewState>,
    dispatch: (GroupCreateViewAction) -> Unit
) {
    // Nothing is drawn until the LiveData holds a value, because observeAsState starts at null and
    // the first composition returns early.
    val state = viewState.observeAsState().value ?: return
    // While the status is loading the button is passed as disabled, even when the state allows it.
    val isNextButtonEnabled = state.nextButtonEnabled && state.status !is GroupCreateStatus.loading

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        GroupsContainerView(
            modifier = Modifier
                .background(Color.Gardator.background1)
                .fillMaxSize(),
            header = stringResource(id = R.string.groups_create_third_step_title),
            buttonText = stringResource(id = R.string.groups_create_button),
            enabled = isNextButtonEnabled,
            count = GroupPage.THIRD_PAGE.step(),
            total = GroupPage.count,
            onButtonClick = { dispatch(GroupCreateStepThirdViewAction.create) },
            onNavigationClick = { dispatch(GroupCreateViewAction.dismissGroupCreate) },
            horizontalPadding = 0.dp,
        ) {
            // The spinner shows only for the loading status, over the embedded contact selector.
            loadingView(
                isLoading = state.status == GroupCreateStatus.loading
            ) { LoadingContent() }
        }

        if (state.status is GroupCreateStatus.error) {
            // state.status smart-casts to the error case here because it is a stable val checked
            // just above.
            val error = state.status.error
            if (error is GroupCreateError.generic) {
                // If the error carries no message, the generic localized text is used instead.
                // Error kinds other than generic show no snackbar.
                val errorMessage = error.errorMessage ?: stringResource(id = R.string.groups_create_error_generic)
                GardatorSnackBarView(
                    modifier = Modifier
                        .padding(horizontal = space4, vertical = space16)
                        .align(Alignment.BottomCenter),
                    text = errorMessage,
                    type = GardatorSnackbarType.error
                )
                // Hide the snackbar after three seconds
                LaunchedEffect(key1 = Unit) {
                    delay(3000)
                    dispatch(GroupCreateStepThirdViewAction.clearSnackBar)
                }
            }
        }
    }
}
