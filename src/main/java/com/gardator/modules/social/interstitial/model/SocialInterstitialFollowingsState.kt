/*
 * Followings list state: either a status from ViewStatus or the person rows to display.
 */
package com.gardator.modules.social.interstitial.model

sealed class SocialInterstitialFollowingsState {
    data class status(val status: ViewStatus) : SocialInterstitialFollowingsState()
    data class results(val items: List<SocialInterstitialFollowingsViewItem>) : SocialInterstitialFollowingsState()
}
