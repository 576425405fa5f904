/*
 * App events reported when each social interstitial section finishes; each case carries that
 * section's outcome.
 */
package com.gardator.modules.social.interstitial.event

import com.dalsatia.model.generic.Id
import com.gardator.mozart.managers.event.IAppEvent

sealed class SocialInterstitialSectionEvent : IAppEvent {
    /**
     * Every subtype inherits this getter, so all three events report the same module name.
     */
    override val moduleName: String
        get() = "SocialCommunity"

    data class profileCompleted(val photoUpdated: Boolean, val bioUpdated: Boolean) : SocialInterstitialSectionEvent()
    data class shareActivitiesCompleted(val historyPublished: Boolean, val excludedMatchesCount: Int) :
        SocialInterstitialSectionEvent()

    data class followPeopleCompleted(val followedUserIds: List<Id>) : SocialInterstitialSectionEvent()
}
