/*
 * Rows of the activities list: either a wrapped match result post or the single shared pagination
 * object.
 */
package com.gardator.modules.social.interstitial.model

import com.gardator.modules.social.feed.model.MatchResultPostData

sealed class SocialInterstitialActivitiesItemType {
    data class activity(val item: MatchResultPostData) : SocialInterstitialActivitiesItemType()
    object paginationCell : SocialInterstitialActivitiesItemType()
}
