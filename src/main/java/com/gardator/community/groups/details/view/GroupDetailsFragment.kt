/*
 * Renders a group-details screen in Compose from a LiveData view state and sends
 * GroupDetailsViewAction values back through a dispatch function. The fragment composes the screen
 * content and dispatches onAppear from an OnResume hook. GroupDetailsContent reads the current
 * state and builds a collapsible view whose header carries the group picture, title, a back
 * button, a menu button and a chat button. In the detail state the body stacks the header,
 * members, info and ranking sections. In the loading and error states the body shows a centred
 * spinner, and the error state also shows a snackbar.
 */
package com.gardator.community.groups.details.view

import com.synedor.compose.components.GardatorImage
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.synedor.utils.OnResume
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.MutableLiveData
import com.gardator.community.groups.R
import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.components.alerts.GardatorSnackBarView
import com.synedor.compose.components.alerts.GardatorSnackbarType
import com.synedor.compose.components.button.GardatorRoundButton
import com.synedor.compose.components.headerview.GardatorCollapsibleView
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.utils.getString
import com.synedor.compose.theme.Gardator

class GroupDetailsFragment : ComposeFragment<GroupDetailsViewState, GroupDetailsViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<GroupDetailsViewState>,
        dispatchAction: (GroupDetailsViewAction) -> Unit
    ) {
        // onAppear is dispatched only from the OnResume block, never directly from this composable
        // body.
        GroupDetailsContent(viewState, dispatchAction)
        OnResume {
            dispatchAction(GroupDetailsViewAction.onAppear)
        }
    }

}

/**
 * A round button with the message icon; its default click handler does nothing.
 */
@Composable
private fun drawChatButton(
    onClick: () -> Unit = {}
) {
    GardatorRoundButton(
        icon = GardatorIcon.actionsMessage24,
        onClick = onClick
    )
}


@Composable
private fun GroupDetailsContent(
    viewState: LiveData<GroupDetailsViewState>,
    dispatch: (action: GroupDetailsViewAction) -> Unit
) {
    // observeAsState yields null until the LiveData holds a value, and in that case nothing is
    // drawn at all.
    viewState.observeAsState().value?.let { state ->

        val imageUrl: String? = (state as? GroupDetailsViewState.detail)?.sections?.header?.pictureUrl
        val title: String? = (state as? GroupDetailsViewState.detail)?.sections?.header?.title
        GardatorCollapsibleView(
            title = title,
            headerContent = {
                GardatorImage(modifier = Modifier.fillMaxWidth(), url = imageUrl)
            },
            items = listOf(
                GardatorNavigationBarIconButton(
                    icon = GardatorIcon.navigationArrowLeftBackground32,
                    backgroundShape = ColoredBackgroundShape.circle(
                        color = solidColorsLocal.current.background.background1
                    ),
                    action = {
                        dispatch(GroupDetailsViewAction.navigateBack)
                    }
                ),
            ),
            extraItems = listOf(
                GardatorNavigationBarIconButton(
                    icon = GardatorIcon.navigationMenuBackground32,
                    backgroundShape = ColoredBackgroundShape.circle(
                        color = solidColorsLocal.current.background.background1
                    ),
                    action = {
                        if (state is GroupDetailsViewState.detail) {
                            // The menu button is drawn in every state, but a tap dispatches
                            // openMenu only in the detail state; taps during loading or error do
                            // nothing.
                            dispatch(GroupDetailsViewAction.openMenu)
                        }
                    }
                )
            ),
            headerIndicator = {
                if (state is GroupDetailsViewState.detail) {
                    // The chat button appears only once details are shown, so openChat cannot be
                    // dispatched while loading or in error.
                    drawChatButton(onClick = {
                        dispatch(GroupDetailsViewAction.openChat)
                    })
                }
            },
            bodyIndicator = { modifier ->
                if (state is GroupDetailsViewState.error) {
                    // A denied error always uses a fixed string resource, while a generic error
                    // carries its own message, which may be null.
                    val errorMessage = when (val error = state.error) {
                        is GroupDetailError.denied -> getString(R.string.t0)
                        is GroupDetailError.generic -> error.errorMessage
                    }
                    // When a generic error has no message, no snackbar is drawn, but the body
                    // below still shows the spinner.
                    errorMessage?.let {
                        GardatorSnackBarView(
                            modifier = modifier,
                            text = errorMessage,
                            type = GardatorSnackbarType.error,
                        )
                    }
                }
            }
        ) {
            // Loading and error share the same body, a spinner, so the error state is told apart
            // only by the snackbar above.
            when (state) {
                is GroupDetailsViewState.loading, is GroupDetailsViewState.error -> {
                    Box(modifier = Modifier.fillMaxHeight()) {
                        LoadingView()
                    }
                }

                is GroupDetailsViewState.detail -> {
                    Column(
                        modifier = Modifier.padding(vertical = space24),
                        verticalArrangement = Arrangement.spacedBy(space32)
                    ) {
                        // Each section receives a new MutableLiveData wrapping its slice of the
                        // current state, built again on every recomposition of this block.
                        GroupDetailHeader(
                            viewState = MutableLiveData(state.sections.header),
                            dispatch = dispatch
                        )
                        // A null member list marks the members section as still loading, and only
                        // the owner is offered the option to add members.
                        GroupDetailsMembersView(
                            viewState = MutableLiveData(state.sections.members),
                            canAddMembers = state.isOwner,
                            isLoading = state.sections.members.members == null,
                            dispatch = dispatch
                        ) {
                            // The members list is opened only once members are loaded; a tap while
                            // the list is null does nothing.
                            state.sections.members.members?.let { users ->
                                dispatch(GroupDetailsViewAction.gotoMembersList(users))
                            }
                        }
                        GroupDetailInfo(
                            viewState = MutableLiveData(state.sections.info)
                        )
                        GroupRankingCard(
                            dispatch = dispatch
                        )
                        // Because spacedBy also puts space32 before this spacer, the ranking card
                        // ends up two space32 gaps above the column's bottom padding of space24.
                        Spacer(modifier = Modifier.height(space32))
                    }
                }
            }
        }

    }
}


/**
 * Fills the available space and centres a spinner of size space32 drawn in the theme's highlight
 * colour.
 */
@Composable
fun LoadingView() {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(space32),
            color = Color.Gardator.highlight
        )
    }
}
