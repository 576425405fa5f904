/*
 * Turns social-feed navigation requests into INavigationIntent values by forwarding each one to a
 * single coordinator from ICoordinatorProvider. The class holds only the provider reference, so
 * its methods are independent and can be called in any order. Several requests share a target.
 * homeIntent and playersIntent both end in matchWizardSortBy on different coordinators.
 * userProfileIntent and chatIntent both open a user profile. The web entries go through
 * getWebCoordinator, with a title resource that may be null.
 */
package com.gardator.general.coordinator.providers

import com.dalsatia.model.config.SportId
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.people.User
import com.dalsatia.model.tenant.Tenant
import com.gardator.foundation.extension.endOfDay
import com.gardator.foundation.model.TimeZoneDateRange
import com.gardator.general.Constants
import com.gardator.general.coordinator.ICoordinatorProvider
import com.gardator.modules.match.coordinator.matchDetailById
import com.gardator.modules.profile.coordinator.EditProfileScrollPosition
import com.gardator.modules.tenant.coordinator.TenantDetailOrigin
import com.gardator.modules.tenant.model.TenantDetailSection
import com.gardator.mozart.managers.navigation.intent.INavigationIntent
import java.util.Date

/**
 * Most coordinators here are nullable and reached through safe calls, so a missing coordinator
 * yields a null intent. The notification, ranking and groups coordinators are used directly, so
 * inboxIntent, leaderboardIntent and createGroupIntent never short-circuit on them.
 */
class SocialIntentProvider(private val coordinatorProvider: ICoordinatorProvider) :
    com.gardator.modules.social.coordinator.SocialIntentProvider.External {

    override fun tenantSportIntent(tenant: Tenant, sportId: SportId?): INavigationIntent? {
        return coordinatorProvider.tenantCoordinator?.detail(tenant, sportId)
    }

    override fun groupCreationIntent(): INavigationIntent? {
        // This reaches groupsCoordinator through a safe call, while createGroupIntent at the end
        // of the class calls it directly. Both end in the same createGroupIntent() call.
        return coordinatorProvider.groupsCoordinator?.createGroupIntent()
    }

    override fun homeIntent(): INavigationIntent? {
        return coordinatorProvider.matchCoordinator?.matchWizardSortBy()
    }

    override fun matchDetailIntent(matchId: MatchId): INavigationIntent? {
        // matchDetailById is an imported extension function, so it is resolved statically against
        // the match coordinator's declared type.
        return coordinatorProvider.matchCoordinator?.matchDetailById(matchId)
    }

    override fun groupDetailIntent(groupId: GroupId): INavigationIntent? {
        return coordinatorProvider.groupsCoordinator?.createDetailsIntent(groupId)
    }

    override fun friendsIntent(): INavigationIntent? {
        return coordinatorProvider.matchCoordinator?.uploadScore()
    }

    override fun settingsIntent(): INavigationIntent? {
        return coordinatorProvider.profileCoordinator?.profileAllGroups()
    }

    override fun webPageIntent(url: String, title: Int?): INavigationIntent? {
        return coordinatorProvider.getWebCoordinator(url, title)?.matchWizardSortBy()
    }

    override fun userProfileIntent(user: User, sportId: SportId?): INavigationIntent? {
        return coordinatorProvider.profileCoordinator?.openUserProfile(user, sportId)
    }

    override fun leaderboardIntent(): INavigationIntent? {
        // Both arguments are null here. TenantIntentProvider.rankingIntent, by contrast, passes a
        // concrete ranking to the same method.
        return coordinatorProvider.rankingCoordinator.rankingDetailIntent(null, null)
    }

    override fun playersIntent(): INavigationIntent? {
        return coordinatorProvider.chatCoordinator?.matchWizardSortBy()
    }

    /**
     * The range runs from date to date.endOfDay() computed in Constants.timeZone, not the
     * device zone. The detail opens on the play section, the two nulls leave the optional
     * arguments unset, and socialFeed records the origin.
     */
    override fun courtBookingIntent(tenant: Tenant, sportId: SportId, date: Date): INavigationIntent? {
        // Example: for a date at 10:00, the range starts at 10:00 and ends at the end of that day
        // in Constants.timeZone. Near midnight, that end can fall on a different calendar day than
        // the device's local date.
        return coordinatorProvider.tenantCoordinator?.detail(
            tenant, sportId,
            TimeZoneDateRange(date, date.endOfDay(Constants.timeZone)),
            TenantDetailSection.play,
            null,
            null,
            TenantDetailOrigin.socialFeed
        )
    }

    override fun externalUrlIntent(url: String): INavigationIntent? {
        // The url is used twice: first to obtain a web coordinator with no title, then to build
        // the web intent with the flags false and true.
        return coordinatorProvider.getWebCoordinator(url, null)?.createWebIntent(url, false, true)
    }

    override fun chatIntent(user: User): INavigationIntent? {
        // The user's sport is not known here, so this opens the same profile screen as
        // userProfileIntent with sportId null.
        return coordinatorProvider.profileCoordinator?.openUserProfile(user, null)
    }

    override fun inboxIntent(): INavigationIntent? {
        return coordinatorProvider.notificationCoordinator.inboxIntent()
    }

    override fun notificationsIntent(): INavigationIntent? {
        // The profile editor is opened at the location scroll position.
        return coordinatorProvider.profileCoordinator?.openEditProfile(EditProfileScrollPosition.location)
    }

    override fun activityIntent(): INavigationIntent? {
        return coordinatorProvider.profileCoordinator?.openSettings()
    }

    override fun createGroupIntent(): INavigationIntent? {
        return coordinatorProvider.groupsCoordinator.createGroupIntent()
    }
}
