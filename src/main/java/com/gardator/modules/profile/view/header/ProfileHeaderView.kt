/*
 * Watches a LiveData of header state and draws one of four header views, chosen by the kind of
 * state it holds. While the LiveData has no value yet, the loading view is shown. The current user
 * is read out of whichever state is present and passed to every branch. A subscribe action is sent
 * when the view enters composition, and an unsubscribe action is sent when it leaves.
 */
package com.gardator.modules.profile.view.header

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.model.ProfileHeaderAction
import com.gardator.modules.profile.model.ProfileHeaderState
import com.gardator.modules.profile.model.ProfileHeaderStateUser

@Composable
fun ProfileHeaderView(
    modifier: Modifier = Modifier,
    viewState: LiveData<ProfileHeaderState>,
    dispatchAction: (ProfileHeaderAction) -> Unit
) {
    /* STATE */
    val state = viewState.observeAsState()
    // The derived state is remembered with no keys, so one instance lives across recompositions.
    // It recomputes the user only when the observed state value changes.
    val extractedUser: ProfileHeaderStateUser? by remember {
        derivedStateOf {
            state.value
                ?.currentUser
        }
    }
    // Reads the delegated property once, so the branch below gets the same user snapshot that was
    // read at this point.
    val currentUser = extractedUser
    /* COMPOSITION */
    when (val currentState = state.value) {

        /* USER PROFILE */
        is ProfileHeaderState.userProfile -> {
            ProfileHeaderUserProfileView(
                modifier = modifier,
                viewState = currentState,
                user = currentUser,
                dispatchAction = dispatchAction
            )
        }

        /* OWN PROFILE */
        is ProfileHeaderState.ownProfile -> {
            ProfileHeaderOwnProfileView(
                modifier = modifier,
                viewState = currentState,
                user = currentUser,
                dispatchAction = dispatchAction
            )
        }

        /* BLOCKED */
        is ProfileHeaderState.blocked -> {
            // The blocked view's showContent flag takes the state's showUnlockButton value, so
            // content is shown only when unlocking is offered.
            val isShowUnlockButton = currentState.showUnlockButton
            ProfileHeaderBlockedView(
                modifier = modifier,
                viewState = currentState,
                user = currentUser,
                showContent = isShowUnlockButton,
                dispatchAction = dispatchAction
            )
        }

        /* LOADING */
        null,
        is ProfileHeaderState.loading -> {
            // A null state means the LiveData has not emitted yet. In that case a fresh
            // loading(null) is built, so the loading view always receives a non-null loading
            // state.
            ProfileHeaderLoading(
                modifier = modifier,
                viewState = currentState as? ProfileHeaderState.loading
                    ?: ProfileHeaderState.loading(null),
                user = currentUser,
                dispatchAction = dispatchAction
            )
        }

    }
    /* EFFECTS */
    DisposableEffect(Unit) {
        /* SUBSCRIBE WHEN ENTERING COMPOSITION */
        dispatchAction(ProfileHeaderAction.subscribe)
        /* UNSUBSCRIBE WHEN LEAVING COMPOSITION */
        onDispose {
            // The effect is keyed on Unit, so subscribe runs once per entry into composition and
            // not on each recomposition. Each subscribe is paired with exactly one unsubscribe
            // when the view leaves.
            dispatchAction(ProfileHeaderAction.unsubscribe)
        }
    }
}
