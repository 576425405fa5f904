/*
 * Renders a profile statistics screen in Compose from a LiveData of ProfileStatsState and sends
 * every user interaction back through one dispatchAction callback as a ProfileStatsAction.
 * ProfileStatsView puts a collapsible header around a column that holds ProfileStatsContent and a
 * footer button. It then stacks ProfileStatsScreen on top, which covers the content only when the
 * state carries an error. Each child section gets its own slice of the state, and its own action
 * type is wrapped into a matching ProfileStatsAction variant before it reaches the shared
 * callback. While the view is on screen, loadStats and subscribe are dispatched on entry and
 * unsubscribe on exit.
 */
package com.gardator.modules.profile.stats.view

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData

import com.gardator.modules.profile.stats.model.ProfileStatsAction
import com.gardator.modules.profile.stats.model.ProfileStatsErrorState
import com.gardator.modules.profile.stats.model.ProfileStatsState
import com.gardator.modules.profile.stats.model.ProfileStatsTimeFrameSelector
import com.gardator.modules.profile.stats.model.title
import com.synedor.R
import com.synedor.compose.components.GardatorNavigationBarIconButton
import com.synedor.compose.components.headerview.GardatorCollapsibleView
import com.synedor.compose.components.tabs.GardatorTabItem
import com.synedor.compose.components.tabs.GardatorTabView
import com.synedor.compose.components.text.Text
import com.synedor.compose.icons.ColoredBackgroundShape
import com.synedor.compose.icons.GardatorIcon
import com.synedor.compose.theme.fontsLocal
import com.synedor.compose.theme.solidColorsLocal
import com.synedor.compose.theme.Gardator
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space24
import com.synedor.compose.theme.space32
import com.synedor.compose.theme.space8
import com.synedor.figma.Figma
import com.synedor.figma.title.View
import com.synedor.figma.title.simpleState
import com.synedor.utils.Context

/**
 * # Profile Stats Screen
 *
 * ### Dependencies
 *
 * This Screen reacts to the [ProfileStatsState] through a [LiveData] type object
 * responsible for conducting the iterations between visual components and data.
 *
 * All iterations carried out in this Screen are communicated through function objects [dispatchAction] of type [ProfileStatsAction]
 *
 * ### Platform
 * Android
 *
 */

// states [profile stats screen]
@Composable
private fun ProfileStatsScreen(modifier: Modifier = Modifier,
                               viewState: LiveData<ProfileStatsState>,
                               dispatchAction: (ProfileStatsAction) -> Unit) {

    // observeAsState starts as null until the LiveData emits, because no initial value is given
    // here, so nothing is drawn before the first state arrives.
    val state by viewState.observeAsState()
    state?.let { state ->
        // error state
        when(val error = state.errorState) {
            // The empty Column ignores the caller's modifier, so it measures zero size. When used
            // as the overlay in ProfileStatsView, the full-size white background is then not drawn
            // and the stats content underneath stays visible.
            ProfileStatsErrorState.noError -> {
                // nothing is shown without an error
                Column {}
            }

            is ProfileStatsErrorState.error -> { // profile error screen
                // The caller's modifier is applied only in this branch. In ProfileStatsView that
                // modifier fills the area with a white rounded panel, which hides the content
                // beneath. The sport selector is repeated here so the sport can still be changed
                // while the error is showing.
                Column(modifier   = modifier,
                       horizontalAlignment = Alignment.CenterHorizontally,
                       verticalArrangement = Arrangement.Top) {

                    // sport selector
                    sportSelector(viewState     = state.sportSelectorState,
                                                  modifier      = Modifier
                                                                    .fillMaxWidth()
                                                                    .padding(top = 20.dp),
                                                  dispatchAction = { sportAction ->
                                                      dispatchAction(ProfileStatsAction.sportSelectorAction(sportAction))
                                                  })

                    // error illustration
                    Image(painter            = painterResource(id = R.drawable.error_illustration),
                          contentDescription = null,
                          modifier           = Modifier.padding(top = 60.dp))

                    // offset moves the title up by space16 only when it is drawn, without changing
                    // its measured slot. The message below is therefore still placed after the
                    // unshifted slot.
                    Text(text  = stringResource(id = com.gardator.modules.profile.R.string.profile_stats_error_title),
                         modifier = Modifier.offset(y = -space16),
                         font = fontsLocal.current.header.headerL)

                    // A null message becomes an empty string, so the Text and its padding are
                    // still laid out.
                    Text(text     = error.message ?: "",
                        modifier = Modifier
                            .padding(top = space8)
                            .padding(horizontal = space16),
                        font      = fontsLocal.current.body.bodyM,
                        color     = solidColorsLocal.current.content.content2,
                        textAlign = TextAlign.Center)
                }
            }
        }
    }
}

// --- models
private fun ProfileStatsTimeFrameSelector.toTabItem(): GardatorTabItem {
    // title() serves as both the label and the id, so two time frames with the same title would
    // share an id. data keeps the selector itself so onTimeFrameTabSelected can recover it from
    // the tapped item.
    return GardatorTabItem(text = title(), data = this, id = title())
}

/**
 * Converts a tapped tab back into a changeTimeFrameSelected action.
 */
private fun onTimeFrameTabSelected(dispatchAction: (ProfileStatsAction) -> Unit,
                                   item: GardatorTabItem) {
    // The safe cast yields null when the item's data is not a ProfileStatsTimeFrameSelector, and
    // in that case nothing is dispatched.
    val timeFrameSelected = item.data as? ProfileStatsTimeFrameSelector

    timeFrameSelected?.let { selector ->
        dispatchAction(ProfileStatsAction.changeTimeFrameSelected(selector))
    } ?: return
}

/**
 * ## Profile Stats Content View
 *
 * Renders all collapsible view stats components.
 *
 * @see ProfileStatsGlobalMatchesView
 * @see ProfileStatsGlobalPartnersContent
 * @see ProfileStatsGlobalPlayingTimeView
 * @see ProfileStatsGlobalStreaksView
 * @see ProfileStatsGlobalTightestMatchStateView
 * @see ProfileStatsMatchesByTimeStateContent
 * @see ProfileStatsPlayingTimeByTimeView
 *
 */
@Composable
private fun ProfileStatsContent(modifier: Modifier = Modifier,
                                viewState: LiveData<ProfileStatsState>,
                                dispatchAction: (ProfileStatsAction) -> Unit) {

    // Observes the same LiveData as ProfileStatsScreen, so both recompose on each emission.
    val state by viewState.observeAsState()
    // With no state yet, the function returns without emitting any UI.
    state?.let { state ->
        Column(modifier            = modifier.fillMaxWidth(),
               verticalArrangement = Arrangement.Top) {

            // sport selector
            sportSelector(viewState     = state.sportSelectorState,
                modifier      = Modifier.padding(top = space16),
                dispatchAction = { sportAction ->
                    dispatchAction(ProfileStatsAction.sportSelectorAction(sportAction))
                })

            // global
            playingTimeView(viewState = state.globalPlayingTimeState,
                modifier      = Modifier.padding(top = space24),
                dispatchAction = { globalPlayingTimeAction ->
                    dispatchAction(ProfileStatsAction.globalPlayingTimeAction(globalPlayingTimeAction))
                })

            // As with the sections above, each section gets only its slice of the state, and its
            // own action is wrapped in the matching ProfileStatsAction case before being
            // forwarded.
            ProfileStatsGlobalMatches(viewState = state.globalMatchesState,
                modifier = Modifier.padding(top = space32),
                dispatchAction  = { matchesAction ->
                        dispatchAction(ProfileStatsAction.globalMatchesAction(matchesAction)) })

            // Streak actions are wrapped in the globalStrakesAction case, spelled as it stands.
            ProfileStatsGlobalStreaksView(viewState = state.globalStreaksState,
                modifier      = Modifier.padding(top = space32),
                dispatchAction = { globalStreaks ->
                    dispatchAction(ProfileStatsAction.globalStrakesAction(globalStreaks))
                })

            // Partner actions are wrapped in globalPartnersAction.
            GlobalPartnersContent(viewState = state.globalPartnersState,
                modifier      = Modifier.padding(top = space32),
                dispatchAction = { partnersAction ->
                        dispatchAction(ProfileStatsAction.globalPartnersAction(partnersAction))
                })

            // Tightest-match actions are wrapped in globalTighestMatchAction, spelled as it
            // stands.
            ProfileStatsGlobalTightestMatch(viewState = state.globalTightestMatchState,
                modifier      = Modifier.padding(top = space32),
                dispatchAction = { tightestMatch ->
                    dispatchAction(ProfileStatsAction.globalTighestMatchAction(tightestMatch))
                })

            //--- time frame component
            Column(modifier            = Modifier
                                            .padding(horizontal = space16)
                                            .padding(top = space32),
                   verticalArrangement = Arrangement.Top) {

                // Header and explanation for the time frame tabs and the time-based sections that
                // follow.
                Text(font     = fontsLocal.current.header.headerM,
                     text     = stringResource(id = com.gardator.modules.profile.R.string.profile_stats_time_frame_title),
                     modifier = Modifier.padding(top = space8)
                )

                // The subtitle sits space16 below the title.
                Text(font     = fontsLocal.current.body.bodyM,
                     text     = stringResource(id = com.gardator.modules.profile.R.string.profile_stats_time_frame_subtitle),
                     modifier = Modifier.padding(top = space16),
                )

                // time frame selector
                Spacer(modifier = Modifier.height(space16))
                // The tabs are rebuilt from timeFrames on every recomposition. The selected item
                // is built with the same toTabItem mapping from selectedTimeFrame, so it matches
                // an entry in the list by title and id. The selection comes from state and is not
                // stored here: a tap only dispatches changeTimeFrameSelected, and the new
                // selection arrives with a later state.
                GardatorTabView(
                    tabs = state.timeFrameSelectedState.timeFrames.map { tab ->
                        tab.toTabItem()
                    },
                    selectedTabItem = state.timeFrameSelectedState.selectedTimeFrame.toTabItem(),
                    onTabSelected = { tab ->
                        onTimeFrameTabSelected(dispatchAction, tab)
                    })
            }

            // actions of the time based views are not handled
            playingTimeByTimeView(viewState = state.playingTimeByTimeState,
                modifier      = Modifier.padding(top = space32),
                dispatchAction = { playingTime -> })

            // Matches-by-time actions are dropped by an empty handler as well.
            ProfileStatsMatchesByTimeStateContent(viewState = state.matchesByTimeState,
                modifier      = Modifier.padding(top = space32),
                dispatchAction = { matchesByTime -> })
        }
    } ?: return
}

/**
 * ## Profile Stats View
 *
 * Embeds [ProfileStatsContent] and [ProfileStatsScreen] into a collapsible view content.
 *
 * @param viewState: element [live data] of type [ProfileStatsState]
 * @param dispatchAction: object function leading to view iterations of the [ProfileStatsAction] type.
 *
 */
@Composable
private fun ProfileStatsView(viewState: LiveData<ProfileStatsState>,
                             dispatchAction: (ProfileStatsAction) -> Unit) {

    // The safe cast gives null when the composition context is not an Activity, such as a wrapped
    // context. In that case the back button's finish call does nothing.
    val fragmentActivity = (LocalContext.current as? Activity)
    // The outer Box hosts the collapsible view, whose header is 104dp tall with the back button on
    // the leading side.
    Box {
        // The header title and the in-body title below use the same string resource.
        GardatorCollapsibleView(
            placeholder     = R.drawable.collapsible_header_image,
            title           = Context.getString2(com.gardator.modules.profile.R.string.profile_stats_title),
            items = listOf(
                GardatorNavigationBarIconButton(icon = GardatorIcon.navigationArrowLeftBackground32,
                    backgroundShape = ColoredBackgroundShape.circle(solidColorsLocal.current.background.background1),
                    action = {
                    fragmentActivity?.finish() // closes the hosting activity
                })),
            extraItems      = listOf(
                GardatorNavigationBarIconButton(icon = null, action = {
                })),
            headerHeight    = 104f.dp) {

            // Children of a Box are stacked in order, so ProfileStatsScreen, declared after the
            // Column, draws on top of it.
            Box {
                // Rounded top corners of 20dp and the background1 color form the sheet under the
                // header, with space32 padding above and below.
                Column(modifier              = Modifier
                                                 .fillMaxSize()
                                                 .clip(RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp))
                                                 .background(Color.Gardator.background1)
                                                 .padding(top = space32, bottom = space32),
                       verticalArrangement   = Arrangement.Top) {

                        // The in-body title uses the same string resource as the collapsible
                        // header's title.
                        Figma.Title.View(state = Figma.Title.Model.State.simpleState(
                            Context.getString2(com.gardator.modules.profile.R.string.profile_stats_title)))

                        // profile stats content
                        ProfileStatsContent(modifier       = Modifier,
                            viewState      = viewState,
                            dispatchAction = dispatchAction)

                        // footer: improve it action
                        Column(modifier = Modifier.fillMaxWidth()) {
                            // Leaves 48dp between the last stats section and the footer button.
                            Spacer(modifier = Modifier.height(48.dp))
                            // A tap dispatches helpUpToImprove. Every color is background1 and
                            // every elevation is 0dp, so the button has no visible surface or
                            // shadow apart from its contents.
                            Button(onClick = { dispatchAction(ProfileStatsAction.helpUpToImprove) },
                                   modifier = Modifier,
                                   colors = ButtonDefaults.buttonColors(backgroundColor = Color.Gardator.background1,
                                                                        disabledBackgroundColor = Color.Gardator.background1),
                                   elevation = ButtonDefaults.elevation(defaultElevation = 0.dp,
                                                                        pressedElevation = 0.dp,
                                                                        disabledElevation = 0.dp,
                                                                        hoveredElevation = 0.dp,
                                                                        focusedElevation = 0.dp)) {
                            }
                        }
                    }

                // error overlay
                ProfileStatsScreen(modifier       = Modifier
                                                      .fillMaxWidth()
                                                      .fillMaxHeight()
                                                      .clip(RoundedCornerShape(20.dp, 20.dp, 0.dp, 0.dp))
                                                      .background(Color.White),
                                   viewState      = viewState,
                                   dispatchAction = dispatchAction)
            }
        }
    }

    // -- carry out initialization of signals when the view appears on screen
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit runs once each time the view enters the composition, after
        // the first frame is composed. loadStats is sent before subscribe because both run in
        // order within the same coroutine.
        dispatchAction(ProfileStatsAction.loadStats)
        dispatchAction(ProfileStatsAction.subscribe)
    }

    // unsubscribe when the view leaves the composition
    DisposableEffect(Unit) {
        // DisposableEffect keyed on Unit registers onDispose once. It runs when the view leaves
        // the composition, so each entry that subscribed is matched by exactly one unsubscribe.
        onDispose {
            dispatchAction(ProfileStatsAction.unsubscribe)
        }
    }
}

// ---
@Composable
fun displayProfileStatsView(data: LiveData<ProfileStatsState>, dispatchAction: (ProfileStatsAction) -> Unit) {
    // Public entry point for the full screen, including the load, subscribe and unsubscribe
    // lifecycle.
    ProfileStatsView(data, dispatchAction)
}

/**
 * Exposes only the error panel. No effects run here, so loading and subscribing are left to
 * whoever hosts it.
 */
@Composable
fun displayProfileStatsScreen(modifier: Modifier = Modifier,
                              data: LiveData<ProfileStatsState>,
                              dispatchAction: (ProfileStatsAction) -> Unit) {
    ProfileStatsScreen(modifier, data, dispatchAction)
}

/**
 * Exposes only the stats sections. Like the error screen, it dispatches no loadStats, subscribe or
 * unsubscribe of its own.
 */
@Composable
fun displayProfileStatsContent(modifier: Modifier = Modifier,
                               data: LiveData<ProfileStatsState>,
                               dispatchAction: (ProfileStatsAction) -> Unit) {
    ProfileStatsContent(modifier, data, dispatchAction)
}
