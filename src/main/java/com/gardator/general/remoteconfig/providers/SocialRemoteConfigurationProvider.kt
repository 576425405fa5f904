/*
 * Exposes social-feed switches, identifiers and a numeric spread to the social module. Some
 * members are functions and some are properties, but each forwards to a remote configuration
 * extension at call time with no caching or cross-checks. Only fallbackUserId is nullable, so
 * callers must handle its absence.
 */
package com.gardator.general.remoteconfig.providers

import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.socialGardatorAccountId
import com.gardator.general.remoteconfig.values.socialGardatorAccountPostId
import com.gardator.general.remoteconfig.values.socialPublicFeedEmptyStateUserId
import com.gardator.general.remoteconfig.values.socialSuggestedProPlayersSpread
import com.gardator.general.remoteconfig.values.socialFeedDeclarativeEnabled
import com.gardator.general.remoteconfig.values.socialFeedRecommendedFeedEnabled
import com.gardator.general.remoteconfig.values.socialNotificationShowPriorityAlertsLink
import com.gardator.general.remoteconfig.values.socialPlainPostEnabled
import com.gardator.general.remoteconfig.values.socialProfileProAccounts
import com.gardator.general.remoteconfig.values.socialShowNotificationLocationModal
import com.gardator.general.remoteconfig.values.socialVideoPostPublishEnabled
import com.gardator.modules.social.remoteConfig.ISocialRemoteConfigurationProvider

class SocialRemoteConfigurationProvider(private val remoteConfiguration: IRemoteConfiguration) :
    ISocialRemoteConfigurationProvider {
    override fun isLocationPromptEnabled(): Boolean = remoteConfiguration.socialShowNotificationLocationModal()
    /**
     * Declared as a property, but its getter still recomputes the value on each access.
     */
    override val suggestedPostsEnabled: Boolean get() = remoteConfiguration.socialFeedRecommendedFeedEnabled()
    /**
     * The Int is returned as is, with no range check on the spread in this class.
     */
    override fun suggestedProPlayersSpread(): Int = remoteConfiguration.socialSuggestedProPlayersSpread()
    override val isEnabled: Boolean get() = remoteConfiguration.socialVideoPostPublishEnabled()
    /**
     * pinnedUserId and userFeedId are backed by two distinct extensions, so changing one remote
     * key does not affect the other.
     */
    override val pinnedUserId: String get() = remoteConfiguration.socialGardatorAccountPostId()
    /**
     * The nullable result is passed through unchanged.
     */
    override val fallbackUserId: String? get() = remoteConfiguration.socialPublicFeedEmptyStateUserId()
    override fun displayProUserSuggestions(): Boolean = remoteConfiguration.socialProfileProAccounts()
    override fun isSocialFeedComposeEnabled(): Boolean = remoteConfiguration.socialFeedDeclarativeEnabled()
    override fun isViewVisible(): Boolean = remoteConfiguration.socialNotificationShowPriorityAlertsLink()
    override val showFeedHeader: Boolean get() = remoteConfiguration.socialPlainPostEnabled()
    override val userFeedId: String get() = remoteConfiguration.socialGardatorAccountId()
}
