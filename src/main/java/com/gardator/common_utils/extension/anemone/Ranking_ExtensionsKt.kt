/*
 * Derives display text for rankings: unit abbreviations, info URLs, names and a sponsor URL. Most
 * lookups build a key from the lowercased ranking id and ask Context for a localized string,
 * falling back to fixed string resources when it yields nothing.
 */
package com.gardator.common_utils.extension.anemone

import com.synedor.utils.getString
import com.dalsatia.model.ranking.Ranking
import com.dalsatia.model.ranking.RankingType
import com.dalsatia.model.ranking.RankingUnit
import com.gardator.common_utils.R
import com.gardator.common_utils.helper.sponsor.SponsorHelper
import com.synedor.utils.Context

val RankingUnit.abbreviationDescription: String
    get() = when (this) {
        // Only the points text is lowercased; the level text is used as returned.
        RankingUnit.points -> getString(R.string.q2).lowercase()
        RankingUnit.level -> getString(R.string.r2)
    }

val Ranking.infoUrl: String
    get() {
        // For an id value of "GLOBAL" the key is "ranking_global_info_url".
        val localizedKey = stringKey.let { "${it}_info_url" }
        val localizedUrl = Context.getLocalizedString(localizedKey)
        // Null and empty both fall back; for points, a tenant-scoped ranking takes its own
        // resource before the global or periodic type is considered.
        if (localizedUrl.isNullOrEmpty()) {
            return when (unit) {
                RankingUnit.points -> if (tenantId != null) {
                    getString(R.string.p2)
                } else {
                    when (type) {
                        RankingType.global -> getString(R.string.m2)
                        RankingType.periodic -> getString(R.string.o2)
                    }
                }
                RankingUnit.level -> getString(R.string.n2)
            }
        } else {
            return localizedUrl
        }
    }

val Ranking.name: String?
    get() {
        // Local copies let the null checks below smart-cast; a tenant name wins over the group
        // name, which wins over the localized key.
        val tenantName = tenantName
        val groupData = groupData
        return when {
            tenantName != null -> Context.getFormattedString(R.string.t2, tenantName)
            groupData != null -> groupData.groupName
            else -> Context.getLocalizedString("${stringKey}_name")
        }
    }

/**
 * Unlike name, this skips groupData and uses the raw tenant name without formatting.
 */
val Ranking.shortName: String?
    get() = tenantName
        ?: Context.getLocalizedString("${stringKey}_name")


val Ranking.stringKey: String
    get() = "ranking_${id.value.lowercase()}"

fun Ranking.globalPadelSponsor(sponsorHelper: SponsorHelper): String? =
    if (id.description == "GLOBAL_PADEL") {
        sponsorHelper.url
    } else {
        null
    }
