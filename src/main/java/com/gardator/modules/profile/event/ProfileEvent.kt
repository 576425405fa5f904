/*
 * Defines the closed set of profile-screen app events as subtypes of one sealed ProfileEvent that
 * implements IAppEvent, each carrying the values that code consuming the event reads. The nested
 * sealed classes EventSource and EventSection supply fixed labels through description. The enums
 * BadgeSectionButtonName and BadgeButtonName hold fixed label strings in value. Because the
 * hierarchy is sealed, a `when` over ProfileEvent can be exhaustive, so adding a subtype makes
 * every such exhaustive `when` fail to compile until it handles the new case. Data objects and
 * data classes compare by content, while plain classes compare by identity.
 */
package com.gardator.modules.profile.event

import com.dalsatia.model.achievements.AchievementCategory
import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.MatchCompetitionMode
import com.dalsatia.model.people.User
import com.dalsatia.model.player.BestHand
import com.dalsatia.model.player.Courtside
import com.gardator.common_utils.satisfactionSurvey.SatisfactionSurveyAnswer
import com.gardator.foundation.model.CustomStringConvertible
import com.gardator.foundation.model.DayOfWeek
import com.gardator.mozart.managers.event.IAppEvent

sealed class ProfileEvent : IAppEvent {

    /**
     * rawValue is public, and description returns it unchanged, so profileMenu.description is
     * "Profile Menu". The three objects are the only possible sources.
     */
    sealed class EventSource(val rawValue: String) : CustomStringConvertible {
        override val description: String
            get() = rawValue

        data object profile : EventSource("Profile")
        data object profileMenu : EventSource("Profile Menu")
        data object profileOther : EventSource("Someone’s else Profile")
    }

    /**
     * Unlike EventSource, rawValue here is private, so code outside reads the label only through
     * description; for example, messageCTA.description gives "Message CTA".
     */
    sealed class EventSection(private val rawValue: String) : CustomStringConvertible {
        override val description: String
            get() = rawValue

        data object activityTab : EventSection("Activity tab")
        data object followingCTA : EventSection("Following CTA")
        data object followersCTA : EventSection("Followers CTA")
        data object padelInfo : EventSection("Padel info")
        data object postTab : EventSection("Post tab")
        data object tennisInfo : EventSection("Tennis info")
        data object messageCTA: EventSection("Message CTA")
    }

    /**
     * As a data class, two views are equal when user, selectedSportId and isOwnProfile all match,
     * and toString lists all three values.
     */
    data class profileView(
        val user: User,
        val selectedSportId: SportId,
        val isOwnProfile: Boolean
    ): ProfileEvent()

    /**
     * This is a plain class rather than a data class, so two instances with the same skipped value
     * compare unequal and toString shows no field.
     */
    class profilePhoneVerification(val skipped: Boolean): ProfileEvent()

    class profileLogin(val automatic: Boolean) : ProfileEvent()

    // Settings

    data object profileEdit: ProfileEvent()

    data object profileLocationCTA: ProfileEvent()

    data class profileEditLocation(val action: String): ProfileEvent()

    /**
     * This class has no fields but is not an object, so each construction makes a distinct
     * instance and equality falls back to identity.
     */
    class profileChangePicture: ProfileEvent()

    class profileAppShare: ProfileEvent()

    data object profilePremiumSubscriptionOnAppear: ProfileEvent()

    data object editProfile: ProfileEvent()

    data object settings: ProfileEvent()

    class profileLinkedTenants: ProfileEvent()

    // Settings - Notifications

    data object settingsNotifications: ProfileEvent()

    class notificationsChangeStatus(val name: String, val status: Boolean): ProfileEvent()

    data object notificationsPriorityAlerts: ProfileEvent()

    // Settings - Privacy

    data object settingsPrivacy: ProfileEvent()

    class privacyChangeStatus(val name: String, val status: Boolean): ProfileEvent()

    data object privacyBlockedAccount: ProfileEvent()

    data object privacyPolicy: ProfileEvent()

    // Settings - Security

    data object settingsSecurity: ProfileEvent()

    /**
     * Here section is a free String rather than an EventSection, so any text is accepted instead
     * of the fixed section labels.
     */
    class profileEditPassword(val source: EventSource, val section: String): ProfileEvent()

    // Settings - Delete Account

    data object settingsDeleteAccount: ProfileEvent()

    // Activity tab

    data object myActivity: ProfileEvent()

    class activityGroups(val source: EventSource): ProfileEvent()

    class activityCompetitions(val source: EventSource): ProfileEvent()

    class activityMatches(val source: EventSource): ProfileEvent()

    data object activityFavoriteClubs: ProfileEvent()

    class activityClasses(val source: EventSource): ProfileEvent()

    /**
     * This class shares its name with EventSection.activityTab. Inside ProfileEvent the bare name
     * refers to this event class, so the section object must be written with its EventSection
     * qualifier. The same holds for postTab, padelInfo and tennisInfo below.
     */
    class activityTab(
        val source: EventSource,
        val section: EventSection,
    ): ProfileEvent()

    // Post tab

    class postTab(
        val source: EventSource,
        val section: EventSection,
    ): ProfileEvent()

    // Padel info

    class padelInfo(
        val source: EventSource,
        val section: EventSection,
    ): ProfileEvent()

    class levelInfoVariation(val sport: String): ProfileEvent()

    class levelInfo(val sport: String, val from: String): ProfileEvent()

    // Tennis info

    class tennisInfo(
        val source: EventSource,
        val section: EventSection,
    ): ProfileEvent()

    data object paymentsTransactions: ProfileEvent()

    data object paymentsPaymentMethods: ProfileEvent()

    data object paymentsPremiumPlan: ProfileEvent()

    data object paymentsClubMemberships: ProfileEvent()

    data object myPayments: ProfileEvent()

    /**
     * The follower is typed as Id here, whereas followRequestFailed and userFollowed carry plain
     * String ids.
     */
    class followingClick(
        val source: ProfileEvent.EventSource,
        val section: ProfileEvent.EventSection,
        val follower: Id
    ): ProfileEvent()

    class followRequest(val source: EventSource, val section: EventSection): ProfileEvent()

    /**
     * followerId may be null while followeeId is required. The source field is named from,
     * matching userFollowed rather than followRequest.
     */
    class followRequestFailed(
        val from: EventSource,
        val section: EventSection,
        val followerId: String?,
        val followeeId: String
    ): ProfileEvent()

    class userFollowed(
        val from: EventSource,
        val section: EventSection,
        val followerId: String?,
        val followeeId: String
    ): ProfileEvent()

    class followersClick(
        val source: ProfileEvent.EventSource,
        val section: ProfileEvent.EventSection,
    ): ProfileEvent()

    data object openProfileMenu: ProfileEvent()

    data object contactsAndHelp: ProfileEvent()

    /**
     * Both source and section are plain strings, unlike profileEditPlayerInterests, which takes a
     * typed EventSource.
     */
    data class profileEditPlayerPreferences(val source: String, val section: String): ProfileEvent()

    data class profileEditPlayerInterests(val source: ProfileEvent.EventSource, val section: String): ProfileEvent()

    data object shareProfile: ProfileEvent()

    data object profileEasterEggTriggered: ProfileEvent()

    /**
     * Equality compares the list element by element in order, and an empty list is accepted.
     */
    data class profileStatsOpened(val sportsIds: List<SportId>) : ProfileEvent()

    data object logOutDialogConfirm: ProfileEvent()

    class logout: ProfileEvent()

    data class editingPlayerPreferences(val sportId: SportId): ProfileEvent()

    /**
     * The list may be empty. Two events are equal only when their lists hold the same modes in the
     * same order.
     */
    data class editingPlayerPrefMatchType(val matchTypes: List<MatchCompetitionMode>) : ProfileEvent()

    data class editingPlayerPrefCourtSide(val courtsides: List<Courtside>) : ProfileEvent()

    data class editingPlayerPrefBestHand(val bestHands: List<BestHand>) : ProfileEvent()

    data class editingPlayerPrefTimeToPlayByTimeFrames(val timeRange: String) : ProfileEvent()

    /**
     * This pairs a list of days with one timeRange string, while the edit and delete events below
     * carry a single day.
     */
    data class editingPlayerPrefTimeToPlayByDays(val daysOfWeek: List<DayOfWeek>, val timeRange: String) : ProfileEvent()

    data class editingPlayerPredTimeToPlayEditDay(val dayOfWeek: DayOfWeek) : ProfileEvent()

    data class editingPlayerPredTimeToPlayDeleteDay(val dayOfWeek: DayOfWeek) : ProfileEvent()

    data object intercom: ProfileEvent()

    class messageClick(
        val source: ProfileEvent.EventSource,
        val section: ProfileEvent.EventSection,
    ): ProfileEvent()

    /**
     * reason is required, and additionalComment is nullable, so a report can carry no comment.
     */
    data class reportProfile(
        val userId: Id,
        val reason: String,
        val additionalComment: String?
    ): ProfileEvent()

    class goPremium(val source: ProfileEvent.EventSource): ProfileEvent()

    class groupCreate(val source: EventSource, val section: EventSection): ProfileEvent()

    data object profileSeeAllMatchesCTA: ProfileEvent()

    class termOfUse(val source: ProfileEvent.EventSource): ProfileEvent()

    /**
     * The Int has no range check, so zero or negative counts are accepted by the type.
     */
    data class badgeAchievementsViewed(val numberOfBadgesEarned: Int) : ProfileEvent()

    data class badgeViewed(val badgeType: AchievementCategory, val badgeNumber: Int) : ProfileEvent()

    /**
     * The value string is separate from the enum name: startAMatch.name is "startAMatch", but
     * startAMatch.value is "Start a match".
     */
    enum class BadgeSectionButtonName(val value: String) {
        seeAll("See all"),
        badgeCard("Badge card"),
        startAMatch("Start a match")
    }

    /**
     * badgeType is nullable, so a section click can be recorded without a category.
     */
    data class badgeSectionClicked(val buttonName: BadgeSectionButtonName, val badgeType: AchievementCategory?) : ProfileEvent()

    data class badgeClicked(val badgeNumber: Int, val badgeType: AchievementCategory) : ProfileEvent()

    /**
     * This combines a survey answer with the badge count, which has the same unchecked Int range
     * as badgeAchievementsViewed.
     */
    data class badgeFeedbackButtonClicked(val answer: SatisfactionSurveyAnswer, val numberOfBadgesEarned: Int) : ProfileEvent()

    /**
     * For example, exitPage.value is "Exit Page" and achievements.value is "Achievements".
     */
    enum class BadgeButtonName(val value: String) {
        exitPage("Exit Page"),
        achievements("Achievements")
    }

    /**
     * As a data class, two clicks on the same button compare equal.
     */
    data class badgeButtonClicked(val buttonName: BadgeButtonName) : ProfileEvent()
}
