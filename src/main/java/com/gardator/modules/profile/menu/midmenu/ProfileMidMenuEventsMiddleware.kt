/*
 * Records analytics for mid-menu taps. Each metrics action is mapped to one ProfileEvent and
 * posted through the app event manager, while every other action stops after the base middleware
 * call. The matches, classes, competitions and groups events carry the profile-menu source. The
 * favorite-clubs, payments, privacy and settings events are posted as plain values, and the
 * password-edit event also carries a section label.
 */
package com.gardator.modules.profile.menu.midmenu

import com.gardator.common_utils.midemnu.model.MidMenuActionResult
import com.gardator.common_utils.midemnu.model.MidMenuMetricsViewAction
import com.gardator.common_utils.midemnu.model.MidMenuViewAction
import com.gardator.common_utils.midemnu.model.MidMenuViewState
import com.gardator.modules.profile.event.ProfileEvent
import com.gardator.mozart.architecture.mvi.MVIMiddleware
import com.gardator.mozart.architecture.mvi.MVIPresenter
import com.gardator.mozart.managers.event.IAppEventManager

class ProfileMidMenuEventsMiddleware(
    private val appEventManager: IAppEventManager
) : MVIMiddleware<MidMenuViewState, MidMenuViewAction, MidMenuActionResult>() {

    override fun onAction(
        action: MidMenuViewAction,
        presenter: MVIPresenter<MidMenuViewState, MidMenuViewAction, MidMenuActionResult>
    ) {
        // Called first so the base middleware handles every action, including those skipped below.
        super.onAction(action, presenter)

        // The safe cast with return leaves only metrics actions. Each branch posts exactly one
        // event, and no branch reads the metric variable.
        when (val metric = action as? MidMenuMetricsViewAction ?: return) {
            MidMenuViewAction.matches -> appEventManager.post(ProfileEvent.activityMatches(ProfileEvent.EventSource.profileMenu))
            MidMenuViewAction.classes -> appEventManager.post(ProfileEvent.activityClasses(ProfileEvent.EventSource.profileMenu))
            MidMenuViewAction.competitions -> appEventManager.post(ProfileEvent.activityCompetitions(ProfileEvent.EventSource.profileMenu))
            MidMenuViewAction.groups -> appEventManager.post(ProfileEvent.activityGroups(ProfileEvent.EventSource.profileMenu))
            MidMenuViewAction.favoriteClubs -> appEventManager.post(ProfileEvent.activityFavoriteClubs)
            MidMenuViewAction.paymentsMethods -> appEventManager.post(ProfileEvent.paymentsPaymentMethods)
            MidMenuViewAction.transactions -> appEventManager.post(ProfileEvent.paymentsTransactions)
            MidMenuViewAction.memberships -> appEventManager.post(ProfileEvent.paymentsClubMemberships)
            MidMenuViewAction.premiumPlan -> appEventManager.post(ProfileEvent.paymentsPremiumPlan)
            MidMenuViewAction.privacy -> appEventManager.post(ProfileEvent.privacyPolicy)
            MidMenuViewAction.notifications -> appEventManager.post(ProfileEvent.settingsNotifications)
            MidMenuViewAction.security -> appEventManager.post(ProfileEvent.settingsSecurity)
            MidMenuViewAction.deleteAccount -> appEventManager.post(ProfileEvent.settingsDeleteAccount)
            // Unlike the other settings events, this one is built with the profile-menu source and
            // the fixed label "Security". A security tap posts settingsSecurity instead.
            MidMenuViewAction.changePassword -> appEventManager.post(
                ProfileEvent.profileEditPassword(
                    ProfileEvent.EventSource.profileMenu,
                    "Security"
                )
            )
        }
    }
}
