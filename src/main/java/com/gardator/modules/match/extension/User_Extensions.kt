/*
 * Tells whether the receiver hosts the partner's first registration in the match; null or
 * unregistered partners give false.
 */
package com.gardator.modules.match.extension

import com.dalsatia.model.generic.Id
import com.dalsatia.model.match.Match

fun Id.isPartnerOf(partnerId: Id?, match: Match): Boolean {

    partnerId?.let { partnerId ->
        val hostId = match.registrationInfo.registrations
            .firstOrNull { it.userId == partnerId }?.hostId
        return hostId == this
    }

    return false
}
