/*
 * Renders the sport picker from a LiveData view state and turns taps into actions passed to
 * `dispatch`. Nothing is drawn until the LiveData holds a value. Then a back arrow sends dismiss,
 * and one card per sport sends selectSport with that sport's id. Card taps go through a guard that
 * drops them once any sport in the current state is selected. Cards are styled by their state:
 * selected ones get an accent border and a check mark, and disabled ones are faded. showInitState
 * is dispatched through OnResume, which is registered whether or not a state has arrived yet.
 */
package com.gardator.modules.onboarding.levelSport

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import com.gardator.modules.onboarding.R
import com.gardator.modules.onboarding.levelSport.model.OnboardingSport
import com.gardator.modules.onboarding.levelSport.model.OnboardingSportState
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorColoredIcon
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space8
import com.synedor.foundation.applySolidColor
import com.synedor.foundation.border
import com.synedor.utils.Context
import com.synedor.utils.OnResume

@Composable
internal fun SportSelectionView(
    data: LiveData<OnboardingLevelSportSelectionViewState>,
    dispatch: (OnboardingLevelSportSelectionViewAction) -> Unit
) {
    SportSelectionContent(data, dispatch)
}

@Composable
private fun SportSelectionContent(
    data: LiveData<OnboardingLevelSportSelectionViewState>,
    dispatch: (OnboardingLevelSportSelectionViewAction) -> Unit
) {
    // `observeAsState()` yields null until the LiveData has emitted, so the `let` skips the whole
    // column and the screen stays blank until the first state.
    data.observeAsState().value?.let { viewState ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .applySolidColor(solidColorsLocal.current.background.background1)
                .padding(horizontal = space16),
            verticalArrangement = Arrangement.spacedBy(space24),
            horizontalAlignment = Alignment.Start
        ) {
            // The back arrow dispatches dismiss directly, with no check on the selection state.
            GardatorColoredIcon(
                icon = GardatorIcon.navigationArrowLeft24,
                modifier = Modifier
                    .padding(top = space16)
                    .padding(bottom = space12)
                    .clickable { dispatchDismiss(dispatch) },
                color = solidColorsLocal.current.content.content1
            )

            Text(
                text = Context.getString2(R.string.onboarding_sport_selection_title),
                modifier = Modifier.padding(bottom = space8),
                font = fontsLocal.current.header.headerL,
                color = solidColorsLocal.current.content.content1
            )

            // Each card's action is filtered against the `viewState` of this composition, which is
            // the latest observed state, not against the single sport being tapped.
            viewState.sports.forEach { sport ->
                SportItem(sport) { action ->
                    dispatchIfNoSportSelected(viewState, dispatch, action)
                }
            }
        }
    }

    // This sits outside the `let` so showInitState is still requested when no state has been
    // observed yet.
    OnResume {
        dispatchShowInitState(dispatch)
    }
}

private fun dispatchDismiss(dispatch: (OnboardingLevelSportSelectionViewAction) -> Unit) {
    dispatch.invoke(OnboardingLevelSportSelectionViewAction.dismiss)
}

private fun dispatchIfNoSportSelected(
    viewState: OnboardingLevelSportSelectionViewState,
    dispatch: (OnboardingLevelSportSelectionViewAction) -> Unit,
    action: OnboardingLevelSportSelectionViewAction
) {
    // If any sport is already selected, every card tap is dropped. For example, with states
    // [active, disabled] a tap is dispatched, but with [selected, active] it is not.
    if (viewState.sports.none { it.state == OnboardingSportState.selected }) {
        dispatch.invoke(action)
    }
}

private fun dispatchShowInitState(dispatch: (OnboardingLevelSportSelectionViewAction) -> Unit) {
    dispatch.invoke(OnboardingLevelSportSelectionViewAction.showInitState)
}

@Composable
private fun SportItem(
    sport: OnboardingSport,
    dispatch: (OnboardingLevelSportSelectionViewAction) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()

    // The card has a fixed height of 136dp and is clipped to rounded corners, so the background
    // image and the click feedback stay inside the shape. Clicks always dispatch selectSport, and
    // any filtering is left to the caller's lambda.
    var modifier = Modifier
        .fillMaxWidth()
        .height(136.dp)
        .clip(RoundedCornerShape(space16))
        .clickable { dispatchSelectSport(dispatch, sport) }

    if (sport.state == OnboardingSportState.selected) {
        // The border uses the same corner radius as the clip, so the outline follows the card's
        // rounded edges.
        modifier = modifier.border(
            token = solidColorsLocal.current.semantic.accent,

            shape = RoundedCornerShape(space16)
        )
    } else if (sport.state == OnboardingSportState.disabled) {
        // A disabled card is dimmed to 60% opacity but keeps its click handler.
        modifier = modifier.alpha(0.6f)
    }

    // Content aligns to the bottom start, so the icon and name column sits at the card's
    // bottom-left over the background.
    Box(modifier = modifier, contentAlignment = Alignment.BottomStart) {
        // Both the background and the icon are optional, and a null value leaves that element out.
        sport.background?.let {
            Image(
                painter = painterResource(id = it),
                contentDescription = "",
                contentScale = ContentScale.FillHeight,
                modifier = Modifier.fillMaxSize()
            )
        }

        Column(
            modifier = Modifier.padding(space16),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            sport.icon?.let {
                GardatorColoredIcon(
                    icon = it,
                    modifier = Modifier
                        .padding(bottom = space8)
                        .size(32.dp),
                    color = solidColorsLocal.current.content.content1
                )
            }

            Text(
                text = sport.name,
                font = fontsLocal.current.header.headerXS,
                color = solidColorsLocal.current.content.content1
            )
        }

        // The check mark gets its own full-size box aligned to the top end, placing it in the
        // corner opposite the label.
        if (sport.state == OnboardingSportState.selected) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(space16),
                contentAlignment = Alignment.TopEnd
            ) {
                GardatorColoredIcon(
                    icon = GardatorIcon.alertsCheck24,
                    color = solidColorsLocal.current.content.content1
                )
            }
        }
    }
}

private fun dispatchSelectSport(
    dispatch: (OnboardingLevelSportSelectionViewAction) -> Unit,
    sport: OnboardingSport
) {
    // Only the sport's id goes into the action, not the whole `OnboardingSport`.
    dispatch.invoke(OnboardingLevelSportSelectionViewAction.selectSport(sport.id))
}
