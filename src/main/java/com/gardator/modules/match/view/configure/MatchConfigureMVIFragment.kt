/*
 * Hosts a Compose screen where a match is configured by competition type, level range and gender.
 * setupContent draws configureScreen from the LiveData state, sends viewLoaded once when first
 * composed, and sends onAppear through OnResume. Every user interaction leaves as a
 * MatchConfigureViewAction through the dispatcher; nothing here changes state itself, so the
 * screen changes only when the LiveData emits a new MatchConfigureMVIViewState. Sections depend on
 * state flags: the competitive option needs competitiveAllowed, the owner card and slider need the
 * matching type plus a non-null ownerInfo, and the gender section needs a non-null genderInfo.
 */
package com.gardator.modules.match.view.configure

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.LiveData
import com.gardator.modules.match.model.configure.MatchConfigureViewAction
import com.gardator.mozart.architecture.mvi.ComposeFragment
import com.gardator.mozart.managers.navigation.animations.NavigationAnimation
import com.synedor.utils.OnResume
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.gardator.common_utils.extension.roundToDigits
import com.gardator.modules.match.R
import com.gardator.modules.match.model.MatchCompetitionType
import com.gardator.modules.match.model.MatchOwnerInfo
import com.synedor.compose.components.NavigationBarType
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.components.GardatorRadioButtonView
import com.synedor.compose.components.button.GardatorButton
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.ButtonStyle
import com.synedor.compose.theme.ViewStyle
import com.synedor.compose.theme.applyViewStyle
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.space12
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space4
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.avatar.avatar
import com.synedor.figma.avatar.userState
import com.synedor.figma.avatar.createUser
import com.synedor.figma.listItem.showListItem
import com.synedor.figma.listItem.createResourceArtwork
import com.synedor.figma.listItem.createChevronEnder
import com.synedor.figma.listItem.createLabelDetailContent
import com.synedor.figma.listItem.smallSize
import com.synedor.figma.title.extraSmallSize
import com.synedor.figma.title.simpleState
import com.synedor.figma.title.View
import com.synedor.utils.getString

/**
 * Fixes MatchConfigureMVIViewState and MatchConfigureViewAction as the state and action types of
 * ComposeFragment; setupContent receives its LiveData and dispatcher through the override below.
 */
class MatchConfigureMVIFragment : ComposeFragment<MatchConfigureMVIViewState, MatchConfigureViewAction>() {

    @Composable
    override fun setupContent(
        viewState: LiveData<MatchConfigureMVIViewState>,
        dispatcher: (MatchConfigureViewAction) -> Unit,
    ) {
        // The screen itself; the two effects after it only send lifecycle actions and draw
        // nothing.
        configureScreen(viewState, dispatcher)
        OnResume {
            dispatcher(MatchConfigureViewAction.onAppear)
        }
        // Keyed on Unit, so the effect does not restart on recomposition and viewLoaded goes out
        // once per entry into composition, unlike onAppear above.
        LaunchedEffect(key1 = Unit) {
            dispatcher(MatchConfigureViewAction.viewLoaded)
        }
    }

    /**
     * Uses the present navigation animation for this screen.
     */
    override fun getNavigationAnimation(): NavigationAnimation = NavigationAnimation.present
}

@Composable
fun configureScreen(
    viewState: LiveData<MatchConfigureMVIViewState>,
    dispatch: (MatchConfigureViewAction) -> Unit
) {
    val scrollState = rememberScrollState()

    // observeAsState yields null until the LiveData holds a value, and .also is skipped on null,
    // so nothing, not even the navigation bar, is drawn before the first state arrives.
    viewState.observeAsState().value?.also { state ->
        GardatorNavigationBar(
            navigationBarType = NavigationBarType.none,
            titleText = state.title,
            navigationButton = GardatorNavigationBarIconButton(
                action = { dispatch(MatchConfigureViewAction.onClose) },
                icon = GardatorIcon.navigationClose24
            ),
            hasBorder = false
        ) {
            Box(
                modifier = Modifier.padding(bottom = space16)
            ) {
                Column(
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(solidColorsLocal.current.background.background1.color)
                        .verticalScroll(scrollState)
                ) {
                    // The heading comes from a fixed string resource, while the navigation bar
                    // title comes from state.title.
                    Figma.Title.View(
                        state = Figma.Title.Model.State.simpleState(stringResource(R.string.match_configure_title)),
                        size = Figma.Title.Model.Size.extraSmallSize()
                    )

                    // When competitiveAllowed is false, the competitive option is left out
                    // entirely; the friendly section below is always drawn.
                    if (state.competitiveAllowed) {
                        competitionTypeSection(state, dispatch)
                    }

                    levelSection(state, dispatch)

                    state.genderInfo?.let { genderInfo ->
                        genderSection(genderInfo, state.genderSelected, dispatch)
                    }

                    // Takes the Column's remaining height so that the confirm button sits after
                    // it, towards the bottom.
                    Spacer(modifier = Modifier.weight(1f, true))

                    GardatorButton(
                        text = state.confirmationTitle,
                        style = ButtonStyle.NavyPrimary,
                        onClick = { dispatch(MatchConfigureViewAction.onConfirm) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = space8),
                    )
                }
            }
        }
    }
}

@Composable
fun competitionTypeSection(
    viewState: MatchConfigureMVIViewState,
    dispatch: (MatchConfigureViewAction) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Selection compares competitionTypeSelected?.type, so a null selection leaves both this
        // radio and the friendly one unselected.
        GardatorRadioButtonView(
            title = stringResource(R.string.match_competitive_title),
            subtitle = stringResource(R.string.match_competitive_subtitle),
            selected = viewState.competitionTypeSelected?.type == MatchCompetitionType.competitive,
            onClick = {
                dispatch(
                    MatchConfigureViewAction.onChangeType(MatchCompetitionType.competitive)
                )
            }
        )

        // The owner card appears only when the state reports competitive and ownerInfo is
        // non-null.
        if (viewState.isCompetitive()) {
            viewState.ownerInfo?.let { ownerInfo ->
                Box(
                    modifier = Modifier
                        .padding(horizontal = 52.dp)
                        .padding(bottom = space16)
                ) {
                    ownerInfoCard(ownerInfo)
                }
            }
        }
    }
}

@Composable
fun levelSection(
    viewState: MatchConfigureMVIViewState,
    dispatch: (MatchConfigureViewAction) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Mirrors the competitive radio with the friendly type; tapping it only dispatches
        // onChangeType and waits for the new state.
        GardatorRadioButtonView(
            title = stringResource(R.string.match_friendly_title),
            subtitle = stringResource(R.string.match_friendly_subtitle),
            selected = viewState.competitionTypeSelected?.type == MatchCompetitionType.friendly,
            onClick = {
                dispatch(
                    MatchConfigureViewAction.onChangeType(MatchCompetitionType.friendly)
                )
            }
        )

        // The info box and slider need both isFriendly() and a non-null ownerInfo, because
        // ownerInfo supplies the slider's owner marker.
        if (viewState.isFriendly()) {
            viewState.ownerInfo?.let { ownerInfo ->
                Box(
                    modifier = Modifier.padding(horizontal = space32)
                ) {
                    Box(
                        modifier = Modifier
                            .applyViewStyle(ViewStyle.RoundedBorderedMedium20)
                    ) {
                        Text(
                            text = stringResource(R.string.match_configure_level_info),
                            font = fontsLocal.current.body.bodyM,
                            color = solidColorsLocal.current.content.content2,
                            modifier = Modifier.padding(space12)
                        )
                    }
                }

                Box(
                    modifier = Modifier
                        .padding(bottom = space16)
                ) {
                    // minLevel and maxLevel set the slider's scale, getCompetitionMinLevel and
                    // getCompetitionMaxLevel set its lower and upper bounds, and
                    // sliderMinLevelValueAllowed and sliderMaxLevelValueAllowed fill stepValue and
                    // currentValue. The (min, max) pair from the slider is forwarded unchanged as
                    // onChangeLevelSlider.
                    levelSliderContent(
                        modifier = Modifier
                            .height(180.dp)
                            .padding(horizontal = space12),
                        minValue = viewState.minLevel,
                        maxValue = viewState.maxLevel,
                        lowerBound = viewState.getCompetitionMinLevel(),
                        upperBound = viewState.getCompetitionMaxLevel(),
                        stepValue = viewState.sliderMinLevelValueAllowed,
                        currentValue = viewState.sliderMaxLevelValueAllowed,
                        userInfo = ownerInfo,
                        onValuesChanged = { min, max ->
                            dispatch(
                                MatchConfigureViewAction.onChangeLevelSlider(min, max)
                            )
                        }
                    )
                }
            }
        }
    }
}

/**
 * Draws the gender title, a picker over genderInfoItem.items and, when the user's gender is
 * missing, a row that asks for it. Every choice leaves as an action.
 */
@Composable
fun genderSection(
    genderInfoItem: MatchGenderInfo,
    genderType: MatchGenderType?,
    dispatch: (MatchConfigureViewAction) -> Unit
) {
    Column {
        Figma.Title.View(
            state = Figma.Title.Model.State.simpleState(getString(R.string.match_configure_gender_title)),
            size = Figma.Title.Model.Size.extraSmallSize()
        )

        // A null gender selection is shown as MatchGenderType.all. The picker is enabled once the
        // user's gender is known; while it is missing, the warning row below asks for it.
        MatchGenderPicker(
            genderInfoItem.items,
            genderType ?: MatchGenderType.all,
            !genderInfoItem.missingGender
        ) {
            // The picker's chosen value is sent as is; the new selection only appears once the
            // state comes back with genderSelected updated.
            dispatch(MatchConfigureViewAction.onChangeGender(it))
        }

        // This row appears under the same condition that disables the picker, so the user always
        // sees why it is inactive.
        if (genderInfoItem.missingGender) {
            Box(
                modifier = Modifier.padding(horizontal = space16).padding(bottom = space16)
            ) {
                Box(
                    modifier = Modifier.applyViewStyle(ViewStyle.RoundedBorderedMedium20)
                ) {
                    // The chevron ender and the row action both dispatch onMissedGenderTapped, so
                    // tapping either part has the same effect.
                    Figma.ListItem.showListItem(
                        artwork = Figma.ListItem.Model.Artwork.createResourceArtwork(
                            resource = com.synedor.R.drawable.ic_missing_gender,
                            size = Figma.ListItem.Model.Artwork.Size.smallSize()
                        ),
                        content = Figma.ListItem.Model.Content.createLabelDetailContent(
                            labelText = getString(R.string.match_configure_missing_gender_title),
                            detailText = getString(R.string.match_configure_missing_gender_detail)
                        ),
                        ender = Figma.ListItem.Model.Ender.createChevronEnder {
                            dispatch(MatchConfigureViewAction.onMissedGenderTapped)
                        },
                        action = {
                            dispatch(MatchConfigureViewAction.onMissedGenderTapped)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Shows the owner's avatar at 24dp with the level rounded to two digits in an accent pill. A
 * vertical divider separates this from the owner-level title and the levelRange text, which is
 * shown exactly as provided; an info line sits below.
 */
@Composable
fun ownerInfoCard(
    ownerInfo: MatchOwnerInfo
) {
    Column(
        modifier = Modifier
            .applyViewStyle(ViewStyle.RoundedBorderedMedium20)
            .padding(space12)
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(space8),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(space12),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Figma.Avatar.avatar(
                        state = Figma.Avatar.Model.State.userState(
                            user = Figma.Avatar.Model.createUser(
                                imageUrl = ownerInfo.userPicture,
                                name = ownerInfo.userName
                            )
                        ),
                        size = 24.dp
                    )

                    // RoundedCornerShape(50) rounds each corner by 50 percent of the size, so the
                    // level badge is drawn as a pill.
                    Box(
                        modifier = Modifier
                            .background(
                                color = solidColorsLocal.current.semantic.accent.color,
                                shape = RoundedCornerShape(50)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            ownerInfo.userLevel.roundToDigits(2).toString(),
                            modifier = Modifier.padding(horizontal = space4),
                            font = fontsLocal.current.detail.detailS
                        )
                    }
                }

                // Fixed at 52dp high and 1dp wide, so it works as a vertical separator between the
                // avatar column and the level texts.
                Divider(
                    modifier = Modifier.height(52.dp).width(1.dp),
                    color = solidColorsLocal.current.border.border1.color
                )

                Column(
                    verticalArrangement = Arrangement.spacedBy(space4),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        text = stringResource(R.string.match_configure_owner_level_title),
                        color = solidColorsLocal.current.content.content2,
                        font = fontsLocal.current.body.bodyM
                    )
                    Text(
                        text = ownerInfo.levelRange,
                        font = fontsLocal.current.body.bodyM
                    )
                }
            }

            // A horizontal divider, spanning the card's content width, that separates the owner
            // summary from the explanatory text.
            Divider()

            Text(
                text = stringResource(R.string.match_configure_owner_level_info),
                color = solidColorsLocal.current.content.content2,
                font = fontsLocal.current.detail.detailSHighlight
            )
        }
    }
}
