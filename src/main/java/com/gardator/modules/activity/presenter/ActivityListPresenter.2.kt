package com.gardator.modules.activity.presenter

import com.dalsatia.model.playerActivity.PlayerActivity
import com.gardator.common_utils.extension.anemone.genderIconResource
import com.gardator.common_utils.extension.anemone.genderLabel
import com.gardator.common_utils.model.ActivityListMode
import com.gardator.modules.activity.model.ActivityListRestrictionItem

/**
 * The title is chosen only by the list mode, so adding a mode forces a new branch here.
 */
private fun titleForMode(mode: ActivityListMode): String =
    when (mode) {
        ActivityListMode.user -> "My Activities"
        ActivityListMode.search -> "Open Activities"
    }

private fun PlayerActivity.toRestrictionItem(): ActivityListRestrictionItem {
    val text = registrationInfo.gender.genderLabel
    val icon = registrationInfo.gender.genderIconResource
    val minimum = registrationInfo.minLevel
    val maximum = registrationInfo.maxLevel
    // The level range shows only when both bounds are set, e.g. 2 and 4 give "2-4". Otherwise only
    // the gender tag is shown.
    return if (minimum != null && maximum != null) {
        ActivityListRestrictionItem.levelAndGender(
            text = "$minimum-$maximum",
            genderText = text,
            genderIcon = icon,
        )
    } else {
        ActivityListRestrictionItem.gender(text = text, icon = icon)
    }
}
