package com.gardator.modules.social.interstitial.presenter

import com.dalsatia.model.generic.Id

/**
 * DataClass that represents the info gathered during the interstitial journey to track it
 *
 * @param photoChanged `true` if the user has updated the photo
 * @param bioChanged `true` if the user has updated the bio
 * @param sharedMatchesCount the number of the user's matches that has been shared to his followers
 * @param followerUserIds the ids of the users selected to follow
 */

data class SocialInterstitialData(
    var photoChanged: Boolean? = null,
    var bioChanged: Boolean? = null,
    var sharedMatchesCount: Int? = null,
    var followerUserIds: List<Id>? = null
)
