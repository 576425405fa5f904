/*
 * Holds the optional payload attached to a social notification; only type is required, and every
 * other field defaults to null so a caller sets just the fields it has.
 */
package com.dalsatia.model.social

import com.dalsatia.model.config.SportId
import com.dalsatia.model.generic.Id
import com.dalsatia.model.groups.GroupId
import com.dalsatia.model.match.MatchId
import com.dalsatia.model.tenant.TenantId
import java.util.Date

data class SocialNotificationExtras(
    val type: SocialNotificationExtrasType,
    val tenantId: TenantId? = null,
    val alertId: Id? = null,
    val alertName: String? = null,
    val sportId: SportId? = null,
    val resourceId: Id? = null,
    val matchId: MatchId? = null,
    val matchCreatorId: String? = null,
    val startDate: Date? = null,
    val groupId: GroupId? = null,
    val groupName: String? = null
)
