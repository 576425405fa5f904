/*
 * Holds the top-level profile screen state: the section tabs, the selected tab, the inbox badge,
 * the error state and the profile's open, private or blocked status. The first status comes from
 * the interactor's user when it is already there, and is loading otherwise. Each action turns into
 * one result. reduce copies the current state and changes only the affected fields, and it resets
 * the error state on section changes and user-data changes.
 */
package com.gardator.modules.profile.profile.presenter

import com.gardator.modules.profile.interactor.IProfileInteractorReloadUserDataUseCase
import com.gardator.modules.profile.profile.model.ProfileAction
import com.gardator.modules.profile.profile.model.ProfileErrorState
import com.gardator.modules.profile.profile.model.ProfileResult
import com.gardator.modules.profile.profile.model.ProfileSection
import com.gardator.modules.profile.profile.model.ProfileState
import com.gardator.modules.profile.profile.model.ProfileStateStatus
import com.gardator.mozart.architecture.mvi.MVIPresenter

internal class ProfilePresenter(private val interactor: IProfileInteractorReloadUserDataUseCase) :
    MVIPresenter<ProfileState, ProfileAction, ProfileResult>(
        ProfileState(
            errorState = ProfileErrorState.noError,
            hasInboxBadge = false,
            sections = emptyList(),
            selectedSection = null,
            status = interactor.user?.profileStatusFor() ?: ProfileStateStatus.loading
        )
    ) {

    /**
     * Only the activity section is offered while the user level, the match stats or the user data
     * are still loading. Once none of them is loading, every ProfileSection entry is offered.
     */
    private fun availableSections(): List<ProfileSection> = when {
        interactor.isUserLevelLoading() -> listOf(ProfileSection.activity)
        interactor.isMatchStatsLoading() -> listOf(ProfileSection.activity)
        interactor.isUserDataLoading() -> listOf(ProfileSection.activity)
        else -> ProfileSection.entries
    }

    override fun performAction(action: ProfileAction, results: (ProfileResult) -> Unit) {
        when (action) {
            ProfileAction.load -> {
                // The reload starts before the result is emitted, and reduce reads the loading
                // flags only when it handles reloadSections. The section list therefore reflects
                // whichever loads are still running at that moment.
                interactor.reloadUserData()
                results(ProfileResult.reloadSections)
            }
            is ProfileAction.selectSection -> results(ProfileResult.changeSection(action.section))
            is ProfileAction.userDataChanged -> results(ProfileResult.userDataChanged(action.user))
            is ProfileAction.updateInbox -> results(ProfileResult.inboxUpdated(action.item))
            else -> {}
        }
    }

    override fun reduce(currentViewState: ProfileState, result: ProfileResult): ProfileState {
        return when (result) {
            is ProfileResult.changeSection -> {
                currentViewState.copy(errorState = ProfileErrorState.noError, selectedSection = result.section)
            }
            is ProfileResult.userDataChanged -> {
                currentViewState.copy(errorState = ProfileErrorState.noError, status = result.user.profileStatusFor())
            }
            is ProfileResult.inboxUpdated -> {
                currentViewState.copy(hasInboxBadge = result.item.hasUnread())
            }
            ProfileResult.reloadSections -> {
                val sections = availableSections()
                // A section chosen earlier is kept even when it is not in the new list. With none
                // chosen, for example during loading, the first offered section, activity, is
                // picked.
                val selectedSection = currentViewState.selectedSection ?: sections.firstOrNull() ?: ProfileSection.activity

                currentViewState.copy(sections = sections, selectedSection = selectedSection)
            }
        }
    }
}
