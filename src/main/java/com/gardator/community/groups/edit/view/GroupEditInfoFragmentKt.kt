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
import com.synedor.compose.components.LoadingView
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

    // observeAsState yields null until the LiveData has a value; nothing is drawn until then.
    val state = viewState.observeAsState().value ?: return

    LoadingView(state.isLoading) {
        // The action button is enabled only when the state reports it can submit. The presenter
        // checks again on updateInfo.
        GroupsContainerView(
            titleText = stringResource(R.string.a),
            actionText = stringResource(R.string.w0),
            actionEnabled = state.canSubmit(),
            onBackClicked = { dispatch(GroupEditInfoViewAction.navigateBack) },
            onActionClicked = { dispatch(GroupEditInfoViewAction.updateInfo) },
            modifier = Modifier.background(Color.Gardator.background1),
        ) {
            Column(
                modifier = Modifier
                    .applyViewStyle(ViewStyle.BackgroundWhite)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Inner column adds vertical padding and places the image, title and description
                // 32 spacing units apart.
                Column(
                    modifier = Modifier
                        .padding(vertical = space16)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(space32),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Picking or removing an image is only dispatched; the shown image comes back
                    // through the state.
                    GroupInfoImageView(image = state.imageState,
                        onImageSelected = { dispatch(GroupEditInfoViewAction.imageSelected(it)) },
                        onImageRemoved = { dispatch(GroupEditInfoViewAction.imageRemoved) })
                    // The validators come from the view state, which the presenter's secondary
                    // constructor fills once; reducer copies keep them.
                    GroupTitleField(
                        text = state.name,
                        validators = state.titleValidators,
                        onTextChanged = { dispatch(GroupEditInfoViewAction.titleChanged(it)) }
                    )

                    GroupInfoDescriptionView(
                        text = state.description,
                        validators = state.descValidators,
                        onTextChanged = { dispatch(GroupEditInfoViewAction.descriptionChanged(it)) }
                    )
                }

            }
        }
    }
}
