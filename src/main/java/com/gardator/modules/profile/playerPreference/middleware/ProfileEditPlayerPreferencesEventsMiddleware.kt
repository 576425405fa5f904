/*
 * Converts user actions on the edit-player-preferences screen into ProfileEvent posts on the app
 * event manager. Each handled branch reads a typed payload from the action's item data or section
 * data. If the type does not match, the branch returns without posting. Otherwise it posts exactly
 * one event. Appearing on screen and switching sport both post the same editing event for the
 * sport id. Match type, court side and best hand accept either a single value or a list.
 * Timeframes are labelled with timeRangeDescription. Day items post an edit-day event. Other
 * actions are ignored, and the presenter is not used.
 */
package com.gardator.modules.profile.playerPreference.middleware

import com.dalsatia.model.config.SportId
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.player.BestHand
import com.dalsatia.model.player.Courtside
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesAction
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesResult
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesState
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

internal class ProfileEditPlayerPreferencesEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<ProfileEditPlayerPreferencesState, ProfileEditPlayerPreferencesAction, ProfileEditPlayerPreferencesResult>() {

    override fun onAction(action: ProfileEditPlayerPreferencesAction, presenter: MVIPresenter<ProfileEditPlayerPreferencesState, ProfileEditPlayerPreferencesAction, ProfileEditPlayerPreferencesResult>) {
        when (action) {
            is ProfileEditPlayerPreferencesAction.viewAppeared -> {
                // An event is posted both on first display and on each sport switch, but only when
                // the section data is a SportId.
                val sportId = action.sportSelectedSection.sectionData as? SportId ?: return
                appEventManager.post(ProfileEvent.editingPlayerPreferences(sportId))
            }

            is ProfileEditPlayerPreferencesAction.changeSportSection -> {
                val sportId = action.section.sectionData as? SportId ?: return
                appEventManager.post(ProfileEvent.editingPlayerPreferences(sportId))
            }

            is ProfileEditPlayerPreferencesAction.selectMatchTypeOption -> {
                // A single selected value is wrapped in a list; otherwise the item holds the list itself
                val value = (action.item.data as? MatchCompetitionMode)?.let { listOf(it) }
                    ?: action.item.data as? List<MatchCompetitionMode> ?: return

                // A single value becomes a one-element list. A list payload is posted as it is,
                // and it may be empty. The list cast only checks that data is a List, because
                // element types are erased at runtime.
                appEventManager.post(ProfileEvent.editingPlayerPrefMatchType(value))
            }

            is ProfileEditPlayerPreferencesAction.selectCourtSideOption -> {
                // Uses the same single-value-or-list rule as match type, applied to Courtside.
                val value = (action.item.data as? Courtside)?.let { listOf(it) }
                    ?: action.item.data as? List<Courtside> ?: return

                appEventManager.post(ProfileEvent.editingPlayerPrefCourtSide(value))
            }

            is ProfileEditPlayerPreferencesAction.selectBestHandOption -> {
                // Uses the same rule again, applied to BestHand.
                val value = (action.item.data as? BestHand)?.let { listOf(it) }
                    ?: action.item.data as? List<BestHand> ?: return

                appEventManager.post(ProfileEvent.editingPlayerPrefBestHand(value))
            }

            is ProfileEditPlayerPreferencesAction.selectTimeframeOption -> {
                // A range near the afternoon preset, for example, posts "afternoon". An unmatched
                // range posts its formatted hours.
                val timeRange = action.item.data as? TimeRange ?: return

                appEventManager.post(
                    ProfileEvent.editingPlayerPrefTimeToPlayByTimeFrames(timeRangeDescription(timeRange))
                )
            }

            is ProfileEditPlayerPreferencesAction.selectDayItemOption -> {
                // ProfileEditPlayerPreferencesNavigationMiddleware handles this same action by
                // opening the edit screen. This branch only posts the event.
                val dayOfWeek = action.item.data as? DayOfWeek ?: return

                appEventManager.post(ProfileEvent.editingPlayerPredTimeToPlayEditDay(dayOfWeek))
            }

            else -> Unit
        }
    }
}
