/*
 * Activities list state: either a loading flag or the rows to display, one at a time.
 */
package com.gardator.modules.social.interstitial.model

sealed class SocialInterstitialActivitiesState {
    data class loading(val isLoading: Boolean) : SocialInterstitialActivitiesState()
    data class results(val items: List<SocialInterstitialActivitiesItemType>) : SocialInterstitialActivitiesState()
}
