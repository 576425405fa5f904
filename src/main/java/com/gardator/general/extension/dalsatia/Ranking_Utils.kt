/*
 * Builds display strings for a Ranking from resources looked up by a key made from its id. The
 * name and info URL prefer the key-based localized string and fall back to fixed resources chosen
 * by tenant, unit and type.
 */
package com.gardator.general.extension.dalsatia

import com.dalsatia.model.ranking.Ranking
import com.dalsatia.model.ranking.RankingType
import com.dalsatia.model.ranking.RankingUnit
import com.gardator.R
import com.synedor.utils.Context

/**
 * An id value "ABC" gives "ranking_abc", and the suffixes "_name" and "_info_url" are appended to
 * it.
 */
val Ranking.stringKey: String
    get() = "ranking_" + id.value.lowercase()

val Ranking.name: String?
    get() = if (tenantName != null) {
        Context.getFormattedString(R.string.ranking_tenant_name, this.tenantName)
    } else
        Context.getLocalizedString(this.stringKey + "_name")

val Ranking.infoUrl: String?
    get() {
        val url = Context.getLocalizedString(this.stringKey + "_info_url")
        // A missing or empty localized URL falls back by unit, and a points ranking with a tenant
        // uses the tenant URL whatever its type.
        if (url.isNullOrEmpty()) {
            return when (this.unit) {
                RankingUnit.level -> Context.getString2(R.string.ranking_detail_level_info_url)
                RankingUnit.points -> if (this.tenantId != null) {
                    Context.getString2(R.string.ranking_detail_tenant_info_url)
                } else when (this.type) {
                    RankingType.global -> Context.getString2(R.string.ranking_detail_global_info_url)
                    RankingType.periodic -> Context.getString2(R.string.ranking_detail_periodic_info_url)
                }
            }
        }
        return url
    }
