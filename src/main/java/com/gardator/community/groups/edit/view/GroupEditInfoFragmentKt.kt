/*
 * Draws the edit-group-info form from the observed state: an image picker, a title field and a
 * description field inside a container with a submit button. The whole form is wrapped in an
 * overlay that shows a spinner while the state is loading. Every user input becomes a
 * GroupEditInfoViewAction passed to dispatch, and nothing here changes state directly.
 */
package com.gardator.community.groups.edit.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.gardator.community.groups.R
import com.gardator.community.groups.edit.model.GroupEditInfoViewAction
import com.gardator.community.groups.edit.model.GroupEditInfoViewState
import com.gardator.community.groups.main.view.GroupsContainerView
import androidx.compose.foundation.layout.Box
import androidx.compose.material.CircularProgressIndicator
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.Gardator

@Composable
fun GroupEditInfoView(
    viewState: LiveData<GroupEditInfoViewState>,
    dispatch: (GroupEditInfoViewAction) -> Unit,
) {

    // Until the LiveData holds a state, the function returns early and draws nothing, not even the
    // loading spinner.
    val state = viewState.observeAsState().value ?: return

    LoadingOverlay(state.isLoading) {
        // The button's enabled flag follows state.canSubmit, while the presenter checks title and
        // description validity again when updateInfo arrives.
        GroupsContainerView(
            header = stringResource(R.string.a),
            buttonText = stringResource(R.string.w0),
            enabled = state.canSubmit,
            onNavigationClick = { dispatch(GroupEditInfoViewAction.navigateBack) },
            onButtonClick = { dispatch(GroupEditInfoViewAction.updateInfo) },
            modifier = Modifier.background(Color.Gardator.background1),
        ) {
            Column(
                modifier = Modifier
                    .applyViewStyle(ViewStyle.BackgroundWhite)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(
                    modifier = Modifier
                        .padding(vertical = space16)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(space32),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The image view gets an image state derived from the view state. Selecting an
                    // image dispatches the chosen image, and deleting dispatches imageRemoved.
                    GroupInfoImageView(viewState = state.getImageState,
                        onSelectImage = { dispatch(GroupEditInfoViewAction.imageSelected(it)) },
                        onDelete = { dispatch(GroupEditInfoViewAction.imageRemoved) })
                    // Each field takes its validators from the state, the lists set up when the
                    // presenter built its starting state.
                    GroupTitleField(
                        title = state.name,
                        validators = state.titleValidators,
                        onChangedTitle = { dispatch(GroupEditInfoViewAction.titleChanged(it)) }
                    )

                    // A null description from the field is sent as an empty string, so this path
                    // never sets the state's description to null.
                    GroupInfoDescriptionView(
                        description = state.description,
                        validators = state.descValidators,
                        onChangedDescription = { dispatch(GroupEditInfoViewAction.descriptionChanged(it.orEmpty())) }
                    )
                }

            }
        }
    }
}

/**
 * The content with a progress indicator over it while [isLoading].
 */
@Composable
private fun LoadingOverlay(isLoading: Boolean, content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        content()
        // The spinner is drawn after the content in the same centered Box, so it sits on top while
        // the content stays visible underneath.
        if (isLoading) {
            CircularProgressIndicator()
        }
    }
}
