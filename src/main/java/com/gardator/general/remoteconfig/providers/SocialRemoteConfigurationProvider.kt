package com.gardator.general.remoteconfig.providers

import com.gardator.general.remoteconfig.IRemoteConfiguration
import com.gardator.general.remoteconfig.values.getSocialGardatorAccountId
import com.gardator.general.remoteconfig.values.getSocialGardatorAccountPostId
import com.gardator.general.remoteconfig.values.getSocialPublicFeedEmptyStateUserId
import com.gardator.general.remoteconfig.values.getSocialSuggestedProPlayersSpread
import com.gardator.general.remoteconfig.values.isSocialFeedDeclarativeEnabled
import com.gardator.general.remoteconfig.values.isSocialFeedRecommendedFeedEnabled
import com.gardator.general.remoteconfig.values.isSocialNotificationShowPriorityAlertsLink
import com.gardator.general.remoteconfig.values.isSocialPlainPostEnabled
import com.gardator.general.remoteconfig.values.isSocialProfileProAccounts
import com.gardator.general.remoteconfig.values.isSocialShowNotificationLocationModal
import com.gardator.general.remoteconfig.values.isSocialVideoPostPublishEnabled
import com.gardator.modules.social.remoteConfig.ISocialRemoteConfigurationProvider

/**
 * Stateless adapter in which each getter reads one remote value on every call. The String getters
 * return whatever that value holds, without validation.
 */
class SocialRemoteConfigurationProvider(private val remoteConfiguration: IRemoteConfiguration) :
    ISocialRemoteConfigurationProvider {
    override fun isSocialEnabled(): Boolean = isSocialShowNotificationLocationModal(remoteConfiguration)
    override fun isSocialFlagEnabled(): Boolean = isSocialFeedRecommendedFeedEnabled(remoteConfiguration)
    /**
     * The count is passed through with no bounds applied here, so zero or a negative value reaches
     * the caller.
     */
    override fun getSocialCount(): Int = getSocialSuggestedProPlayersSpread(remoteConfiguration)
    override fun isSocialHidden(): Boolean = isSocialVideoPostPublishEnabled(remoteConfiguration)
    override fun getSocialText(): String = getSocialGardatorAccountPostId(remoteConfiguration)
    override fun getSocialLabel(): String = getSocialPublicFeedEmptyStateUserId(remoteConfiguration)
    override fun isSocialOptional(): Boolean = isSocialProfileProAccounts(remoteConfiguration)
    override fun isSocialLimited(): Boolean = isSocialFeedDeclarativeEnabled(remoteConfiguration)
    override fun isSocialVisible(): Boolean = isSocialNotificationShowPriorityAlertsLink(remoteConfiguration)
    override fun isSocialActive(): Boolean = isSocialPlainPostEnabled(remoteConfiguration)
    override fun getSocialUrl(): String = getSocialGardatorAccountId(remoteConfiguration)
}
