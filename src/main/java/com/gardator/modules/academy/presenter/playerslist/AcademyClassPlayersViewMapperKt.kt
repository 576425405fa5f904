/*
 * Converts registered player models into avatar view items, choosing the label, rating, anonymity
 * and clickability by the model's subtype. Only standard players are clickable and carry a level;
 * every other subtype gets a null level.
 */
package com.gardator.modules.academy.presenter.playerslist

import com.gardator.common_utils.views.PlayersCardAvatarViewItem
import com.gardator.foundation.extension.orDefault
import com.gardator.modules.academy.R
import com.gardator.modules.academy.domainmodel.AcademyRegisteredPlayerModel
import com.gardator.modules.academy.domainmodel.isUserMe
import com.gardator.modules.academy.presenter.extensions.getPicture
import com.synedor.utils.Context
import java.math.BigDecimal

internal fun AcademyRegisteredPlayerModel.toAvatarViewItem() =
    PlayersCardAvatarViewItem(
        id = playerId,
        name = playerSubtitle(),
        image = getPicture(),
        level = playerRating(),
        isUser = isUserMe(),
        isAnonymous = this is AcademyRegisteredPlayerModel.anonFamilyMember,
        isClickable = this is AcademyRegisteredPlayerModel.standard,
    )

/**
 * The standard player's level goes through toBigDecimal; any non-standard subtype yields null.
 */
private fun AcademyRegisteredPlayerModel.playerRating() = (this as? AcademyRegisteredPlayerModel.standard)?.level?.toBigDecimal()

/**
 * A familyMember without an info name falls back recursively to its parent's subtitle, so a family
 * member of a standard player shows the parent's name, with the me suffix if the parent is the
 * current user.
 */
private fun AcademyRegisteredPlayerModel.playerSubtitle(): String {
    return when (this) {
        is AcademyRegisteredPlayerModel.standard -> playerName()
        is AcademyRegisteredPlayerModel.anonFamilyMember -> Context.getString2(R.string.anonymous_family_member)
        is AcademyRegisteredPlayerModel.guest -> displayName.orDefault(value = " - ")
        is AcademyRegisteredPlayerModel.familyMember -> info?.name.orDefault(parent.playerSubtitle())
    }
}

/**
 * Appends a space and the localized me suffix when isUserMe holds, so displayName X becomes X
 * followed by a space and the suffix.
 */
private fun AcademyRegisteredPlayerModel.standard.playerName() =
    displayName.orDefault(value = "-") +
        if (isUserMe()) " ${Context.getString2(R.string.player_me_suffix)}" else ""
