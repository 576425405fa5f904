/*
 * Turns user and social data into header display values. formatCount abbreviates counts. The two
 * ProfileHeaderStateUser copies replace either the profile fields or the social data while keeping
 * the rest. describeMatchesInCommon picks the matches-in-common text.
 */
package com.gardator.modules.profile.presenter

import com.dalsatia.model.people.User
import com.dalsatia.model.people.UserVisibility
import com.dalsatia.model.social.SocialUser
import com.gardator.modules.profile.R
import com.gardator.modules.profile.model.ProfileHeaderStateSocialUserData
import com.gardator.modules.profile.model.ProfileHeaderStateUser
import com.synedor.utils.Context
import java.math.BigDecimal
import java.text.NumberFormat

//region user

internal fun Int.formatCount(): String {
    // ex: 4.5k
    if(this <= 999) {
        // Values up to 999, including zero and negatives, are shown unabbreviated.
        return toString()
    }
    val value = this/1000.0
    // Uses the default locale, so separators vary; in US English 1234567 becomes 1,234.57k.
    val numberFormat = NumberFormat.getInstance()
    // Scale of the decimal form: 1234 gives 1.234 with scale 3, so two fraction digits are allowed
    // and it prints 1.23k; 4000 gives 4.0 and prints 4k, as trailing zeros are dropped.
    val precision = BigDecimal(value.toString()).scale()
    numberFormat.maximumFractionDigits  = if (precision <= 0) 0 else 2
    return "${numberFormat.format(value) ?: "-" }k"
}


internal fun ProfileHeaderStateUser.withUserData(user: User) =
    ProfileHeaderStateUser(
        id = user.id.value,
        name = user.fullName,
        image = user.picture,
        bio = user.bio,
        isPrivate = user.profileVisibility == UserVisibility.privateProfile,
        isPremium = user.isPremium == true,
        isPro = user.isProPlayer == true,
        socialData = socialData,
        account = account,
        matchesInCommonDescription = user.describeMatchesInCommon()
    )

/**
 * Counts are freshly formatted from socialUser and loading ends; matches keeps its previous value,
 * and isPro is taken from socialUser.
 */
internal fun ProfileHeaderStateUser.withSocialUser(socialUser: SocialUser) =
    ProfileHeaderStateUser(
        id = id,
        name = name,
        image = image,
        bio = bio,
        location = location,
        isPrivate = isPrivate,
        isPremium = isPremium,
        isPro = socialUser.isProPlayer,
        socialData = ProfileHeaderStateSocialUserData(
            following = socialUser.following.formatCount(),
            followers = socialUser.followers.formatCount(),
            matches = socialData.matches,
            isFollower = socialUser.isFollower,
            isFollowing = socialUser.isFollowed,
            isLoading = false
        ),
        account = account,
        matchesInCommonDescription =  matchesInCommonDescription
    )

internal fun User.describeMatchesInCommon(): String? {
    val matchesInCommon = this.userRelations?.getMatchesInCommon() ?: return null
    // A count of 1 gives the singular text, 2 or more gives text formatted with the count, and 0
    // or less gives null, as do missing relations.
    return if(matchesInCommon == 1) {
        Context.getString2(R.string.F1)
    } else if(matchesInCommon > 1) {
        Context.getFormattedString(R.string.E1, matchesInCommon.toString())
    } else null
}

//endregion
