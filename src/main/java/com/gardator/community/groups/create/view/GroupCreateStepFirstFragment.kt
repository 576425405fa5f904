/*
 * Draws the first step of group creation in Compose from a LiveData of the step's view state. The
 * fragment passes the state and a dispatcher to renderStepFirst, which draws a container with a
 * header, a step counter and a next button. Inside it are two option rows and an info alert. Each
 * tap only dispatches a view action, such as opening a picker, moving to the next step or
 * dismissing the flow, so the state changes elsewhere and comes back through the LiveData.
 * ActionButton is public and takes its look and clickability from a single isSelected flag.
 */
package com.gardator.community.groups.create.view

import androidx.compose.runtime.Composable
import androidx.lifecycle.LiveData
import com.gardator.mozart.architecture.mvi.ComposeFragment
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.gardator.common_utils.extension.anemone.displayNameResource
import com.gardator.community.groups.GroupPage
import com.gardator.community.groups.R
import com.gardator.community.groups.main.view.GroupsContainerView
import com.gardator.community.groups.step
import com.synedor.R as UiR
import com.synedor.compose.components.alerts.GardatorAlert
import com.synedor.compose.components.alerts.GardatorAlertType
import com.synedor.compose.components.text.Text
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.compose.theme.Gardator

class GroupCreateStepFirstFragment: ComposeFragment<GroupCreateStepFirstViewState, GroupCreateViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<GroupCreateStepFirstViewState>,
        dispatcher: (GroupCreateViewAction) -> Unit
    ) {
        renderStepFirst(viewState, dispatcher)
    }
}

@Composable
private fun StepFirstContent(
    data: LiveData<GroupCreateStepFirstViewState>,
    dispatch: (GroupCreateViewAction) -> Unit
) {
    // Until the LiveData holds a value, observeAsState yields null and nothing is drawn.
    val state = data.observeAsState().value ?: return
    // The counter shows this page's step out of GroupPage.count. The next button moves the flow
    // on, and the navigation icon dismisses the whole creation.
    GroupsContainerView(
        modifier = Modifier
            .background(Color.Gardator.background1),
        header = stringResource(id = R.string.x0),
        buttonText = stringResource(id = R.string.n0),
        count = GroupPage.FIRST_PAGE.step(),
        total = GroupPage.count,
        onButtonClick = {
            dispatch(GroupCreateViewAction.proceedNextStep)
        },
        onNavigationClick = {
            dispatch(GroupCreateViewAction.dismissGroupCreate)
        }
    ) {
        Column(
            modifier = Modifier
                .applyViewStyle(style = ViewStyle.BackgroundWhite)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .padding(
                        vertical = space16
                    )
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(space16),
                horizontalAlignment = Alignment.Start
            ) {

                // This row shows the currently chosen sport's name, and isSelected is false, so
                // tapping it opens the sport picker.
                ActionButton(
                    title = stringResource(state.sportId.displayNameResource),
                    iconRes = UiR.drawable.L2,
                    isSelected = false,
                    onClick = { dispatch(GroupCreateStepFirstViewAction.showSportPicker) }
                )

                // With isSelected true, ActionButton swaps in its own icon and turns off clicks
                // for this row.
                ActionButton(
                    title = stringResource(id = R.string.o0),
                    isSelected = true,
                    onClick = { dispatch(GroupCreateStepFirstViewAction.showAccessPrivacyPicker) }
                )

                // Bottom Message Alert
                Box(
                    modifier = Modifier
                        .padding(top = space8),
                    contentAlignment = Alignment.TopStart
                ) {
                    GardatorAlert(
                        title = stringResource(id = R.string.p0),
                        text = stringResource(id = R.string.q0),
                        type = GardatorAlertType.info
                    )
                }
            }
        }
    }
}

@Composable
fun renderStepFirst(
    data: LiveData<GroupCreateStepFirstViewState>,
    dispatch: (GroupCreateViewAction) -> Unit
) {
    StepFirstContent(data, dispatch)
}

@Composable
fun ActionButton(
    title: String,
    @DrawableRes iconRes: Int? = null,
    isSelected: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // A selected row gets the accented bordered style, and any other row gets the secondary one.
    val style = when {
        isSelected -> ViewStyle.RoundedBorderedMedium10
        else -> ViewStyle.RoundedBorderedMediumSecondary
    }
    // A selected row always shows the fixed drawable and ignores iconRes. An unselected row uses
    // iconRes, which may be null and then draws no image.
    val icon = when {
        isSelected -> UiR.drawable.e4
        else -> iconRes
    }
    // The click handler comes after padding, so the touch area is the padded content. Clicks are
    // off while the row is selected, and a null onClick makes a tap do nothing.
    Row(
        modifier = Modifier
            .applyViewStyle(style = style)
            .padding(space12)
            .fillMaxWidth()
            .clickable(
                enabled = !isSelected,
                onClick = { onClick?.invoke() }
            ),
        horizontalArrangement = Arrangement.spacedBy(space16),
        verticalAlignment = Alignment.CenterVertically
    ) {
        icon?.let {
            Image(
                painter = painterResource(icon),
                contentDescription = null,
                modifier = Modifier.height(space24).width(space24),
                colorFilter = when (isSelected) {
                    true -> ColorFilter.tint(Color.Gardator.highlight)
                    false -> null
                }
            )
        }

        Column(
            verticalArrangement = Arrangement.spacedBy(space4),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(2.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The title gets the accent colour when selected and is cut with an ellipsis after
                // two lines.
                Text(
                    text = title,
                    font = fontsLocal.current.body.bodyM,
                    color = when (isSelected) {
                        true -> solidColorsLocal.current.semantic.accent
                        false -> solidColorsLocal.current.content.content1
                    },
                    overflow = TextOverflow.Ellipsis, maxLines = 2
                )
            }
        }
    }
}
