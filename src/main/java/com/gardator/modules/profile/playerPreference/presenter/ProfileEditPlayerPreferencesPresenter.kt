/*
 * Drives the screen for editing a player's sport preferences through an MVI loop. performAction
 * sends each view action either to the interactor (sport, court side, best hand, match type and
 * time range changes) or straight to reduce as a result. reduce builds each new state by copying
 * the current one. Interactor updates come back as fetchDataChanged actions, which become
 * updateStatus results. applyInteractorState then rebuilds the option lists, setting each item's
 * selected flag from the stored PlayerSportPreferences. The first state is built in the
 * constructor with a loading status and padel and tennis sections.
 */
package com.gardator.modules.profile.playerPreference.presenter

import com.dalsatia.model.config.SportId
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.player.BestHand
import com.dalsatia.model.player.Courtside
import com.dalsatia.model.player.PlayerSportPreferences
import com.gardator.common_utils.extension.foundation.afternoonRange
import com.gardator.common_utils.extension.foundation.eveningRange
import com.gardator.common_utils.extension.foundation.isAfternoon
import com.gardator.common_utils.extension.foundation.isEvening
import com.gardator.common_utils.extension.foundation.isMorning
import com.gardator.common_utils.extension.foundation.morningRange
import com.gardator.foundation.extension.any
import com.gardator.foundation.extension.distinct
import com.gardator.foundation.extension.joinWithSeparator
import com.gardator.foundation.extension.capitalized
import com.gardator.foundation.extension.mapNotNullCatching
import com.gardator.foundation.model.DayOfWeek
import com.gardator.foundation.model.TimeRange
import com.gardator.foundation.model.mergeAdjacent
import com.gardator.modules.profile.R
import com.gardator.modules.profile.playerPreference.interactor.ProfileEditPlayerPreferenceInteractor
import com.gardator.modules.profile.playerPreference.interactor.ProfileEditPlayerPreferenceInteractorState
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesAction
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesBestTimeToPlay
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesBestTimeToPlayDayItem
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesResult
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesState
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesStatus
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesStatusState
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPreferencesStatusStateItem
import com.gardator.modules.profile.playerPreference.model.ProfileEditPlayerPrefsSportSection
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.synedor.extensions.formatTimeRange
import com.synedor.utils.Context

/**
 * The initial state is built while the superclass constructor is being called, so the helpers it
 * uses live in the companion object and can reach only their arguments, not instance members.
 */
internal class ProfileEditPlayerPreferencesPresenter(
    sportId: SportId?,
    private val interactor: ProfileEditPlayerPreferenceInteractor
) : MVIPresenter<ProfileEditPlayerPreferencesState, ProfileEditPlayerPreferencesAction, ProfileEditPlayerPreferencesResult>(
    ProfileEditPlayerPreferencesState(
        sportSections = sportSections(interactor),
        sportSelectedSection = sportSelectedSection(sportId, interactor),
        status = ProfileEditPlayerPreferencesStatus.loading
    )
) {
    /**
     * Pure fold of a result into the next state. The when has no else branch, so every new result
     * subtype has to be handled here.
     */
    override fun reduce(
        currentViewState: ProfileEditPlayerPreferencesState,
        result: ProfileEditPlayerPreferencesResult
    ): ProfileEditPlayerPreferencesState = when (result) {
        ProfileEditPlayerPreferencesResult.toggleTimeFrame -> currentViewState.toggleTimeFrameState()
        is ProfileEditPlayerPreferencesResult.updateSportSelected -> currentViewState.selectSport(result.section)
        is ProfileEditPlayerPreferencesResult.updateStatus -> currentViewState.applyInteractorState(result.status)
    }

    /**
     * Court side, best hand, match type and time range selections emit no result here. In this
     * presenter, option items change only through updateStatus, which fetchDataChanged produces.
     */
    override fun performAction(
        action: ProfileEditPlayerPreferencesAction,
        results: (ProfileEditPlayerPreferencesResult) -> Unit
    ) {
        // Any action not listed below is ignored.
        when (action) {
            is ProfileEditPlayerPreferencesAction.fetchDataChanged ->
                results(ProfileEditPlayerPreferencesResult.updateStatus(action.status))
            is ProfileEditPlayerPreferencesAction.changeSportSection -> {
                (action.section.sectionData as? SportId)?.let { interactor.selectSport(it) }
                // This is emitted even when sectionData is not a SportId. In that case the
                // selected tab changes but the interactor is never told.
                results(ProfileEditPlayerPreferencesResult.updateSportSelected(action.section))
            }
            is ProfileEditPlayerPreferencesAction.selectCourtSideOption -> {
                onCourtsideSelected(action.item)
            }
            is ProfileEditPlayerPreferencesAction.selectBestHandOption -> {
                onBestHandSelected(action.item)
            }
            is ProfileEditPlayerPreferencesAction.selectMatchTypeOption -> {
                onMatchModeSelected(action.item)
            }
            // Toggling between the time-frame view and the per-day view is local to the view
            // state; the interactor is not called.
            ProfileEditPlayerPreferencesAction.toggleTimeFrame -> {
                results(ProfileEditPlayerPreferencesResult.toggleTimeFrame)
            }
            is ProfileEditPlayerPreferencesAction.selectTimeframeOption -> {
                onTimeRangeSelected(action.item)
            }
            else -> {}
        }
    }

    // region state transformation --------------------------------------------------------------

    private fun ProfileEditPlayerPreferencesState.applyInteractorState(
        toState: ProfileEditPlayerPreferenceInteractorState
    ): ProfileEditPlayerPreferencesState {
        // loaded and updating map to the same loaded status, so the options stay visible while an
        // update is in progress. loading and error drop any items built earlier.
        return when (toState) {
            ProfileEditPlayerPreferenceInteractorState.loading -> copy(
                status = ProfileEditPlayerPreferencesStatus.loading
            )
            is ProfileEditPlayerPreferenceInteractorState.error -> copy(
                status = ProfileEditPlayerPreferencesStatus.error
            )
            is ProfileEditPlayerPreferenceInteractorState.loaded -> copy(
                status = ProfileEditPlayerPreferencesStatus.loaded(
                    ProfileEditPlayerPreferencesStatusState(
                        courtSide = courtsideItems(toState.preferences),
                        bestHand = bestHandItems(toState.preferences),
                        matchType = matchModeItems(toState.preferences),
                        bestTimeToPlay = bestTimeToPlayState(toState.preferences)
                    )
                )
            )
            is ProfileEditPlayerPreferenceInteractorState.updating -> copy(
                status = ProfileEditPlayerPreferencesStatus.loaded(
                    ProfileEditPlayerPreferencesStatusState(
                        courtSide = courtsideItems(toState.preferences),
                        bestHand = bestHandItems(toState.preferences),
                        matchType = matchModeItems(toState.preferences),
                        bestTimeToPlay = bestTimeToPlayState(toState.preferences)
                    )
                )
            )
        }
    }

    private fun ProfileEditPlayerPreferencesState.toggleTimeFrameState(): ProfileEditPlayerPreferencesState {
        // Only a loaded status carries the flag; toggleTimeFrameStatus leaves loading and error
        // unchanged.
        return copy(status = status.toggleTimeFrameStatus())
    }

    private fun ProfileEditPlayerPreferencesState.selectSport(
        selectedSport: ProfileEditPlayerPrefsSportSection
    ): ProfileEditPlayerPreferencesState {
        return withSelectedSport(selectedSport)
    }

    // endregion

    // region action propagation ----------------------------------------------------------------

    private fun onCourtsideSelected(item: ProfileEditPlayerPreferencesStatusStateItem) {
        // item data is a single Courtside for a one-side option or a list for the "both" option.
        // Any other data returns without calling the interactor. The cast to List<Courtside> is
        // unchecked because of type erasure, so any list passes and its elements are not checked
        // here.
        val selectedValue = when (val data = item.data) {
            is Courtside -> listOf(data)
            is List<*> -> data as? List<Courtside> ?: return
            else -> return
        }
        // For example, the backhand item sends [backhand], and the third item sends [backhand,
        // forehand].
        interactor.updateCourtSides(selectedValue)
    }

    private fun onBestHandSelected(item: ProfileEditPlayerPreferencesStatusStateItem) {
        // Same single-value-or-list rule as court side, for BestHand items.
        val selectedValue = when (val data = item.data) {
            is BestHand -> listOf(data)
            is List<*> -> data as? List<BestHand> ?: return
            else -> return
        }
        interactor.updateBestHands(selectedValue)
    }

    private fun onMatchModeSelected(item: ProfileEditPlayerPreferencesStatusStateItem) {
        // Same single-value-or-list rule as court side, for MatchCompetitionMode items.
        val selectedValue = when (val data = item.data) {
            is MatchCompetitionMode -> listOf(data)
            is List<*> -> data as? List<MatchCompetitionMode> ?: return
            else -> return
        }
        interactor.updateMatchTypes(selectedValue)
    }

    private fun onTimeRangeSelected(item: ProfileEditPlayerPreferencesStatusStateItem) {
        // Time frame items carry exactly one TimeRange (full day is its own range), so list data
        // is ignored here.
        val selectedValue = item.data as? TimeRange ?: return
        interactor.updateTimeRange(selectedValue)
    }

    // endregion

    // region private -------------------------------------------------------------------------------

    companion object {
        /**
         * The tab order is padel then tennis. Titles come from the interactor, while data holds
         * the SportId that changeSportSection later passes back to selectSport.
         */
        private fun sportSections(interactor: ProfileEditPlayerPreferenceInteractor) =
            listOf(
                ProfileEditPlayerPrefsSportSection.padel(
                    title = interactor.sportName(SportId.PADEL),
                    data = SportId.PADEL
                ),
                ProfileEditPlayerPrefsSportSection.tennis(
                    title = interactor.sportName(SportId.TENNIS),
                    data = SportId.TENNIS
                )
            )

        /**
         * Any sportId other than TENNIS, including null, opens on the padel section.
         */
        private fun sportSelectedSection(
            sportId: SportId?,
            interactor: ProfileEditPlayerPreferenceInteractor
        ) = if (sportId == SportId.TENNIS) {
            ProfileEditPlayerPrefsSportSection.tennis(
                title = interactor.sportName(SportId.TENNIS),
                data = SportId.TENNIS
            )
        } else {
            ProfileEditPlayerPrefsSportSection.padel(
                title = interactor.sportName(SportId.PADEL),
                data = SportId.PADEL
            )
        }
    }

    // region statusState -------------------------------------------------------------------------

    private fun courtsideItems(
        userSportPreferences: PlayerSportPreferences
    ): List<ProfileEditPlayerPreferencesStatusStateItem> {
        val backhand = Courtside.backhand
        val forehand = Courtside.forehand
        val all = listOf(backhand, forehand)
        // The single options use order-sensitive list equality, so only exactly [backhand] or
        // exactly [forehand] selects them. The third option uses containsAll, so [forehand,
        // backhand] selects only that one. An empty list selects nothing.
        return listOf(
            ProfileEditPlayerPreferencesStatusStateItem(
                data = backhand,
                title = Context.getString2(R.string.E0),
                selected = userSportPreferences.courtsides == listOf(backhand)
            ),
            ProfileEditPlayerPreferencesStatusStateItem(
                data = forehand,
                title = Context.getString2(R.string.G0),
                selected = userSportPreferences.courtsides == listOf(forehand)
            ),
            ProfileEditPlayerPreferencesStatusStateItem(
                data = all,
                title = Context.getString2(R.string.F0),
                selected = userSportPreferences.courtsides.containsAll(all)
            )
        )
    }

    private fun bestHandItems(
        userSportPreferences: PlayerSportPreferences
    ): List<ProfileEditPlayerPreferencesStatusStateItem> {
        val right = BestHand.right
        val left = BestHand.left
        val all = listOf(right, left)
        // Same selection rule as court side: exact one-element match for right or left,
        // containsAll for both.
        return listOf(
            ProfileEditPlayerPreferencesStatusStateItem(
                data = right,
                title = Context.getString2(R.string.y0),
                selected = userSportPreferences.bestHands == listOf(right)
            ),
            ProfileEditPlayerPreferencesStatusStateItem(
                data = left,
                title = Context.getString2(R.string.x0),
                selected = userSportPreferences.bestHands == listOf(left)
            ),
            ProfileEditPlayerPreferencesStatusStateItem(
                data = all,
                title = Context.getString2(R.string.w0),
                selected = userSportPreferences.bestHands.containsAll(all)
            )
        )
    }

    private fun matchModeItems(
        userSportPreferences: PlayerSportPreferences
    ): List<ProfileEditPlayerPreferencesStatusStateItem> {
        val competitive = MatchCompetitionMode.competitive
        val friendly = MatchCompetitionMode.friendly
        val all = listOf(competitive, friendly)
        // Same selection rule as court side: exact one-element match for competitive or friendly,
        // containsAll for both.
        return listOf(
            ProfileEditPlayerPreferencesStatusStateItem(
                data = competitive,
                title = Context.getString2(R.string.J0),
                selected = userSportPreferences.matchTypes == listOf(competitive)
            ),
            ProfileEditPlayerPreferencesStatusStateItem(
                data = friendly,
                title = Context.getString2(R.string.K0),
                selected = userSportPreferences.matchTypes == listOf(friendly)
            ),
            ProfileEditPlayerPreferencesStatusStateItem(
                data = all,
                title = Context.getString2(R.string.I0),
                selected = userSportPreferences.matchTypes.containsAll(all)
            )
        )
    }

    private fun bestTimeToPlayState(
        userSportPreferences: PlayerSportPreferences
    ): ProfileEditPlayerPreferencesBestTimeToPlay {
        val bestTimeToPlay = userSportPreferences.bestTimeToPlay
        // Each of the four frames counts as selected only when every day of the week is a key and
        // every stored range fits that frame. A preference missing even one day leaves all four
        // unselected, and the screen falls back to per-day mode.
        val hoursItems = listOf(
            ProfileEditPlayerPreferencesStatusStateItem(
                data = TimeRange.morningRange(),
                title = Context.getString2(com.gardator.common_utils.R.string.O0),
                selected = bestTimeToPlay.isFirstTimeFrameSelected()
            ),
            ProfileEditPlayerPreferencesStatusStateItem(
                data = TimeRange.afternoonRange(),
                title = Context.getString2(com.gardator.common_utils.R.string.M0),
                selected = bestTimeToPlay.isSecondTimeFrameSelected()
            ),
            ProfileEditPlayerPreferencesStatusStateItem(
                data = TimeRange.eveningRange(),
                title = Context.getString2(com.gardator.common_utils.R.string.N0),
                selected = bestTimeToPlay.isThirdTimeFrameSelected()
            ),
            ProfileEditPlayerPreferencesStatusStateItem(
                data = TimeRange.fullDay(),
                title = Context.getString2(com.gardator.common_utils.R.string.q),
                selected = bestTimeToPlay.isFourthTimeFrameSelected()
            )
        )
        // The screen opens in time-frame mode only if one of the four frames matched. Days with no
        // entry in the map produce no day item.
        return ProfileEditPlayerPreferencesBestTimeToPlay(
            isSetByTimeFrame = hoursItems.any(::isItemEnabled),
            hoursItems = hoursItems,
            daysItems = DayOfWeek.all.mapNotNullCatching { day ->
                toDayItem(bestTimeToPlay, day)
            }
        )
    }

    /**
     * Used as a function reference for any, so isSetByTimeFrame follows the items' selected flags
     * directly.
     */
    private fun isItemEnabled(item: ProfileEditPlayerPreferencesStatusStateItem) = item.selected

    private fun toDayItem(
        bestTimeToPlay: Map<DayOfWeek, List<TimeRange>>,
        dayOfWeek: DayOfWeek
    ): ProfileEditPlayerPreferencesBestTimeToPlayDayItem? {
        // A day with no entry produces no row, so only days that have stored hours are listed.
        val hours = bestTimeToPlay[dayOfWeek] ?: return null

        val title = dayOfWeek.formattedDay()
        // The subtitle passes the day's ranges through mergeAdjacent, formats each resulting range
        // and joins them with ", ".
        return ProfileEditPlayerPreferencesBestTimeToPlayDayItem(
            data = dayOfWeek,
            title = title.capitalized(),

            subtitle = hours.mergeAdjacent()
                .map { hour -> hour.formatTimeRange() }
                .joinWithSeparator(", ")
        )
    }

    /**
     * distinct removes ranges repeated across days before each one is tested. The key check
     * requires all days, not just the days that have hours.
     */
    private fun Map<DayOfWeek, List<TimeRange>>.isFirstTimeFrameSelected(): Boolean {
        return this.keys.containsAll(DayOfWeek.all) &&
                this.values.flatten().distinct().all { timeRange -> timeRange.isMorning() }
    }

    /**
     * Same rule as the first frame, but every range must satisfy isAfternoon.
     */
    private fun Map<DayOfWeek, List<TimeRange>>.isSecondTimeFrameSelected(): Boolean {
        return this.keys.containsAll(DayOfWeek.all) &&
                this.values.flatten().distinct().all { timeRange -> timeRange.isAfternoon() }
    }

    /**
     * Same rule as the first frame, but every range must satisfy isEvening.
     */
    private fun Map<DayOfWeek, List<TimeRange>>.isThirdTimeFrameSelected(): Boolean {
        return this.keys.containsAll(DayOfWeek.all) &&
                this.values.flatten().distinct().all { timeRange -> timeRange.isEvening() }
    }

    /**
     * Same rule, tested with TimeRange.isWholeDay, which matches the fullDay option's range.
     */
    private fun Map<DayOfWeek, List<TimeRange>>.isFourthTimeFrameSelected(): Boolean {
        return this.keys.containsAll(DayOfWeek.all) &&
                this.values.flatten().distinct().all { timeRange -> timeRange.isWholeDay() }
    }

}
