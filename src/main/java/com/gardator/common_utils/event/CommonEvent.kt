/*
 * Defines a closed set of application events, each a CommonEvent subtype implementing IAppEvent
 * and carrying the values for one user action or state change, such as sign-in, favorites,
 * preferences or tab-scoped taps. Because the class is sealed, a when over CommonEvent can be
 * exhaustive, so adding a subtype requires new branches there.
 */
package com.gardator.common_utils.event

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match
import com.dalsatia.model.people.User
import com.dalsatia.model.player.PlayerSportPreferences
import com.dalsatia.model.tenant.Tenant
import com.gardator.common_utils.contextualmenu.ContextualMenuActionType
import com.gardator.common_utils.model.advice.AdviceItemType
import com.gardator.foundation.extension.UnitSystemMeasurement
import com.gardator.mozart.managers.event.IAppEvent
import com.synedor.extensions.HourFormat

sealed class CommonEvent: IAppEvent {
    /**
     * As a data class, two login events with the same success and method compare equal.
     */
    data class login(val success: Boolean, val method: String) : CommonEvent()
    data class register(val success: Boolean, val method: String) : CommonEvent()
    /**
     * A plain class without fields, so each instance is equal only to itself, unlike the
     * shareImage singleton.
     */
    class removeAccount : CommonEvent()
    /**
     * The tenant list is private, so code outside this class cannot read it from the event.
     */
    class favoritesLoaded(private val tenants: List<Tenant>) : CommonEvent()
    class favoriteAdd(private val tenant: Tenant) : CommonEvent()
    class favoriteRemove(private val tenant: Tenant) : CommonEvent()
    /**
     * Not a data class, so equality is by reference; user may be null.
     */
    class userUpdated(val user: User?) : CommonEvent()
    /**
     * followerId is nullable while followeeId is required.
     */
    data class userFollowed(val from: String, val followerId: Id?, val followeeId: Id) : CommonEvent()
    /**
     * data is typed Any?, so a receiver must check its type before using it.
     */
    data class shareText(val type: String, val data: Any?) : CommonEvent()
    data class unitMeasurementSystem(val unit: UnitSystemMeasurement) : CommonEvent()
    data class userPreferencesUpdated(val sportId: SportId, val preferences: PlayerSportPreferences) : CommonEvent()
    data class userHourFormat(val format: HourFormat) : CommonEvent()
    data class groupCreateStarted(val source: String) : CommonEvent()
    data class uploadResult(val tab: String): CommonEvent()
    data class viewChatList(val tab: String): CommonEvent()
    data class viewInbox(val hasBadge: Boolean, val tab: String): CommonEvent()
    data class viewNotificationFee(val tab: String): CommonEvent()
    data class addNewPost(val tab: String): CommonEvent()
    data class addNewGroup(val tab: String): CommonEvent()
    data class addNewItem(val tab: String): CommonEvent()
    data class communityFeedClosed(
        val match: Match,
        val followingCount: Int?,
        val followersCount: Int?,
    ) : CommonEvent()
    data class searchBarClicked(
        val followers: Int?,
        val following: Int?,
    ) : CommonEvent()
    data class contextualMenuActionTapped(
        val type: ContextualMenuActionType
    ) : CommonEvent()

    data class openMenu(val tab: String) : CommonEvent()
    data class adviceTapped(val type: AdviceItemType) : CommonEvent()

    /**
     * A singleton, so every shareImage event is the same instance.
     */
    object shareImage : CommonEvent()
}
