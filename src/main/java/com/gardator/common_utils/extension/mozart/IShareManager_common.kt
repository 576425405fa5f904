/*
 * Builds plain-text share messages for matches, tenants, player activities, tournaments, leagues,
 * social posts and profiles, and passes each one to the share manager's shareText. Each public
 * overload is an extension on IShareManager. It builds a deep link with detailUrl, assembles text
 * from localized resources, emoji prefixes and model fields, and then calls shareText once. The
 * social overload can also return without sharing anything. The private helpers mapResults and
 * getWrappedName format set scores and player names for the match and social overloads, and no
 * state is kept between calls.
 */
package com.gardator.common_utils.extension.mozart

import com.synedor.utils.getString
import com.dalsatia.model.generic.Id
import com.dalsatia.model.league.League
import com.dalsatia.model.match.Match
import com.dalsatia.model.match.MatchGender
import com.dalsatia.model.match.MatchPlayer
import com.dalsatia.model.match.MatchResult
import com.dalsatia.model.match.MatchTeam
import com.dalsatia.model.playerActivity.PlayerActivity
import com.dalsatia.model.social.SocialActivity
import com.dalsatia.model.social.SocialActivityContent
import com.dalsatia.model.tenant.Tenant
import com.dalsatia.model.tournament.Tournament
import com.dalsatia.model.tournament.getLevelDescription
import com.gardator.common_utils.R
import com.gardator.common_utils.deeplink.AppLink
import com.gardator.common_utils.deeplink.detailUrl
import com.gardator.common_utils.extension.anemone.formattedDescription
import com.gardator.common_utils.extension.anemone.formattedRestrictiveTitle
import com.gardator.common_utils.extension.anemone.getLevelDescription
import com.gardator.common_utils.extension.anemone.summaryInfo
import com.gardator.foundation.extension.minutesUntil
import com.gardator.foundation.extension.weeksBetween
import com.gardator.foundation.extension.wordWrapping
import com.gardator.mozart.managers.share.IShareManager
import com.synedor.extensions.formattedDate
import com.synedor.extensions.formattedLongDate
import com.synedor.extensions.formattedTime
import com.synedor.utils.Context
import com.synedor.utils.localize

/**
 * The message starts with the uppercased tenant title and the date line. Optional location, level
 * and gender lines follow, then one line per player slot, and the URL comes last. A team with one
 * player and minPlayers 2 produces " ✅ name" followed by " ⚪ ??" as a placeholder line.
 */
fun IShareManager.share(match: Match, sport: String, level: String?) {
    val url = detailUrl(module = AppLink.Module.Match, item = match.id)

    // Match tenant name or tenant title
    val tenantTitle = Context.getFormattedString(
            R.string.match_detail_public_share_tenant_title,
            match.tenant?.name ?: match.location ?: "")

    // Match general text with day of week, date, start time & duration
    val startTime = match.startDate.formattedDate(pattern = "EEEE dd", timezone = match.tenant?.address?.timeZone) +
            ", " + match.startDate.formattedTime(match.tenant?.address?.timeZone) +
            " (${match.startDate.minutesUntil(match.endDate)}" +
            getString(R.string.general_time_minute_suffix) + ")"

    // Match player list, with placeholders for the missing players
    val playersString = match.teams.map { team ->
        (team.players.map { player ->
            val firstName = player.getWrappedName().orEmpty()
            // The level is added in parentheses only when levelValue is non-null, so a value of
            // 3.5 yields " (3.5)" and a missing value adds nothing.
            val pLevelValue = player.levelValue?.let { " (${it.toPlainString()})" }.orEmpty()
            " ✅ $firstName$pLevelValue"
        } + if (team.players.size < team.minPlayers) {
            (team.players.size until team.minPlayers)
                    .map { " ⚪ ??" }
        } else emptyList())
                .joinToString("\n")
    }.joinToString("\n")

    // The title is wrapped in asterisks and followed by a blank line before the calendar line.
    var shareText = "*${tenantTitle.uppercase()}*\n\n" +
            " \uD83D\uDCC5 $startTime\n"

    // Match location
    val locality = match.tenant?.address?.locality ?: match.location ?: match.tenant?.name
    // The locality falls back from the address locality to match.location and then to the tenant
    // name. A null or empty result skips the location line entirely.
    if (!locality.isNullOrEmpty()) {
        shareText += " \uD83D\uDCCD $locality\n"
    }

    // Match level
    if (level != null && level != "-") {
        // When the level equals the "first player sets level" text, it is shown alone. Any other
        // level gets the level label as a prefix. A null level or "-" adds no line.
        shareText += if (level == getString(R.string.match_list_first_player_set_level))
            " \uD83D\uDCCA $level\n"
        else
            " \uD83D\uDCCA ${getString(R.string.match_detail_level)} $level\n"
    }

    // Match gender
    val gender = match.gender
    // A null gender or the unrestricted gender adds no line, so only restricted matches show this
    // line.
    if (gender != null && gender != MatchGender.unrestricted) {
        shareText += " \uD83D\uDEBB ${localize(gender.formattedRestrictiveTitle())}\n"
    }

    // The player block goes after all optional lines so the URL stays last.
    shareText = "$shareText$playersString\n$url"

    shareText(text = shareText)
}

/**
 * Fills the tenant share template with the tenant name and its deep link.
 */
fun IShareManager.share(tenant: Tenant) {
    val shareTenantUrl = detailUrl(AppLink.Module.Tenant, tenant.id)

    shareText(Context.getFormattedString(R.string.tenant_detail_share_text,
            tenant.name,
            shareTenantUrl)
    )
}

/**
 * The layout is the activity summary, a blank line, the app name and then the deep link.
 */
fun IShareManager.share(playerActivity: PlayerActivity) {
    val shareText = playerActivity.summaryInfo() + "\n\n"

    val url = detailUrl(AppLink.Module.PlayerActivity, playerActivity.id)

    shareText(
            "$shareText${getString(R.string.app_name)}\n$url"
    )
}

/**
 * Date and time use the tenant's time zone, and the duration is given in whole minutes as a
 * string. A missing level or gender becomes an empty string. The argument order must match the
 * placeholders of activity_detail_share.
 */
fun IShareManager.share(tournament: Tournament, sportName: String) {
    val date = tournament.startDate.formattedLongDate(
            timezone = tournament.tenant.address.timeZone
    )
    val time = tournament.startDate.formattedTime(
            timezone = tournament.tenant.address.timeZone
    )

    shareText(
            Context.getFormattedString(
                    R.string.activity_detail_share,
                    tournament.name,
                    tournament.type.formattedDescription(sportName),
                    date,
                    time,
                    tournament.startDate.minutesUntil(tournament.endDate).toString(),
                    tournament.getLevelDescription() ?: "",
                    tournament.registrationInfo.gender?.formattedDescription() ?: "",
                    getString(R.string.app_name),
                    getString(R.string.app_download_url),
                    tournament.id.description
            )
    )
}

/**
 * A teamSize below 2 selects the singles description, and 2 or more selects the couples one. The
 * duration is counted in weeks rather than minutes.
 */
fun IShareManager.share(league: League, sportName: String) {

    val date = league.startDate.formattedLongDate(
            timezone = league.tenant.address.timeZone
    )
    val type = Context.getFormattedString(
            R.string.league_detail_share_activity_type,
            league.sportId.description,
            getString(if (league.registrationInfo.teamSize < 2) R.string.league_type_description_single else R.string.league_type_description_couples)
    )


    shareText(
            Context.getFormattedString(
                    R.string.league_detail_share_msg,
                    league.name,
                    type,
                    date,
                    league.startDate.weeksBetween(league.endDate).toString(),
                    league.getLevelDescription() ?: "",
                    league.registrationInfo.gender?.formattedDescription() ?: "",
                    getString(R.string.app_name),
                    getString(R.string.app_download_url),
                    league.id.description
            )
    )

}

/**
 * Match-content posts get a structured result summary, while any other content is shared as its
 * text plus the link. A null link becomes an empty string.
 */
fun IShareManager.share(activity: SocialActivity) {

    val shareActivityUrl = detailUrl(
            module = AppLink.Module.Social.OpenByActivity,
            item = activity
    )


    val content = activity.content
    val shareContent = when (content) {
        is SocialActivityContent.match ->
            // Share content for reported match results
            run {
                var matchResultSentence = "${getString(R.string.social_share_post_match_results)}\n" +
                        "${activity.text}\n\n"
                val matchData = content.match
                // Because run is inline, this return leaves the whole share function, so nothing
                // is shared unless there are exactly two teams.
                if (matchData.teams.size != 2) return

                val teamA = matchData.teams[0]
                val teamB = matchData.teams[1]

                // The scores come after the header and the post text, and the team ids fix the
                // order of each set score.
                matchResultSentence += "${mapResults(
                        results = matchData.results,
                        teamAId = teamA.id.value,
                        teamBId = teamB.id.value
                )}\n"

                val teamPlayers = teamA.players.map { it.getWrappedName().orEmpty() }.joinToString(", ")
                val oppositePlayers = teamB.players.map { it.getWrappedName().orEmpty() }.joinToString(", ")
                // Team A's result decides the emoji for both sides. Any result value not listed
                // returns from share without sharing anything.
                val (teamPlayersMedal, oppositePlayersMedal) = when (teamA.teamResult) {
                    MatchTeam.Result.won -> "🏆 $teamPlayers" to "\uD83D\uDE2D $oppositePlayers"
                    MatchTeam.Result.lost -> "\uD83D\uDE2D $teamPlayers" to "🏆 $oppositePlayers"
                    MatchTeam.Result.drawn -> "🤝 $teamPlayers" to "🤝 $oppositePlayers"
                    null -> "❓ $teamPlayers" to "❓ $oppositePlayers"
                    else -> return
                }

                // The winning team is listed first
                matchResultSentence += if (matchData.winnerTeam() == teamB) {
                    "$oppositePlayersMedal\n$teamPlayersMedal"
                } else "$teamPlayersMedal\n$oppositePlayersMedal"

                // This newline separates the player lines from the date line.
                matchResultSentence += "\n"
                // The date uses the "MMM dd" pattern, unlike the weekday pattern in the match
                // share. The time zone is that of the tenant, if one is present.
                val matchText = matchData.startDate.formattedDate(
                    timezone = matchData.tenant?.address?.timeZone,
                    pattern = "MMM dd") + ", " +
                        matchData.startDate.formattedTime(matchData.tenant?.address?.timeZone) +
                        " (${matchData.startDate.minutesUntil(matchData.endDate)}" +
                        getString(R.string.general_time_minute_suffix) + ")"

                // With a tenant, a location line follows the date line with the tenant name and,
                // when non-empty, ", district". Without a tenant, only the date line is added.
                matchResultSentence += if (matchData.tenant != null) "\uD83D\uDCC5 $matchText\n" +
                        "\uD83D\uDCCD ${matchData.tenant?.name}${
                            matchData.tenant?.address?.formattedDistrict()?.takeIf { it.isNotEmpty() }?.let { ", $it" }.orEmpty()
                        }"
                else "\uD83D\uDCC5 $matchText\n"

                "$matchResultSentence\n\n${shareActivityUrl.orEmpty()}"
            }

        else -> {
            "${activity.text}\n${shareActivityUrl.orEmpty()}"
        }
    }



    shareText(shareContent)
}

fun IShareManager.share(profile: Id, userIsOwnerOfProfile: Boolean) {
    val shareProfileUrl = detailUrl(
            module = AppLink.Module.Profile.UserPath,
            item = profile
    )

    shareText(Context.getFormattedString(
            if (userIsOwnerOfProfile) R.string.social_share_own_profile else
                R.string.social_share_user_profile,
            shareProfileUrl)
    )
}

/**
 * All scores are flattened first. If that list is empty or every score is 0, the "no results" text
 * is returned instead. Otherwise each result with scores becomes "A/B", using "?" when a team has
 * no score, and the results are joined with " - ". For example, sets 6-4 and 3-6 give "🎯 6/4 -
 * 3/6".
 */
private fun mapResults(results: List<MatchResult>, teamAId: String?, teamBId: String?): String {
    val listToWalk = results.map { it.scores.map { score -> score.score } }.flatten()
    return if (listToWalk.isNotEmpty() && listToWalk.all { score -> score == 0 } == false)
        "\uD83C\uDFAF " + results.mapNotNull { result ->
            result.scores.takeIf { score -> score.isNotEmpty() }?.let { scores ->
                "${
                    scores.find { it.teamId.value == teamAId }?.score?.toString() ?: "?"
                }/${
                    scores.find { it.teamId.value == teamBId }?.score?.toString() ?: "?"
                }"
            }
        }.joinToString(" - ")
    else
        "\uD83C\uDFAF ${getString(R.string.social_share_post_no_results_found)}"
}

/**
 * Passes the name through wordWrapping with width 15. A null name stays null, and callers turn it
 * into an empty string.
 */
private fun MatchPlayer.getWrappedName(): String? {
    return this.name?.wordWrapping(15)
}
