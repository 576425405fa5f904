/*
 * Renders the second group-creation step. It observes the step's LiveData state and derives the
 * image state and the next-button flag from it. It then lays out image, title and description
 * inputs inside the shared groups container. Each input turns user edits into a step-specific
 * action sent through the dispatcher. The container's button and navigation send the generic
 * next-step and dismiss actions instead. Nothing is drawn until the LiveData holds a value.
 */
package com.gardator.community.groups.create.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.gardator.community.groups.R
import com.gardator.community.groups.GroupPage
import com.gardator.community.groups.step
import com.gardator.community.groups.edit.view.GroupInfoDescriptionView
import com.gardator.community.groups.edit.view.GroupInfoImageView
import com.gardator.community.groups.edit.view.GroupInfoImageViewState
import com.gardator.community.groups.edit.view.GroupTitleField
import com.gardator.community.groups.main.view.GroupsContainerView
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.Gardator

@Composable
private fun renderSecondStep(data: LiveData<GroupCreateStepSecondViewState>, dispatch: (GroupCreateViewAction) -> Unit) {
    // observeAsState starts from the LiveData's current value, which is null until something is
    // posted; in that case the let block is skipped and the composable emits nothing.
    data.observeAsState().value?.let { viewState ->
        val imageVm by derivedStateOf {
            // A picture Uri gives the edit-mode image state; without one the empty image state is
            // used, which is what a fresh empty() state shows.
            viewState.picture?.let { GroupInfoImageViewState.edit(it) } ?: GroupInfoImageViewState.empty
        }
        // The next button is only enabled once both title and description are valid
        val isNextEnabled by derivedStateOf { viewState.titleValidated && viewState.descValidated }

        // The container receives the step's title and subtitle strings, the button-enabled flag,
        // this page's step number and the total page count; its button advances the flow and its
        // navigation click dismisses it.
        GroupsContainerView(
            Modifier.background(Color.Gardator.background1),
            stringResource(R.string.group_create_second_step_title),
            stringResource(R.string.group_create_second_step_subtitle),
            isNextEnabled,
            GroupPage.SECOND_PAGE.step(),
            GroupPage.count,
            onButtonClick = { dispatch(GroupCreateViewAction.proceedNextStep) },
            onNavigationClick = { dispatch(GroupCreateViewAction.dismissGroupCreate) },
        ) {
            Column(
                Modifier
                    .applyViewStyle(ViewStyle.BackgroundWhite)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Adds vertical padding and a fixed gap between the image, title and description
                // blocks.
                Column(
                    Modifier
                        .padding(vertical = space16)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(space32),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The picked File is dispatched unchanged; the image shown comes back through
                    // viewState.picture as a Uri.
                    GroupInfoImageView(
                        imageVm,
                        onSelectImage = { dispatch(GroupCreateStepSecondViewAction.imageSelected(it)) },
                    )

                    // Each title edit dispatches titleChanged, and the titleValidated value in the
                    // next state decides the button.
                    GroupTitleField(
                        viewState.name,
                        viewState.titleValidators,
                        onChangedTitle = { dispatch(GroupCreateStepSecondViewAction.titleChanged(it)) }
                    )

                    // The description may be null, matching both the state field and the
                    // descriptionChanged payload.
                    GroupInfoDescriptionView(
                        viewState.description,
                        viewState.descValidators,
                        onChangedDescription = { dispatch(GroupCreateStepSecondViewAction.descriptionChanged(it)) }
                    )
                }
            }
        }
    }
}

// Main Render

@Composable
fun showSecondStep(data: LiveData<GroupCreateStepSecondViewState>, localDispatcher: (GroupCreateViewAction) -> Unit) = renderSecondStep(data, localDispatcher)
