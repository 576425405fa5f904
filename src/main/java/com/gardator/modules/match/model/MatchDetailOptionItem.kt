/*
 * Builds the display entry for a match-detail option, holding its type, a title read through
 * getString and an icon. The companion factory forType is the only constructor path shown, and it
 * maps each MatchDetailOptionTypeView constant to a fixed string resource and icon.
 */
package com.gardator.modules.match.model

import com.gardator.modules.match.R
import com.gardator.modules.match.model.MatchDetailOptionTypeView.*
import com.synedor.compose.icons.GardatorIcon
import com.synedor.utils.getString

/**
 * This is a plain class, not a data class, so equality is by reference: two items built by forType
 * for the same type are not equal under ==.
 */
class MatchDetailOptionItem(
    val type: MatchDetailOptionTypeView,
    val title: String,
    val icon: GardatorIcon,
) {

    companion object {
        /**
         * The when is used as an expression and covers every constant, so a new
         * MatchDetailOptionTypeView value fails compilation until a branch is added here. Each
         * call builds a new item and calls getString again.
         */
        fun forType(type: MatchDetailOptionTypeView): MatchDetailOptionItem {
            return when (type) {
                details -> MatchDetailOptionItem(
                    type = details,
                    title = getString(R.string.q3),
                    icon = GardatorIcon.interfaceConcept24
                )
                // This uses the same title resource and icon as details, so the two look identical
                // and only the type field tells them apart.
                reservation -> MatchDetailOptionItem(
                    type = reservation,
                    title = getString(R.string.q3),
                    icon = GardatorIcon.interfaceConcept24
                )
                players -> MatchDetailOptionItem(
                    type = players,
                    title = getString(R.string.p3),
                    icon = GardatorIcon.interfaceUserGroup24
                )
                editPlayers -> MatchDetailOptionItem(
                    type = editPlayers,
                    title = getString(R.string.k3),
                    icon = GardatorIcon.actionsEdit24
                )
                cancelEnrollment -> MatchDetailOptionItem(
                    type = cancelEnrollment,
                    title = getString(R.string.i3),
                    icon = GardatorIcon.actionsSignOff24
                )
                // This reuses the concept icon of details and reservation but has its own title
                // resource.
                cancellationPolicy -> MatchDetailOptionItem(
                    type = cancellationPolicy,
                    title = getString(R.string.j3),
                    icon = GardatorIcon.interfaceConcept24
                )
                addResult -> MatchDetailOptionItem(
                    type = addResult,
                    title = getString(R.string.X2),
                    icon = GardatorIcon.sportsclubsScore24
                )
                // This shares the score icon with addResult, while the two titles come from
                // different resources.
                resultOption -> MatchDetailOptionItem(
                    type = resultOption,
                    title = getString(R.string.r3),
                    icon = GardatorIcon.sportsclubsScore24
                )
                confirmationResendOption -> MatchDetailOptionItem(
                    type = confirmationResendOption,
                    title = getString(R.string.d8),
                    icon = GardatorIcon.interfaceMail24
                )
                // This uses the same edit icon as editPlayers, with a separate title.
                editCommunityMatch -> MatchDetailOptionItem(
                    type = editCommunityMatch,
                    title = getString(R.string.O),
                    icon = GardatorIcon.actionsEdit24
                )
                cancelCommunityMath -> MatchDetailOptionItem(
                    type = cancelCommunityMath,
                    title = getString(R.string.N),
                    icon = GardatorIcon.actionsDelete24
                )
                liveChat -> MatchDetailOptionItem(
                    type = liveChat,
                    title = getString(R.string.l3),
                    icon = GardatorIcon.actionsChat24
                )
                // This and shareOutside both pass the match along, but each has its own title and
                // icon, so the two stay distinct in a list.
                forwardByChat -> MatchDetailOptionItem(
                    type = forwardByChat,
                    title = getString(R.string.l8),
                    icon = GardatorIcon.actionsMessage24
                )
                shareOutside -> MatchDetailOptionItem(
                    type = shareOutside,
                    title = getString(R.string.m8),
                    icon = GardatorIcon.actionsShareAndroid24
                )
                survey -> MatchDetailOptionItem(
                    type = survey,
                    title = getString(R.string.o3),
                    icon = GardatorIcon.lifeStar24
                )
            }
        }
    }

}
