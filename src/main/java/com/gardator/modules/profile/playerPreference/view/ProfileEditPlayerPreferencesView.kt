/*
 * Shows sport tabs and, for the selected sport, the preference options as radio lists, sending
 * every choice as an action through dispatcher. What appears under the tabs depends on status: a
 * spinner while loading, a generic error text, or the options once loaded. The best-time section
 * switches between a time-frame list and a per-day list depending on isSetByTimeFrame. Nothing is
 * drawn, and no effect is set up, until the LiveData holds a state.
 */
package com.gardator.modules.profile.playerPreference.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.RadioButton
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.LiveData
import com.gardator.modules.profile.R
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesAction
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesState
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesStatus
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesStatusStateItem
import com.synedor.compose.components.GardatorNavigationBar
import com.synedor.compose.theme.space16
import com.synedor.compose.theme.space8
import com.synedor.utils.OnPause
import com.synedor.utils.OnResume

/**
 * Sport tabs over the preference options of the selected sport: court side, best hand, match type
 * and best times to play (by time frame, or by day with an "add day" row).
 */
@Composable
fun ProfileEditPlayerPreferencesView(
    viewState: LiveData<ProfileEditPlayerPreferencesState>,
    dispatcher: (ProfileEditPlayerPreferencesAction) -> Unit
) {
    // Returns before the effects below, so viewAppeared and the resume and pause hooks are set up
    // only after the first state arrives.
    val state = viewState.observeAsState().value ?: return
    // Keyed on Unit, so it sends the section that was selected in the first non-null state and
    // does not run again when the selection changes later.
    LaunchedEffect(Unit) { dispatcher(ProfileEditPlayerPreferencesAction.viewAppeared(state.sportSelectedSection)) }
    // subscribe and unsubscribe are passed to OnResume and OnPause as a pair, right after the
    // first state is available.
    OnResume { dispatcher(ProfileEditPlayerPreferencesAction.subscribe) }
    OnPause { dispatcher(ProfileEditPlayerPreferencesAction.unsubscribe) }
    GardatorNavigationBar(titleText = stringResource(R.string.player_preferences_title)) {
        Column(
            modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(horizontal = space16),
            verticalArrangement = Arrangement.spacedBy(space8)
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(space16)) {
                // The selected tab is marked only by brackets, so a section titled Tennis shows as
                // [Tennis]; the match uses equals on the section objects.
                state.sportSections.forEach { section ->
                    Text(
                        text = if (section == state.sportSelectedSection) "[${section.sectionTitle}]" else section.sectionTitle,
                        modifier = Modifier.clickable { dispatcher(ProfileEditPlayerPreferencesAction.changeSportSection(section)) }
                    )
                }
            }
            when (val status = state.status) {
                ProfileEditPlayerPreferencesStatus.loading -> CircularProgressIndicator()
                // The error text comes from the common utils resources, not from this module's R.
                ProfileEditPlayerPreferencesStatus.error -> Text(stringResource(com.gardator.common_utils.R.string.generic_error))
                is ProfileEditPlayerPreferencesStatus.loaded -> {
                    val options = status.state
                    // Each options list sends its own select action with the tapped item; the
                    // state decides which item shows as selected.
                    OptionsSection(R.string.player_preferences_court_side, options.courtSide) { dispatcher(ProfileEditPlayerPreferencesAction.selectCourtSideOption(it)) }
                    OptionsSection(R.string.player_preferences_best_hand, options.bestHand) { dispatcher(ProfileEditPlayerPreferencesAction.selectBestHandOption(it)) }
                    OptionsSection(R.string.player_preferences_match_type, options.matchType) { dispatcher(ProfileEditPlayerPreferencesAction.selectMatchTypeOption(it)) }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(stringResource(R.string.player_preferences_best_time_to_play), Modifier.weight(1f))
                        // The new checked value is ignored and toggleTimeFrame is sent instead, so
                        // the switch moves only when the state flips isSetByTimeFrame.
                        Switch(
                            checked = options.bestTimeToPlay.isSetByTimeFrame,
                            onCheckedChange = { dispatcher(ProfileEditPlayerPreferencesAction.toggleTimeFrame) }
                        )
                    }
                    if (options.bestTimeToPlay.isSetByTimeFrame) {
                        // Passing null as the title skips the heading, since the switch row above
                        // already labels this list.
                        OptionsSection(null, options.bestTimeToPlay.hoursItems) { dispatcher(ProfileEditPlayerPreferencesAction.selectTimeframeOption(it)) }
                    } else {
                        // Each day is a tappable block of title and subtitle that sends the day
                        // itself; the add-day row follows the list.
                        options.bestTimeToPlay.daysItems.forEach { day ->
                            Column(Modifier.fillMaxWidth().clickable { dispatcher(ProfileEditPlayerPreferencesAction.selectDayItemOption(day)) }) {
                                Text(day.title)
                                Text(day.subtitle)
                            }
                        }
                        Text(
                            text = stringResource(R.string.player_preferences_add_day_title),
                            modifier = Modifier.clickable { dispatcher(ProfileEditPlayerPreferencesAction.addNewDayToPlay) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws an optional heading and one row per item. The row and its radio button both call onSelect
 * with the same item. Selection comes only from item.selected, so nothing here limits how many
 * rows show as selected.
 */
@Composable
private fun OptionsSection(
    title: Int?,
    items: List<ProfileEditPlayerPreferencesStatusStateItem>,
    onSelect: (ProfileEditPlayerPreferencesStatusStateItem) -> Unit
) {
    title?.let { Text(stringResource(it)) }
    items.forEach { item ->
        Row(Modifier.fillMaxWidth().clickable { onSelect(item) }, verticalAlignment = Alignment.CenterVertically) {
            RadioButton(selected = item.selected, onClick = { onSelect(item) })
            Text(item.title)
        }
    }
}
